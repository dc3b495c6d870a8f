/*
 * Drives the app's call history, call detail, phone meeting, floating timer and recent contacts
 * screens through Start and Jobs, and checks each result on screen and in the rows the Backend
 * server holds. Every test signs in as 周一 through signIn, which adds a separate ward and three
 * calls to the server data only on first use. Meeting tests go through startMeeting, which keeps
 * the server's conference id in confid so that meeting() and member() can find the conference row.
 * Server data is read and changed only while holding the lock on the Backend.start() object.
 * endMeeting clears the meeting activity's static tick message and cache after each test.
 */
package com.syralio.appcq;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syralio.appcq.activity.NearestContactActivity;
import com.syralio.appcq.activity.PersonInfoActivity;
import com.syralio.appcq.activity.PhoneMeetingActivity;
import com.syralio.appcq.data.CallListInfoDTO;
import com.syralio.appcq.db.DBHelper;
import com.syralio.appcq.util.DateHelper;
import com.syralio.appcq.util.WindowUtil;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CallJobsTest {

    /** A ward of its own: 周一 (3900, 13901900000) signs in; only 周一 and 吴二 have desk phones. */
    private static final String[] WARD = {"周一", "吴二", "郑三", "冯四", "陈五", "褚六", "卫七", "蒋八", "沈九", "韩十", "杨十一"};

    /**
     * Read from PhoneMeetingActivity's cached state right after 发起会议, so meeting() and member()
     * only work once startMeeting has run.
     */
    private static String confid;

    /** Seeds the ward once per server, with 周一's calls with 吴二, 郑三 and a meeting with them and 冯四. */
    private static void signIn() {
        // The lock covers both the seeded check and the seeding, so they run as one step against
        // other code that locks the same object.
        Backend b = Backend.start();
        synchronized (b) {
            JSONArray users = b.data().getJSONArray("users");
            // The ward's first phone number shows whether the ward is already seeded; without this
            // check a later test on the same server would add the ward and calls again, giving
            // duplicate names to press.
            if (!users.toJSONString().contains("13901900000")) {
                Jobs.serverAdd("hospitals", "code", "1901", "name", "会议医院", "ccode", "590100");
                Jobs.serverAdd("departments", "code", "3901", "name", "会议科", "stationId", "1901");
                for (int i = 0; i < WARD.length; i++) {
                    // Each person is a clone of the server's first user with its ids replaced: i =
                    // 0 gives 周一 userid 390, cellnumber 13901900000 and dingding_user_id 3900; i =
                    // 10 gives 杨十一 3910, 139019000010 and 39010.
                    JSONObject u = (JSONObject) users.getJSONObject(0).clone();
                    // Only i 0 and 1 get a desk phone, 023-69000000 and 023-69000001; everyone
                    // else gets an empty tel, which the call-back tests depend on.
                    u.putAll(JSON.parseObject("{userid:'39" + i + "',cellnumber:'1390190000" + i + "',dingding_user_id:'390" + i
                            + "',stationId:'1901',departId:'3901',tel:'" + (i < 2 ? "023-6900000" + i : "") + "'}"));
                    u.put("name", WARD[i]);
                    users.add(u);
                }
                // Calls name people by dingding id. 3990 is a call from 周一 to 吴二 lasting 125 s,
                // 3991 an unanswered call from 郑三 (3902) to 周一, and 3992 a 600 s conference of 周一
                // with 吴二, 郑三 and 冯四.
                b.data().getJSONArray("calls").addAll(JSON.parseArray("[{call_id:'3990',call_type:'1',caller:'3900',members:['3901'],"
                        + "time:1735707600000,talk_time:125,is_listening:'1',conf:false},{call_id:'3991',call_type:'1',caller:'3902',"
                        + "members:['3900'],time:1735797600000,talk_time:0,is_listening:'0',conf:false},{call_id:'3992',call_type:'3',"
                        + "caller:'3900',members:['3901','3902','3903'],time:1735880400000,talk_time:600,is_listening:'1',conf:true}]"));
            }
        }
        // After sign-in the 消息 tab is opened; the later presses of 通话记录, 搜索 and 新建 start from
        // there.
        Jobs.home("13901900000");
        Start.press("消息");
    }

    private static void startMeeting(String... names) {
        signIn();
        Start.press("新建");
        Start.press("电话会议");
        Start.press("最多10人");
        Start.press("会议科");
        for (String name : names) {
            Start.press(name);
        }
        // The confirm button counts the host as well, so two names give 确定(3).
        Start.press("确定(" + (names.length + 1) + ")");
        Start.press("发起会议");
        confid = PhoneMeetingActivity.cacheConfStateBO.getConfid();
    }

    /** Lets the meeting's 3-second poll (a java.util.Timer, on the wall clock) and its ticks run. */
    private static void poll() {
        // 3300 ms is the 3 s poll plus a margin, so at least one poll has run before the test
        // reads the server or the screen.
        Start.pass(3300);
    }

    private static JSONObject meeting() {
        // Takes the first confs row with this confid; get(0) throws if no such row exists.
        return Jobs.rows("confs", "confid", confid).get(0);
    }

    /** The state the server holds for one person in the meeting; a state may be set (3: hung up). */
    private static int member(String ding, Integer state) {
        synchronized (Backend.start()) {
            for (Object m : meeting().getJSONArray("members")) {
                // Members are matched by their dingding id, e.g. 3905 for 褚六 (i = 5 in WARD).
                if (((JSONObject) m).getString("userid").equals(ding)) {
                    if (state != null) {
                        ((JSONObject) m).put("state", state);
                    }
                    // With state null this only reads the state; otherwise the new state is
                    // written first and then returned.
                    return ((JSONObject) m).getIntValue("state");
                }
            }
        }
        // -1 means the person is not among the meeting's members, which the tests use to tell
        // whether an invite reached the server.
        return -1;
    }

    @After
    public void endMeeting() {
        // Runs after every test, so a meeting tick left pending cannot run into the next test, and
        // the static meeting cache starts empty.
        PhoneMeetingActivity.mHandler.removeMessages(PhoneMeetingActivity.MEETINGTIMEADD);
        PhoneMeetingActivity.clearCache();
    }

    @Test
    public void callHistoryShowsServerCallsKeepsThemAndFiltersByName() throws Exception {
        signIn();
        Start.press("通话记录");
        // The history screen stores the server's calls in the local database, where one is found
        // here by 郑三's name.
        assertNotNull(DBHelper.getDB().selector(CallListInfoDTO.class).where("user_name", "=", "郑三").findFirst());

        Start.type("搜索", "冯");
        // Typing 冯 leaves exactly one row, because 冯四 only appears in conference 3992.
        assertEquals(1, ((ListView) Start.current().findViewById(R.id.phonerecord_recyclerview)).getCount());
        assertNotNull(Start.find("电话会议(4)"));
    }

    @Test
    public void callDetailCallsBackThroughServerAndDialerAndOpensChat() {
        signIn();
        Start.type("搜索", "吴");
        Start.press("吴二");
        assertNotNull(Start.find("会议医院"));
        assertNotNull(Start.find("01月01日"));
        // Call 3990 lasted 125 s, shown as 2分5秒 because 125 = 2 × 60 + 5.
        assertNotNull(Start.find("05:00    通话时长：2分5秒"));

        Start.find("打电话").performClick();
        // 吴二 has a desk phone, so the dialer is started with it; after settle the server also
        // holds a call row with that number as mobile.
        assertEquals("tel:023-69000001", shadowOf(getApplication()).getNextStartedActivity().getDataString());
        Start.settle();
        assertFalse(Jobs.rows("calls", "mobile", "023-69000001").isEmpty());

        Start.press("发消息");
        assertTrue(Start.current() instanceof ChattingActivity);
    }

    @Test
    public void callBackToColleagueWithoutDeskPhoneAsksServerToRingInstead() {
        signIn();
        Start.type("搜索", "郑");
        Start.press("郑三");
        Start.find("打电话").performClick();
        // 郑三's tel is empty, so no dialer activity starts; the server is asked to ring instead,
        // and the toast appears once the request finishes.
        assertNull(shadowOf(getApplication()).getNextStartedActivity());
        Start.settle();
        assertEquals("呼叫已发起，请留意来电", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meetingDetailStartsMeetingOrGroupChatWithItsPeople() {
        signIn();
        Start.type("搜索", "冯");
        // The conference row is reached by searching for 冯, the only person that search matches.
        Start.press("电话会议(4)");
        Start.press("打电话");
        assertTrue(Start.current() instanceof PhoneMeetingActivity);
        assertNotNull(Start.find("冯四"));
        Start.press("返回");

        Start.press("电话会议(4)");
        Start.press("发消息");
        assertTrue(Start.current() instanceof ChattingActivity);
        // The group chat title lists the host first, then the conference members in order.
        assertNotNull(Start.find("周一、吴二、郑三、冯四"));
    }

    @Test
    public void meetingIsCreatedPolledTimedAndEnded() throws Exception {
        startMeeting("陈五", "褚六");
        // member returns -1 only when 褚六 (3905) is absent, so this checks that the invite reached
        // the server.
        assertNotEquals(-1, member("3905", null));

        long before = PhoneMeetingActivity.cacheMeetingTime;
        poll();
        // After a poll, 褚六's state is 2 and no row still shows 邀请中.
        assertEquals(2, member("3905", null));
        assertNull(Start.find("邀请中"));
        // the phone's clock runs while Start waits, so the 3 s poll ticks the timer at least 3 times
        assertTrue(PhoneMeetingActivity.cacheMeetingTime >= before + 3);
        // The counter uses the same format as DateHelper, e.g. 65 s shows as 01:05.
        assertNotNull(Start.find(DateHelper.getCacheMeetingTime(PhoneMeetingActivity.cacheMeetingTime)));

        Start.press("结束会议");
        // Ending the meeting sets the conference state to "2" and adds exactly one calls row whose
        // time equals the conference's created value.
        assertEquals("2", meeting().getString("state"));
        assertEquals(1, Jobs.rows("calls", "time", meeting().getString("created")).size());
        assertFalse(Start.current() instanceof PhoneMeetingActivity);
    }

    @Test
    public void meetingNeedsSimAndOneColleagueAndTakesAtMostTen() {
        signIn();
        TelephonyManager tm = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // With no SIM, 电话会议 only shows a toast, so the next 新建 starts again from the main screen.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Start.press("新建");
        Start.press("电话会议");
        assertEquals("未检测到SIM卡", ShadowToast.getTextOfLatestToast());
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);

        Start.press("新建");
        Start.press("电话会议");
        Start.press("发起会议");
        assertEquals("请至少选择一位参会人", ShadowToast.getTextOfLatestToast());

        Start.press("最多10人");
        Start.press("会议科");
        // Picks everyone after 周一; the list is scrolled before the seventh pick (i == 6) so the
        // lower names are laid out and can be found. With the host, the ninth pick makes 10, so
        // the tenth pick (杨十一) is refused with the toast and the button stays at 确定(10).
        for (int i = 1; i < WARD.length; i++) {
            if (i == 6) {
                Start.current().findViewById(R.id.content_recyclerview).scrollBy(0, 5000);
                Start.settle();
            }
            Start.press(WARD[i]);
        }
        assertEquals("电话会议最多10人", ShadowToast.getTextOfLatestToast());
        assertNotNull(Start.find("确定(10)"));
    }

    @Test
    public void runningMeetingInvitesMoreReinvitesWhoLeftAndLetsHostRejoin() throws Exception {
        startMeeting("陈五");
        Start.press("最多10人");
        Start.press("会议科");
        Start.press("褚六");
        // From the running meeting the picker opens again; 确定(3) counts the host, 陈五 and 褚六.
        Start.press("确定(3)");
        assertNotEquals(-1, member("3905", null));

        // 陈五 (3904) and the host (3900) are marked as hung up on the server, so after the poll the
        // screen offers 已退出 for 陈五 and 加入会议 for the host.
        member("3904", 3);
        member("3900", 3);
        poll();
        Start.press("已退出");
        assertNotEquals(3, member("3904", null));
        Start.press("加入会议");
        assertNotEquals(3, member("3900", null));
        assertNull(Start.find("加入会议"));
        Start.press("结束会议");
    }

    @Test
    public void floatingTimerShowsMeetingTimeAndBringsMeetingBack() {
        startMeeting("陈五");
        Start.press("返回");
        long before = PhoneMeetingActivity.cacheMeetingTime;
        // idleFor moves the main looper's clock 2 s ahead, so the floating counter must read the
        // cached time plus 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DateHelper.getCacheMeetingTime(before + 2), WindowUtil.float_timecount_tv.getText().toString());

        // A down at (10, 10) and an up at (12, 10) move only 2 px, which is handled as a tap: the
        // meeting comes back and the float view is removed.
        WindowUtil.floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        WindowUtil.floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 10, 0));
        Start.settle();
        assertTrue(Start.current() instanceof PhoneMeetingActivity);
        assertFalse(WindowUtil.isAdded);
        Start.press("结束会议");
    }

    @Test
    public void answeredIncomingCallBringsBackOnlyARunningMeeting() {
        startMeeting("陈五");
        Start.press("返回");
        // Answering a call while the meeting runs brings PhoneMeetingActivity back; after 结束会议 the
        // same ring and answer must not reopen it.
        Start.ring("13800000002");
        Start.answer();
        assertTrue(Start.current() instanceof PhoneMeetingActivity);

        Start.press("结束会议");
        Start.ring("13800000002");
        Start.answer();
        assertFalse(Start.current() instanceof PhoneMeetingActivity);
    }

    @Test
    public void recentContactsListsPeopleOfRecentCallsAndMeetings() {
        signIn();
        Start.open(new Intent(getApplication(), NearestContactActivity.class));
        // Scrolling 5000 px reaches the end of the list, where 冯四 is laid out.
        Start.current().findViewById(R.id.recycler_view).scrollBy(0, 5000);
        Start.settle();
        Start.press("冯四");
        assertTrue(Start.current() instanceof PersonInfoActivity);
        // 冯四's cellnumber comes from i = 3 in signIn.
        assertNotNull(Start.find("13901900003"));
    }

    @Test
    public void recentContactRowShowsNoTextOfTheRowItWasBefore() {
        signIn();
        // This extra conference puts 韩十 (3909) last in the list. 韩十's position is blanked only
        // while the screen loads, and the finally block restores both changes so later tests see
        // the seeded data.
        JSONObject call = JSON.parseObject("{call_id:'3993',call_type:'3',caller:'3900',time:1735966800000,conf:true,"
                + "members:['3901','3902','3903','3904','3905','3906','3907','3908','3909']}");
        JSONObject han = Jobs.rows("users", "dingding_user_id", "3909").get(0);
        synchronized (Backend.start()) {
            Backend.start().data().getJSONArray("calls").add(call);
            han.put("position", "");
        }
        try {
            Start.open(new Intent(getApplication(), NearestContactActivity.class));
        } finally {
            synchronized (Backend.start()) {
                Backend.start().data().getJSONArray("calls").remove(call);
                han.put("position", "主任医师");
            }
        }
        ViewGroup list = (ViewGroup) Start.current().findViewById(R.id.recycler_view);
        list.scrollBy(0, 5000);
        Start.settle();
        // The last laid-out row must be 韩十 with an empty title; a row that kept text from the
        // person shown in it before would fail here.
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("韩十", ((TextView) last.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("", ((TextView) last.findViewById(R.id.zc_tv)).getText().toString());
    }
}
