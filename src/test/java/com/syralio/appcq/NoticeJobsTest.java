/*
 * Robolectric tests open notices the way a user does and check them against the backend's notices
 * rows. They cover a list paged in twenties, a notice shown in the web bridge, the native detail
 * screen with an attachment that is downloaded and then opened, an unknown id, and a tapped push.
 */
package com.syralio.appcq;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.syralio.appcq.activity.NoticeDetailActivity;
import com.syralio.appcq.activity.WebBridgeActivity;
import com.syralio.appcq.download.DownloadAppHelper;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.RecyclerInfo;
import com.syralio.appcq.util.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices: the paged list, the native detail with its attachment, and a pushed notice. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoticeJobsTest {

    @Test
    public void noticeListShowsTwentyLoadsTheRestAtTheEndAndOpensATappedNotice() throws Exception {
        // Adds 21 notices, ids 901 to 921, with create times one millisecond apart, so the list
        // holds more than one page.
        for (int i = 1; i <= 21; i++) {
            Jobs.serverAdd("notices", "id", 900 + i, "title", "排班调整通知" + i, "gmt_createtime", String.valueOf(1893456000000L + i),
                    "content", "<p>排班第" + i + "号</p>", "files", new JSONArray());
        }
        Jobs.home("13800000003");
        Start.press("通知公告");
        List<RecyclerInfo> rows = ((CustomRecyclerView) Start.current().findViewById(R.id.recycler_view)).getAdapterList();
        // Only the first 20 rows load before the list is scrolled.
        assertEquals(20, rows.size());

        Start.press("排班调整通知21");
        assertTrue(Start.current() instanceof WebBridgeActivity);
        assertNotNull(Start.find("通知详情"));
        assertTrue(Jobs.page().contains("排班第21号"));
        Start.current().finish();
        Start.settle();

        // Scrolling to the end loads the rest, until the list holds every notice the server has.
        Start.scroll();
        synchronized (Backend.start()) {
            assertEquals(Backend.start().data().getJSONArray("notices").size(), rows.size());
        }
    }

    @Test
    public void noticeDetailShowsTheNoticeAndDownloadsThenOpensItsAttachment() throws Exception {
        NoticeDetailActivity.show(Jobs.signIn("13800000003"), "1");
        Start.settle();
        assertNotNull(Start.find("关于春节期间门诊安排的通知"));
        assertNotNull(Start.find("2024年12月31日"));
        WebView body = (WebView) Start.current().findViewById(R.id.webview);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("春节期间门诊时间调整"));

        Start.press("春节排班表.txt");
        // Waits up to 100 rounds of 50 ms while the download keyed by 1 is still in the map,
        // running main-looper work each round.
        for (int i = 0; i < 100 && DownloadAppHelper.download.containsKey(1); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The attachment is saved under the notice id followed by its file name.
        File file = new File(FileHelper.getLocalFilePath() + "1春节排班表.txt");
        assertEquals("心内科：张明 1月28日；普外科：李华 1月29日", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        // Reopening the notice shows the downloaded attachment with 打开. Tapping that row starts a
        // view intent on the saved file.
        NoticeDetailActivity.show(Start.current(), "1");
        Start.settle();
        ((View) Start.find("打开").getParent()).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(file), open.getData());
    }

    @Test
    public void noticeTheServerDoesNotHoldShowsItsMessageAndStaysEmpty() {
        // Id 404 is absent on the server, so the screen shows the server's message and leaves the
        // title empty.
        NoticeDetailActivity.show(Jobs.signIn("13800000003"), "404");
        Start.settle();
        assertEquals("该通知不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) Start.current().findViewById(R.id.notice_title)).getText().toString());
    }

    @Test
    public void tappedNoticePushOpensThatNotice() throws Exception {
        Jobs.signIn("13800000003");
        Start.push("{\"flag\":\"1\",\"notice_id\":\"3\"}");
        assertTrue(Start.current() instanceof WebBridgeActivity);
        assertTrue(Jobs.page().contains("医务人员年度体检安排"));
    }
}
