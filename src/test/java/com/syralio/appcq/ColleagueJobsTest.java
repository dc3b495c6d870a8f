/*
 * Exercises the directory, the colleague pickers, discussion groups, friend requests, profiles,
 * the QR code and feedback, driving the screens through Start and Jobs against the Backend
 * server's seeded users. Results are checked on screen, in toasts, in shared preferences, and in
 * the server rows that Jobs.rows and last return. expireToken makes the server refuse the phone's
 * token, and Jobs.pressUnreached makes the server unreachable for one press, so error paths can be
 * tested as well.
 */
package com.syralio.appcq;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.syralio.appcq.activity.PersonInfoActivity;
import com.syralio.appcq.db.SPManager;
import com.syralio.appcq.util.UserUtils;
import com.yuntongxun.ecdemo.storage.GroupSqlManager;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ColleagueJobsTest {

    /** The newest row the server holds under key whose field has the value. */
    private static JSONObject last(String key, String field, String value) {
        // Rows are appended to the server's array, so the last match is the newest; rows.get
        // throws when nothing matches.
        List<JSONObject> rows = Jobs.rows(key, field, value);
        return rows.get(rows.size() - 1);
    }

    /** The friend request row that shows the name. */
    private static View row(String name) {
        View row = Start.find(name);
        // Walks up from the text to the enclosing item_layout so that row's own buttons can be
        // clicked; a text outside such a row would run off the top of the tree and fail.
        while (row.getId() != R.id.item_layout) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static boolean shows(String... texts) {
        // Stops at the first text not found; with no texts it returns true.
        for (String text : texts) {
            if (Start.find(text) == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void directoryListsDepartmentsFiltersAsTypedAndOpensAProfile() {
        Jobs.home("13800000001");
        Start.press("通讯录");
        Start.press("普外科");
        // 李华 belongs to 普外科 and 王芳 does not, so 王芳 must be absent while the other departments
        // still show.
        assertTrue(shows("我的好友", "心内科", "儿科", "李华", "护士长") && Start.find("王芳") == null);
        Start.press("搜索");
        Start.type("搜索", "王");
        assertTrue(Start.find("王芳") != null && Start.find("李华") == null && Start.find("普外科") == null);
        Start.press("王芳");
        assertTrue(shows("王芳", "账号：20003", "13800000003", "住院医师", "心内科", "重庆市第一人民医院"));
        Start.back();
        // Once the token no longer matches, the next search is refused, and the loading dialog
        // must not be left showing.
        expireToken("13800000001");
        Start.type("搜索", "");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The server drops the token, as when the user signs in on another phone. */
    private static void expireToken(String phone) {
        // Any value other than the phone's token makes the server treat the phone's token as no
        // longer valid.
        Jobs.rows("users", "cellnumber", phone).get(0).put("token", "other");
    }

    @Test
    public void choosingADepartmentWithNobodyEmptiesTheListAndARefusedListClosesTheLoading() {
        Jobs.home("13800000001");
        Start.press("消息");
        Start.press("新建");
        Start.press("发起讨论组");
        Start.press("普外科");
        assertNotNull(Start.find("李华"));
        Start.press("儿科");
        // 儿科 has nobody, so choosing it empties the list and 李华 disappears.
        assertNull(Start.find("李华"));
        Start.press("搜索");
        expireToken("13800000001");
        Start.type("搜索", "王");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void plusMenuChatPickerOpensAChatWithTheColleagueButNotWithOneself() {
        Jobs.home("13800000001");
        Start.press("消息");
        Start.press("新建");
        Start.press("发起聊天");
        Start.press("心内科");
        // Pressing the 心内科 person shown as 主任医师 must not leave the picker, which still shows 通讯录
        // and 普外科.
        Start.press("主任医师");
        assertTrue(shows("通讯录", "普外科"));
        Start.press("普外科");
        Start.press("李华");
        // The chat is opened with 李华's contact id, 20002.
        assertEquals("20002", Start.current().getIntent().getStringExtra(ChattingActivity.EXTRA_CONTACT_ID));
    }

    @Test
    public void discussionGroupIsCreatedWithThePickedAndWarnsOfStrangers() {
        Jobs.rows("users", "userid", "3").get(0).put("isLoginIm", true); // 王芳 uses the app on her phone
        Jobs.home("13800000002");
        Start.press("消息");
        Start.press("新建");
        Start.press("发起讨论组");
        // 确定(1) counts only the signed-in user, so it asks for at least one pick; with 赵强 it reads
        // 确定(2), still short of the two other members a group needs.
        Start.press("确定(1)");
        assertEquals("请至少选择一项", Jobs.toast());
        Start.press("赵强");
        Start.press("确定(2)");
        assertEquals("讨论组至少需要选择两位成员", Jobs.toast());
        Start.press("搜索");
        Start.type("搜索", "王");
        Start.press("心内科");
        Start.press("王芳");
        Start.press("确定(3)");
        String group = Start.current().getIntent().getStringExtra(ChattingActivity.EXTRA_CONTACT_ID);
        // Members are stored in the order they were picked, so 赵强 (20004) comes first and 王芳
        // second.
        assertEquals("20004", GroupSqlManager.getGroupMembers(group).get(0).getVoipAccount());
        assertEquals("王芳", GroupSqlManager.getGroupMembers(group).get(1).getDisplayName());
        assertTrue(shows("李华、赵强、王芳", "李华: 李华邀请赵强,王芳加入了群组", "李华: 群组中有您不认识的成员，请注意信息安全"));
    }

    @Test
    public void friendRequestsAreAgreedAndRefusedOnTheServerAndTheCountAndDotFollow() {
        // Two pending requests (state "0") to 20001, from 20003 and from 20002, with times 1 and 2
        // to order them.
        Jobs.serverAdd("invites", "invitor", "20003", "invited", "20001", "state", "0", "time", 1L);
        Jobs.serverAdd("invites", "invitor", "20002", "invited", "20001", "state", "0", "time", 2L);
        Jobs.home("13800000001");
        Start.press("通讯录");
        Start.press("新的好友请求");
        // The count is read from preferences rather than taken as 2, since other requests to 20001
        // may already be pending.
        int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
        assertTrue(count >= 2 && shows("王芳", "李华"));
        row("王芳").findViewById(R.id.agree_bt).performClick();
        Start.settle();
        Start.hold("李华");
        Start.press("删除");
        assertTrue(Start.find("王芳") == null && Start.find("李华") == null);
        // Agreeing sets state "1" and deleting sets "2"; each handled request takes one off the
        // stored count.
        assertEquals("1", last("invites", "invitor", "20003").getString("state"));
        assertEquals("2", last("invites", "invitor", "20002").getString("state"));
        assertEquals(count - 2, SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT));
        Jobs.click(R.id.title_left_iv);
        assertTrue(shows("王芳"));
        Jobs.click(R.id.title_left_iv);
        // Back on the directory, the red dot shows only if requests beyond the two handled here
        // remain.
        assertEquals(count > 2, Start.current().findViewById(R.id.friendrequestdot).isShown());
    }

    @Test
    public void addFriendFindsAColleagueByPhoneAndSendsTheRequest() {
        Jobs.home("13800000003");
        Start.press("通讯录");
        Start.press("添加好友");
        Start.press("搜索");
        // Searching with an empty field only shows the hint as a toast.
        assertEquals("输入同事的手机号码", Jobs.toast());
        Start.type("输入同事的手机号码", "13600000000");
        Start.press("搜索");
        // A number that belongs to no user gives 未找到该用户; a colleague's number shows their name,
        // title and department.
        assertEquals("未找到该用户", Jobs.toast());
        Start.type("输入同事的手机号码", "13900000004");
        Start.press("搜索");
        assertTrue(shows("赵强", "副主任医师", "神经内科"));
        Start.press("添加好友");
        assertEquals("好友请求已发送", Jobs.toast());
        assertEquals("20004", last("invites", "invitor", "20003").getString("invited"));
        assertEquals("0", last("invites", "invitor", "20003").getString("state"));
    }

    @Test
    public void colleagueProfileCallsChatsReportsAndAddsAsFriend() {
        Jobs.home("13800000001");
        Start.press("通讯录");
        Start.press("普外科");
        Start.press("李华");
        Start.press("打电话");
        // The call is recorded on the server with 李华's desk phone as mobile and 20001 as caller.
        assertEquals("023-68000002", last("calls", "caller", "20001").getString("mobile"));
        Start.press("发消息");
        assertEquals("20002", Start.current().getIntent().getStringExtra(ChattingActivity.EXTRA_CONTACT_ID));
        Start.current().finish();
        Start.settle();
        Jobs.click(R.id.right_iv);
        Start.press("举报");
        Start.press("骚扰他人");
        Start.press("举报");
        assertEquals("举报已提交，我们会尽快处理", Jobs.toast());
        // soruceId holds the reporter's id; the row carries the target's id and name and the
        // chosen reason as message.
        JSONObject r = last("reports", "soruceId", "20001");
        assertEquals("20002 李华 骚扰他人", r.getString("targetId") + " " + r.getString("targetName") + " " + r.getString("message"));
        Jobs.click(R.id.right_iv);
        Start.press("添加好友");
        assertEquals("好友请求已发送", Jobs.toast());
        assertEquals("20002", last("invites", "invitor", "20001").getString("invited"));
    }

    @Test
    public void myProfileRowsAndAvatarSaveToTheServer() {
        // Registers a new phone, joins through the scanned QR content, sets name and title, then
        // puts off the update offer.
        Jobs.register("13608100001");
        Start.press("扫描二维码");
        Start.type("二维码内容", "{\"userid\":\"20001\"}");
        Start.press("OK");
        Start.press("姓名");
        Start.type("name_et", "钱进");
        Start.press("确定");
        Start.press("职称");
        Start.press("主治医师");
        Start.press("提交");
        Start.press("以后再说");
        Start.press("我");
        Jobs.click(R.id.person_layout);
        Start.press("姓名");
        Start.type("name_et", "钱小进");
        Start.press("确定");
        Start.press("职称");
        Start.press("住院医师");
        Start.press("医院");
        Start.press("重庆市");
        Start.press("万州区");
        Start.press("万州区人民医院");
        // Leaving before a department is set gives 请先设置科室; choosing the title again then saves and
        // gives 修改成功.
        Jobs.click(R.id.title_left_iv);
        assertEquals("请先设置科室", Jobs.toast());
        Start.press("职称");
        Start.press("住院医师");
        assertEquals("修改成功", Jobs.toast());
        Start.press("科室");
        Start.press("内科");
        assertTrue(shows("钱小进", "住院医师", "万州区人民医院", "内科"));
        JSONObject me = Jobs.rows("users", "cellnumber", "13608100001").get(0);
        // The server stores the hospital and department as codes, 1003 and 305 for the ones picked
        // here.
        assertEquals("钱小进 住院医师 1003 305", me.getString("name") + " " + me.getString("position") + " "
                + me.getString("stationId") + " " + me.getString("departId"));
        Jobs.click(R.id.groupavatar);
        Start.press("从相册选择");
        // The server keeps the avatar as a relative files/ path, while the phone's user and cached
        // contact hold it with the server URL in front.
        assertTrue(me.getString("img_url").startsWith("files/"));
        assertEquals(Backend.start().url() + me.getString("img_url"), UserUtils.getUser().img_url);
        assertEquals(UserUtils.getUser().img_url, UserUtils.getCacheContact(me.getString("dingding_user_id")).getAvatar());
    }

    @Test
    public void myQrCodeShowsTheImageTheServerMade() throws Exception {
        Jobs.home("13800000002");
        Start.press("我");
        Jobs.click(R.id.person_layout);
        Start.press("我的二维码");
        assertNotNull(((ImageView) Start.current().findViewById(R.id.qr_iv)).getDrawable());
        InputStream made = new URL(Backend.start().url() + "qr/2.png").openStream();
        // The file saved locally under QRIMAGE must match, byte for byte, the image the server
        // serves for userid 2.
        byte[] shown = Files.readAllBytes(Paths.get(SPManager.getString(SPManager.QRIMAGE)));
        assertArrayEquals(made.readAllBytes(), shown);
    }

    @Test
    public void colleagueProfileTheServerCannotSendSaysSoAndCanBeLeft() {
        Jobs.home("13800000001");
        Start.press("通讯录");
        Start.press("普外科");
        // The profile request fails, and the screen it opened must still be left with back.
        Jobs.pressUnreached("李华");
        assertEquals("请求失败，请稍后重试", Jobs.toast());
        Start.back();
        assertFalse(Start.current() instanceof PersonInfoActivity);
    }

    @Test
    public void myQrCodeTheServerCannotSendSaysSo() {
        Jobs.home("13800000002");
        Start.press("我");
        Jobs.click(R.id.person_layout);
        Jobs.pressUnreached("我的二维码");
        assertEquals("请求失败，请稍后重试", Jobs.toast());
    }

    @Test
    public void feedbackUnderFiveCharactersGetsTheHintElseIsSent() {
        Jobs.home("13800000002");
        Start.press("我");
        Start.press("意见反馈");
        Start.type("请输入您的意见或建议", "太慢了");
        Start.press("提交");
        // 太慢了 has three characters, under the five required, so only the hint toast shows.
        assertEquals("请至少输入5个字", Jobs.toast());
        Start.type("请输入您的意见或建议", "通讯录打开有点慢");
        Start.press("提交");
        assertEquals("提交成功", Jobs.toast());
        // After a successful send the feedback screen closes, and the server keeps the text as
        // suggest_content.
        assertNull(Start.find("提交"));
        assertEquals("通讯录打开有点慢", last("feedback", "userid", "2").getString("suggest_content"));
    }
}
