/*
 * Robolectric tests drive the main screen as a user does, through the Start and Jobs helpers, and
 * check each result against the rows of the in-process Backend. They cover what the home screen,
 * drawer and tabs show, what banners, shortcuts, scans, alarms, pushes and updates open or send,
 * and which usage logs reach the server. Several tests change a backend row through set and
 * restore it in a finally block, so the shared data keeps its seeded value whether or not the
 * assertions pass. The small helpers read rows and logs by user id.
 */
package com.syralio.appcq;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.*;
import android.net.*;
import android.net.wifi.*;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kevin.loopview.AdLoopView;
import com.syralio.appcq.activity.*;
import com.syralio.appcq.api.ApiConstants;
import com.syralio.appcq.data.*;
import com.syralio.appcq.db.SPManager;
import com.syralio.appcq.download.DownloadAppHelper;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.util.APUtils;
import com.syralio.appcq.util.DeviceUtil;
import com.syralio.appcq.util.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import backend.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainJobsTest {

    private static View view(int id) {
        return Start.current().findViewById(id);
    }

    /** Opens the side drawer, which slides in as the phone's frames go by. */
    private static void openDrawer() {
        Jobs.click(R.id.title_left_iv);
    }

    /**
     * Takes the array under this key from the backend's data while holding the lock on the
     * Backend.start() object, so the read does not interleave with other code that synchronizes on
     * that object.
     */
    private static List<JSONObject> all(String key) {
        synchronized (Backend.start()) {
            return Backend.start().data().getJSONArray(key).toJavaList(JSONObject.class);
        }
    }

    /**
     * Changes a backend row under the same lock as all, so a test can alter what the server
     * returns and put it back afterwards.
     */
    private static void set(JSONObject row, String field, Object value) {
        synchronized (Backend.start()) {
            row.put(field, value);
        }
    }

    /**
     * Counts the alarm rows the backend holds for this user; tests compare the count before and
     * after an action to see how many alarms it sent.
     */
    private static int alarms(String userid) {
        return Jobs.rows("alarms", "userid", userid).size();
    }

    /**
     * Keeps only the params of each log row for this api whose userid matches. A row without a
     * userid is skipped, because equals on null returns false.
     */
    private static List<JSONObject> logs(String api, String userid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject log : Jobs.rows("logs", "api", api)) {
            if (userid.equals(log.getString("userid"))) {
                out.add(log.getJSONObject("params"));
            }
        }
        return out;
    }

    /**
     * Type of the newest logged page visit. With no visit logged, get(-1) throws and the test
     * fails.
     */
    private static String lastVisit(String userid) {
        List<JSONObject> visits = logs("user/app_page_visit", userid);
        return visits.get(visits.size() - 1).getString("type");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Presses the scan icon, enters the code text in the field labelled 二维码内容 in place of the
     * camera, and confirms.
     */
    private static void scan(String text) {
        Jobs.click(R.id.right_iv);
        Start.type("二维码内容", text);
        Start.press("OK");
    }

    @Test
    public void mainScreenShowsTheHomeAndEachTab() {
        // Joins a Wi-Fi whose BSSID the seeded data reports as net opened. It then queues a
        // pending invite (state 0) from 20004 to the signed-in account 20003, so the friend
        // request dot must show.
        Start.onWifi("HOSP", "0a:00:00:00:00:01");
        Jobs.serverAdd("invites", "invitor", "20004", "invited", "20003", "state", "0", "time", 3L);
        Jobs.home("13800000003");
        assertNotNull(Start.find("\"HOSP\"（已连接，上网已开通）"));
        assertEquals(View.VISIBLE, view(R.id.friendrequestdot).getVisibility());
        Object news = ((CustomRecyclerView) view(R.id.recycler_view)).getAdapterList().get(0).getObject();
        // The first news row must match exactly one server news row by title, so the list comes
        // from the server.
        assertEquals(1, Jobs.rows("news", "title", ((ZxDetail) news).title).size());
        // Opening the drawer must log exactly one more info visit for user 3.
        int visits = logs("user/myinfo_visit.json", "3").size();
        openDrawer();
        assertNotNull(Start.find("账号：20003"));
        assertEquals(visits + 1, logs("user/myinfo_visit.json", "3").size());
        // Each pair is a tab label and a text that tab shows once pressed.
        String[][] tabs = {{"消息", "通话记录"}, {"报警", "一键报警"}, {"发现", "医学计算"}, {"我", "(住院医师)"}};
        for (String[] tab : tabs) {
            Start.press(tab[0]);
            assertNotNull(Start.find(tab[1]));
        }
        // After the last tab press, the newest logged page visit has type 1.
        assertEquals("1", lastVisit("3"));
    }

    @Test
    public void homeHeaderShowsBannersAndShortcutsOpenTheirScreens() {
        Jobs.home("13800000002");
        AdLoopView loop = (AdLoopView) view(R.id.loopview);
        JSONObject banner = all("banners").get(0);
        // The loop holds one item per server banner.
        assertEquals(all("banners").size(), loop.getLoopData().items.size());
        // Tapping the first page of the loop's pager must open the banner's category screen and
        // raise that banner's clicks count on the server by one.
        int clicks = banner.getIntValue("clicks");
        ((ViewPager) loop.getChildAt(0)).getChildAt(0).performClick();
        Start.settle();
        assertNotNull(Start.find(banner.getString("cat_title")));
        assertEquals(clicks + 1, banner.getIntValue("clicks"));
        // Each row holds a shortcut label, the screen it opens, and the page visit type it logs
        // for user 2.
        Object[][] shortcuts = {{"通知公告", NoticeActivity.class, "25"}, {"通讯录", ContactActivity.class, "26"},
                {"医护工具", YhToolsActivity.class, "29"}, {"小助问答", WebBridgeActivity.class, "28"}};
        for (Object[] shortcut : shortcuts) {
            // Finishing first closes the screen the previous step opened, so the home shortcuts
            // are in front again. On the first pass that is the banner's screen.
            Start.current().finish();
            Start.settle();
            Start.press((String) shortcut[0]);
            assertEquals(shortcut[1], Start.current().getClass());
            assertEquals(shortcut[2], lastVisit("2"));
        }
    }

    @Test
    public void scanOpensThePcNetOrThePageOrAsksTheColleague() {
        Jobs.home("13900000004");
        // A PC net code carrying sn and mac opens the net for that PC. The pcNets row for sn PC-77
        // then names user 4, the signed-in user.
        scan(ApiConstants.OPEN_PC_NET + "?sn=PC-77&mac=0A:0B:0C:0D:0E:0F");
        assertEquals("电脑上网已开通", Jobs.toast());
        assertEquals("4", Jobs.rows("pcNets", "sn", "PC-77").get(0).getString("userid"));
        String page = "http://crmh5.clinic-app.example/doctor/about.html";
        // A plain page address opens the web bridge with that address in its url extra.
        scan(page);
        assertEquals(page, Start.current().getIntent().getStringExtra("webbridgeactivity.url"));
        Start.current().finish();
        Start.settle();
        // A code with hospUserId sends a friend request from the signed-in account 20004 to 20003.
        scan("{\"hospUserId\":\"20003\"}");
        assertEquals("好友请求已发送", Jobs.toast());
        boolean asked = false;
        // The loop passes if any invite row from 20004 to 20003 exists, whatever its position
        // among the invites to 20003.
        for (JSONObject invite : Jobs.rows("invites", "invited", "20003")) {
            asked |= "20004".equals(invite.getString("invitor"));
        }
        assertTrue(asked);
    }

    @Test
    public void messageTabShowsItsPagesAgainAfterTheScreenIsMadeAnew() {
        Jobs.home("13800000001");
        Start.press("消息");
        // Switches the message tab to its 医院 page before the activity is recreated, so the test
        // can see whether that state survives.
        Start.press("医院");
        Start.current().recreate(); // as the phone's settings change
        Start.settle();
        // Puts off the dialog the recreated screen shows, then reopens the message tab, which must
        // still list its contacts.
        Start.press("以后再说");
        Start.press("消息");
        assertNotNull(Start.find("王芳"));
    }

    @Test
    public void alarmButtonOrShakeSendsTheAlarm() {
        Jobs.home("13800000003");
        int sent = alarms("3");
        Start.press("报警");
        // With the server out of reach, the alarm fails with a toast and adds no alarm row.
        Jobs.pressUnreached("一键报警");
        assertEquals("报警信息发送失败", Jobs.toast());
        assertEquals(sent, alarms("3"));
        Start.press("一键报警");
        assertEquals("报警信息已发送", Jobs.toast());
        // A shake sends a second alarm, so two rows are added in all: one for the button press and
        // one for the shake.
        Start.shake();
        assertEquals(sent + 2, alarms("3"));
    }

    @Test
    public void updateDownloadsTheServersFileAndMineTabSaysUpToDate() throws Exception {
        Jobs.signIn("13800000001");
        // Sign-in offers the server's version row as an update, showing its update_content.
        JSONObject version = all("versions").get(0);
        String latest = version.getString("app_version");
        assertNotNull(Start.find(version.getString("update_content")));
        Start.press("立即下载");
        // Waits up to 200 rounds of 25 ms, about 5 s, for the download map to empty. Each round
        // runs pending main-thread work so the download's posted results are handled.
        for (int i = 0; i < 200 && !DownloadAppHelper.download.isEmpty(); i++) {
            Thread.sleep(25);
            Start.settle();
        }
        File apk = new File(FileHelper.getLocalFilePath() + version.getString("filename"));
        // The downloaded file must start with appcq, the server's version and a newline, which
        // ties it to the server's version row.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("appcq " + latest + "\n"));
        set(version, "app_version", DeviceUtil.getVersionName());
        // With the server's version now equal to the installed one, checking for updates from the
        // 我 tab must report the app as up to date. The finally block restores the version.
        try {
            Start.press("我");
            Start.press("检查更新");
            assertEquals("当前已是最新版本", Jobs.toast());
        } finally {
            set(version, "app_version", latest);
        }
    }

    @Test
    public void updateTheServerNoLongerHoldsFailsAndKeepsNoFile() throws Exception {
        // The version row is given the filename gone.apk before sign-in, so the client takes that
        // file as the one to fetch. The name is set back before the download starts, so the server
        // no longer holds that file.
        JSONObject version = all("versions").get(0);
        set(version, "filename", "gone.apk");
        Jobs.signIn("13800000001");
        set(version, "filename", "appcq-2.0.0.apk");
        Start.press("立即下载");
        for (int i = 0; i < 200 && !DownloadAppHelper.download.isEmpty(); i++) {
            Thread.sleep(25);
            Start.settle();
        }
        // The failed download names the file in its toast and leaves no file behind.
        assertEquals("gone.apk下载失败", Jobs.toast());
        assertFalse(new File(FileHelper.getLocalFilePath() + "gone.apk").exists());
    }

    @Test
    public void hospitalWifiBannerFollowsTheApAndNetOpenTheServerReports() {
        // At this BSSID the net is not open for user 4.
        Start.onWifi("HOSP", "0a:00:00:00:00:02");
        Jobs.home("13900000004");
        assertNotNull(Start.find("\"HOSP\"（已连接，上网未开通）"));
        // Clearing the saved auth type lets the test see that the connectivity broadcast saves it
        // again.
        SPManager.getInitialize().saveObject(SPManager.AUTHTYPE, null);
        Start.onWifi("HOSP", "0a:00:00:00:00:03");
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Start.settle();
        JSONObject ap = Backend.start().data().getJSONObject("ap");
        // The saved auth type's ext holds the station name of the backend's ap row, and APUtils
        // reports that ap's serial.
        assertEquals(ap.getString("station_name"), ((AuthType) SPManager.getInitialize().readObject(SPManager.AUTHTYPE)).ext);
        String sn = ap.getString("ap_sn");
        assertEquals(sn, APUtils.getApSn());
        // Sets the ap serial to APUtils.DEFAULT_SN and joins another network, so a fresh launch
        // must show the not-on-hospital-WiFi banner with its settings button. The finally block
        // restores the serial.
        try {
            set(ap, "ap_sn", APUtils.DEFAULT_SN);
            Start.onWifi("CAFE", "0b:00:00:00:00:01");
            Start.launch();
            Start.press("以后再说");
            assertNotNull(Start.find("未连接医院WiFi"));
            assertNotNull(Start.find("设置"));
        } finally {
            set(ap, "ap_sn", sn);
        }
    }

    @Test
    public void olderMainScreenShowsCardAndNoticesAndPullSendsAlarm() {
        Jobs.home("13800000002");
        // Opens MainActivity over the home screen and puts off its dialog. Its first row must
        // match exactly one server notice by title.
        Start.open(new Intent(app(), MainActivity.class));
        Start.press("以后再说");
        Object notice = ((CustomRecyclerView) view(R.id.recycler_view)).getAdapterList().get(0).getObject();
        assertEquals(1, Jobs.rows("notices", "title", ((NoticeDTO) notice).getTitle()).size());
        // The drawer on this screen shows the signed-in phone number.
        openDrawer();
        assertNotNull(Start.find("13800000002"));
        int sent = alarms("2");
        View pull = view(R.id.list_pull_layout);
        // A down at y 10, a move to y 900 and an up at y 900, all at x 100, pull the list 890 px
        // down. That pull must send exactly one alarm.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
        }
        Start.settle();
        assertEquals("报警信息已发送", Jobs.toast());
        assertEquals(sent + 1, alarms("2"));
    }

    @Test
    public void pushTapsOpenTheScreenOfTheirFlag() throws Exception {
        Jobs.home("13800000002");
        // Queues a pending invite to the signed-in account, so the friend request dot shows once
        // the pushed screen is closed.
        Jobs.serverAdd("invites", "invitor", "20004", "invited", "20002", "state", "0", "time", 4L);
        Start.push("{\"flag\":\"2\"}");
        assertTrue(Start.current() instanceof FriendRequestListActivity);
        Start.current().finish();
        Start.settle();
        assertEquals(View.VISIBLE, view(R.id.friendrequestdot).getVisibility());
        // Flag 1 with notice_id 2 opens a page containing notice 2's title.
        Start.push("{\"flag\":\"1\",\"notice_id\":\"2\"}");
        assertTrue(Jobs.page().contains(Jobs.rows("notices", "id", "2").get(0).getString("title")));
        // Each row holds a push flag and the screen its tap opens. assertNotSame checks that a new
        // activity instance comes to the front even when the class is the one already shown.
        Object[][] taps = {{"3", ContactActivity.class}, {"4", MainTabActivity.class}, {"5", MainTabActivity.class}};
        for (Object[] tap : taps) {
            Activity shown = Start.current();
            Start.push("{\"flag\":\"" + tap[0] + "\"}");
            assertEquals(tap[1], Start.current().getClass());
            assertNotSame(shown, Start.current());
        }
    }

    @Test
    public void enteringAndLeavingTheAppReachTheUsageLogs() {
        Jobs.home("13800000002");
        List<JSONObject> entered = logs("user/addUserLog.html", "2");
        // The logged jsonString holds a data field that is itself JSON text, so it is parsed
        // twice. Its flag must be MainTabActivity.FLOG_UUID.
        JSONObject data = JSON.parseObject(JSON.parseObject(entered.get(entered.size() - 1).getString("jsonString")).getString("data"));
        assertEquals(MainTabActivity.FLOG_UUID, data.getString("flag"));
        int left = logs("user/userLeaveLog.html", "2").size();
        // Leaving to the launcher logs one leave, and tapping the icon again logs one more entry.
        Start.home();
        assertEquals(left + 1, logs("user/userLeaveLog.html", "2").size());
        Start.tapIcon();
        assertEquals(entered.size() + 1, logs("user/addUserLog.html", "2").size());
        app().sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION_ID").addCategory(app().getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-2-77"));
        // The push registration broadcast, with the app's package as its category, must store its
        // id on the server's row for user 2 once posted work runs.
        Start.settle();
        assertEquals("reg-2-77", Jobs.rows("users", "userid", "2").get(0).getString("registrationID"));
    }
}
