/*
 * Robolectric tests walk the medical reference tools from the found tab, the tools hub and the
 * home screen down to their web pages. They check lists, favourites and search history against the
 * backend rows and the local database. The helpers found, back and shown open a tool, close the
 * screen in front, and read the list it shows; assertPage checks that a web bridge page with the
 * expected title and text is in front. Favourites are checked in three places: the star's selected
 * state, the server's favs rows and the local MedicineFav table.
 */
package com.syralio.appcq;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.syralio.appcq.activity.JlgjActivity;
import com.syralio.appcq.activity.JyscActivity;
import com.syralio.appcq.activity.LcznActivity;
import com.syralio.appcq.activity.MedicineDetailListActivity;
import com.syralio.appcq.activity.SearchActivity;
import com.syralio.appcq.activity.WebBridgeActivity;
import com.syralio.appcq.activity.YddqActivity;
import com.syralio.appcq.data.MedicineFav;
import com.syralio.appcq.data.SearchHistory;
import com.syralio.appcq.db.DBHelper;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.RecyclerInfo;
import com.syralio.appcq.util.SearchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The medical reference tools: drugs, lab tests, calculators, guidelines, news, favourites, search. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ToolJobsTest {

    /** Signs in, puts off the offered update and opens the found tab's row. */
    private static void found(String phone, String row) {
        Jobs.home(phone);
        Start.press("发现");
        Start.press(row);
    }

    private static void back() {
        // Finishing the front screen and settling returns to the screen below it.
        Start.current().finish();
        Start.settle();
    }

    private static List<RecyclerInfo> shown() {
        return ((CustomRecyclerView) Start.current().findViewById(R.id.recycler_view)).getAdapterList();
    }

    private static void assertPage(String title, String text) throws Exception {
        // Passes only when the front screen is the web bridge showing this title and its page
        // holds this text.
        assertTrue(Start.current() instanceof WebBridgeActivity);
        assertNotNull(Start.find(title));
        assertTrue(Jobs.page().contains(text));
    }

    @Test
    public void drugReferenceLeadsThroughBothTabsAndAPagedListToTheDrugPage() throws Exception {
        // Adds 20 drugs to category 02 of type H. Together with the drug already there, the
        // category holds 21 and needs a second page.
        for (int i = 1; i <= 20; i++) {
            Jobs.serverAdd("drugs", "id", 700 + i, "type", "H", "cat", "02", "name", "氨氯地平片" + i, "factoryName", "试制药厂");
        }
        found("13800000001", "药品大全");
        Start.press("心血管系统药物");
        assertTrue(Start.current() instanceof MedicineDetailListActivity);
        // The first page holds 20 rows; scrolling after returning loads the 21st.
        assertEquals(20, shown().size());
        Start.press("硝苯地平缓释片");
        assertPage("硝苯地平缓释片", "用于高血压、心绞痛。");
        back();
        Start.scroll();
        assertEquals(21, shown().size());
        back();

        // The second tab leads through two category levels to a drug page.
        Start.press("中成药");
        Start.press("解表剂");
        Start.press("辛温解表");
        Start.press("感冒清热颗粒");
        assertPage("感冒清热颗粒", "疏风散寒");
    }

    @Test
    public void labTestsLeadThroughTheirTabsAndListToTheTestPage() throws Exception {
        found("13800000001", "检验检查");
        Start.press("物理检查");
        Start.press("心电图");
        assertNotNull(Start.find("心电图"));
        Start.press("常规心电图");
        assertPage("常规心电图", "窦性心律");
    }

    @Test
    public void calculatorsLeadThroughTheirListToTheCalculatorPage() throws Exception {
        found("13800000001", "医学计算");
        Start.press("心血管");
        Start.press("平均动脉压");
        assertPage("平均动脉压", "MAP = 舒张压");
    }

    @Test
    public void guidelinesListTheirAuthorsWithTagsColouredByType() {
        Jobs.signIn("13800000001");
        // Opens the guideline screen directly after sign-in instead of through a menu.
        Start.open(new Intent(Start.current(), LcznActivity.class));
        Start.press("心血管内科");
        assertNotNull(Start.find("中国高血压联盟"));
        assertNotNull(Start.find("中华医学会心血管病学分会"));
        // Each tag's background is the colour resource of its type: guide_zn for 指南 and guide_jd
        // for 解读.
        assertEquals(Start.current().getResources().getColor(R.color.guide_zn), ((ColorDrawable) Start.find("指南").getBackground()).getColor());
        assertEquals(Start.current().getResources().getColor(R.color.guide_jd), ((ColorDrawable) Start.find("解读").getBackground()).getColor());
    }

    @Test
    public void newsShowsAHotTabAndOneTabPerServerTypeAndOpensAnArticle() throws Exception {
        Jobs.home("13800000001");
        Start.press("全部资讯");
        // The news screen opens with a 热门 tab beside one tab per server news type.
        assertNotNull(Start.find("热门"));
        assertNotNull(Start.find("临床进展"));
        Start.press("医院动态");
        Start.press("我院新门诊大楼投入使用");
        assertPage("我院新门诊大楼投入使用", "院区北侧");
    }

    @Test
    public void starAddsTheDrugToFavouritesAndASecondTapRemovesIt() throws Exception {
        found("13800000001", "药品大全");
        Start.press("抗感染药物");
        Start.press("青霉素类");
        Start.press("阿莫西林胶囊");
        View star = Start.current().findViewById(R.id.right_iv);
        // The first tap adds the favourite on the server and in the local table, with code 1 and
        // its title, and selects the star.
        Jobs.click(R.id.right_iv);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(star.isSelected());
        assertEquals(1, Jobs.rows("favs", "userid", "1").size());
        assertEquals("阿莫西林胶囊", DBHelper.getDB().selector(MedicineFav.class).where("code", "=", "1").findFirst().title);

        // The second tap removes it in both places and clears the star.
        Jobs.click(R.id.right_iv);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(star.isSelected());
        assertEquals(0, Jobs.rows("favs", "userid", "1").size());
        assertNull(DBHelper.getDB().selector(MedicineFav.class).where("code", "=", "1").findFirst());
    }

    @Test
    public void favouriteTheServerAlreadyHoldsIsTakenAsMadeAndKeptLocally() throws Exception {
        // The server already holds this favourite for user 3. The tap must still succeed without
        // adding a second row, and the local table gains the copy.
        Jobs.serverAdd("favs", "userid", "3", "id", 8101L, "code", "i1", "title", "白细胞计数", "type", 2, "h5url", "");
        found("13800000003", "检验检查");
        Start.press("血常规");
        Start.press("白细胞计数");
        Jobs.click(R.id.right_iv);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Start.current().findViewById(R.id.right_iv).isSelected());
        assertEquals(1, Jobs.rows("favs", "userid", "3").size());
        assertNotNull(DBHelper.getDB().selector(MedicineFav.class).where("code", "=", "i1").findFirst());
    }

    @Test
    public void myFavouritesListsTheServersFavouritesAndOpensOne() throws Exception {
        // The favourite's h5url points at the backend's own calculator page, so opening it from
        // the list loads that page with its star selected.
        Jobs.serverAdd("favs", "userid", "2", "id", 8201L, "code", "k1", "title", "体重指数", "type", 3,
                "h5url", Backend.start().url() + "h5/cals/k1");
        Jobs.home("13800000002");
        Start.press("我");
        Start.press("我的收藏");
        assertEquals(1, shown().size());
        Start.press("体重指数");
        assertPage("体重指数", "BMI = 体重");
        assertTrue(Start.current().findViewById(R.id.right_iv).isSelected());
    }

    @Test
    public void myFavouritesRowShowsNoIconOfTheRowItWasBefore() {
        // User 4 has two favourites. The calculator one is removed from its own page, so on return
        // the row that showed it holds the guideline.
        Jobs.serverAdd("favs", "userid", "4", "id", 8401L, "code", "k1", "title", "体重指数", "type", 3,
                "h5url", Backend.start().url() + "h5/cals/k1");
        Jobs.serverAdd("favs", "userid", "4", "id", 8402L, "code", "g1", "title", "高血压防治指南", "type", 1, "h5url", "");
        Jobs.home("13900000004");
        Start.press("我");
        Start.press("我的收藏");
        Start.press("体重指数");
        Jobs.click(R.id.right_iv); // no longer a favourite: the guideline takes its row
        back();
        // That row's iv holds no drawable, so the calculator's icon is not carried over to the
        // guideline.
        assertNull(((ImageView) Start.current().findViewById(R.id.iv)).getDrawable());
    }

    @Test
    public void searchFindsDrugsKeepsTheOpenedOneInHistoryAndClearsIt() throws Exception {
        found("13800000001", "药品大全");
        // The right icon on the drug screen opens search.
        Jobs.click(R.id.right_iv);
        assertTrue(Start.current() instanceof SearchActivity);
        Start.type("search_et", "头孢");
        Start.press("搜索");
        Start.press("头孢克肟分散片");
        assertPage("头孢克肟分散片", "第三代头孢菌素");
        back();
        // Clearing the field and cancelling returns to the drug screen.
        Jobs.click(R.id.cancelsearch_iv);
        Start.press("取消");
        assertTrue(Start.current() instanceof YddqActivity);

        Jobs.click(R.id.right_iv);
        // Tapping the saved term fills the search field with it and shows its result again.
        Start.press("头孢克肟分散片");
        assertEquals("头孢克肟分散片", ((SearchActivity) Start.current()).getSearchContent());
        assertNotNull(Start.find("广州白云山"));
        Jobs.click(R.id.cancelsearch_iv);
        Start.press("取消");

        Jobs.click(R.id.right_iv);
        // Clearing the history removes the term from the screen and leaves no history under key 0.
        Start.press("清除搜索记录");
        assertNull(Start.find("头孢克肟分散片"));
        assertNull(SearchHelper.getHistory("0"));
    }

    @Test
    public void searchHistoryMovesARepeatedTermToTheTopAndEndsWithTheClearRow() {
        // Adding BMI again moves it to the top instead of keeping two entries, and a row of type 1
        // closes the list. User 2 has no history, so null is returned.
        SearchHelper.addHistory("3", "BMI");
        SearchHelper.addHistory("3", "MAP");
        SearchHelper.addHistory("3", "BMI");
        List<SearchHistory> history = SearchHelper.getHistory("3");
        assertEquals(3, history.size());
        assertEquals("BMI", history.get(0).content);
        assertEquals("MAP", history.get(1).content);
        assertEquals(1, history.get(2).type);
        assertNull(SearchHelper.getHistory("2"));
    }

    @Test
    public void toolsHubOpensTheThreeTools() {
        Jobs.home("13800000001");
        Start.press("医护工具");
        // Each row holds a hub label and the screen it opens; back returns to the hub before the
        // next row.
        Object[][] rows = {{"药品大全", YddqActivity.class}, {"检验检查", JyscActivity.class}, {"医学计算", JlgjActivity.class}};
        for (Object[] row : rows) {
            Start.press((String) row[0]);
            assertEquals(row[1], Start.current().getClass());
            back();
        }
    }
}
