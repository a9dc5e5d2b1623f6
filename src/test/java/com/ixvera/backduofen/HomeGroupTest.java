/*
 * Exercises the home tab's screens, which are a poster's detail, search, the leaderboard, classic
 * cases and tutorials, starting each test from a signed-out launch that lands on MainActivity.
 * Actions that need an account open LoginRegisterActivity, where signIn completes an SMS sign-in
 * with a fresh phone number and control returns to the screen that asked. The items helpers read a
 * BaseQuickAdapter's data list straight from a RecyclerView, and searchHistory reads the stored
 * "hotSearch" string. assertRankedBy, with count, checks that a list is sorted by one counter.
 */
package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ixvera.backduofen.base.bean.PostDataBean;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.circle.CircleDetailActivity;
import com.ixvera.backduofen.circle.ReleaseActivity;
import com.ixvera.backduofen.home.LeaderboardActivity;
import com.ixvera.backduofen.host.Host;
import com.ixvera.backduofen.login.LoginRegisterActivity;
import com.ixvera.backduofen.posters.PostersDetailsActivity;
import com.ixvera.backduofen.scenario.CaseDetailsActivity;
import com.ixvera.backduofen.scenario.ClassicCaseActivity;
import com.ixvera.backduofen.search.SearchActivity;
import com.ixvera.backduofen.search.SearchResultsActivity;
import com.ixvera.backduofen.tutorial.TutorialActivity;
import com.ixvera.backduofen.wxapi.WXEntryActivity;
import com.ixvera.base.utils.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The home tab's group: a poster's detail, search, the leaderboard, cases and tutorials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeGroupTest {
    /**
     * Static, so the numbers keep rising across every test in the class and no sign-in reuses an
     * earlier phone. Starting at 900, the first signIn uses "136009" + "00901" = "13600900901",
     * and collectOverHttp draws from the same counter under another prefix.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(900);
    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        host.launchSignedOut(); // the splash leaves for "/main/main"
        assertTrue(host.current() instanceof MainActivity);
    }

    @After
    public void close() {
        host.close();
    }

    /** From the login entry a screen opened: sign in by SMS code, back to that screen. */
    private void signIn() throws Exception {
        assertTrue(host.current() instanceof LoginRegisterActivity);
        // %05d pads the counter to five digits, which keeps the number at eleven digits while the
        // counter stays below 100000.
        String phone = "136009" + String.format("%05d", PHONES.incrementAndGet());
        for (String step : new String[] {"tap iv_agree_check", "tap tv_sign", "type edt_phone " + phone, "tap ll_sign"}) {
            host.play(step);
        }
        // The code is read from host.sms() after ll_sign has asked for one, so it matches the code
        // just sent.
        host.play("type edt_code " + host.sms());
        assertTrue(AccountManger.getInstance().isLogin());
    }

    private void play(String... steps) throws Exception {
        for (String step : steps) host.play(step);
    }

    private static List<?> items(View list) {
        // The casts assume a RecyclerView backed by a BaseQuickAdapter, and any other view or
        // adapter throws ClassCastException.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    private List<?> items(int list) {
        // The resource id is turned back into its entry name because host.find looks views up by
        // name.
        return items(host.find(host.current().getResources().getResourceEntryName(list)));
    }

    private String searchHistory() {
        // The history is a JSON array string under "hotSearch", and "" means nothing stored or
        // everything cleared.
        return (String) SPUtils.getInstance().get(host.current(), "hotSearch", "");
    }

    @Test
    public void posterDetailLikesCollectsSharesAndPublishes() throws Exception {
        play("tap \"中秋团圆\"");
        assertTrue(host.screen().contains("中秋节门店海报，月圆人团圆。"));
        play("tap tv_like");
        // Liking while signed out opens the login entry. After signIn the same detail screen is
        // back and the tap is repeated.
        signIn();
        assertTrue(host.current() instanceof PostersDetailsActivity);
        play("tap tv_like");
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        play("tap iv_share");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        play("back", "tap \"中秋团圆\""); // loaded again: liked and collected
        Activity detail = host.current();
        // The liked state shows as a tint on tv_like's compound drawable, and the collected state
        // as the icon_collection_select image on iv_share.
        assertNotNull(((TextView) detail.findViewById(R.id.tv_like)).getCompoundDrawableTintList());
        assertEquals(R.mipmap.icon_collection_select,
                shadowOf(((ImageView) detail.findViewById(R.id.iv_share)).getDrawable()).getCreatedFromResId());
        play("tap tv_share", "tap tv_copy");
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends in ?id=1, the poster's id, as does the page URL sent to WeChat
        // below.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("?id=1"));
        play("tap tv_share", "tap tv_weChat"); // WeChat gets the poster's page, to a chat
        assertEquals(SendMessageToWX.Req.WXSceneSession, host.wechatReceived.scene);
        assertEquals("中秋团圆", host.wechatReceived.message.title);
        assertEquals("中秋节门店海报，月圆人团圆。", host.wechatReceived.message.description);
        assertTrue(((WXWebpageObject) host.wechatReceived.message.mediaObject).webpageUrl.endsWith("?id=1"));
        play("wechat share 0"); // its answer comes back to the app's WeChat entry, which takes it and closes
        // host.opened lists activities in the order they opened, so its last entry is the one
        // WeChat's answer started.
        assertTrue(host.opened.get(host.opened.size() - 1) instanceof WXEntryActivity);
        assertTrue(host.current() instanceof PostersDetailsActivity);

        // Reaches the collected poster through the mine tab's collection list. Releasing it must
        // pass its id and title as the diyId and diyTitle extras.
        play("back", "tap ll_mine_tab", "tap iv_collection", "tap iv_two_work", "tap \"中秋团圆\"", "tap tv_release");
        assertTrue(host.current() instanceof ReleaseActivity);
        assertEquals("1", host.current().getIntent().getStringExtra("diyId"));
        assertEquals("中秋团圆", host.current().getIntent().getStringExtra("diyTitle"));
    }

    @Test
    public void likingAPosterTintsItsIconAtOnce() throws Exception {
        // The tint is checked right after the tap with no reload in between, unlike the previous
        // test, where the detail was opened again first.
        play("tap \"中秋团圆\"", "tap tv_like");
        signIn();
        play("tap tv_like");
        assertNotNull(((TextView) host.current().findViewById(R.id.tv_like)).getCompoundDrawableTintList());
    }

    @Test
    public void searchShowsPostersAndCirclePostsMatchingTheKeyword() throws Exception {
        play("tap tv_search");
        assertTrue(host.current() instanceof SearchActivity);
        assertEquals(4, items(R.id.recycle_find).size()); // the server's words
        play("type ed_search 中秋", "submit ed_search");
        assertTrue(host.current() instanceof SearchResultsActivity);
        // The keyword is stored as soon as it is submitted, before any result is opened.
        assertEquals("[\"中秋\"]", searchHistory());
        assertEquals(1, items(R.id.recycle).size());
        assertTrue(host.screen().contains("中秋团圆"));
        // The "原创" tab's list fills after a 500 ms wait, and its single post opens in
        // CircleDetailActivity.
        play("tap \"原创\"", "wait 500");
        assertEquals(1, items(R.id.recyclerView).size());
        play("tap \"今天做了一张中秋海报，大家看看效果 #海报分享\"");
        assertTrue(host.current() instanceof CircleDetailActivity);

        play("back", "type ed_search 促销", "submit ed_search"); // a new keyword for both tabs
        assertTrue(host.screen().contains("用模板做的促销海报，十分钟搞定"));
        play("tap \"官方\"", "wait 500");
        assertTrue(host.screen().contains("全场八折"));
        // Keywords are appended in search order, giving ["中秋","促销"] after these two searches.
        assertEquals("[\"中秋\",\"促销\"]", searchHistory());
    }

    @Test
    public void searchHistoryKeepsItsOrderWithoutDuplicatesRemovesAWordAndClears() throws Exception {
        play("tap tv_search");
        for (String word : new String[] {"门店", "新品", "门店"}) {
            // Each word is searched and then backed out of to return to the search screen. The
            // repeated 门店 adds no second entry and does not move the first, so the history stays
            // ["门店","新品"].
            play("type ed_search " + word, "tap iv_search", "back");
        }
        assertEquals("[\"门店\",\"新品\"]", searchHistory());
        RecyclerView history = (RecyclerView) host.find("recycle");
        assertEquals(2, items(history).size());

        history.getChildAt(0).performLongClick(); // marks it: its delete icon shows
        play("wait 10");
        assertEquals(View.VISIBLE, history.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        history.getChildAt(0).performClick(); // a tap on a marked word removes it
        play("wait 10");
        assertTrue(host.current() instanceof SearchActivity);
        assertEquals("[\"新品\"]", searchHistory());

        // This iv_delete clears the whole history after the confirm dialog, leaving "" stored, an
        // empty list and the empty-state text.
        play("tap iv_delete", "tap \"确定\"");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", searchHistory());
        assertEquals(0, items(history).size());
        assertTrue(host.screen().contains("暂无搜索历史"));
    }

    @Test
    public void anEmptyKeywordGivesTheCodesMessages() throws Exception {
        // A keyword of only spaces is refused on submit, and the iv_search tap that follows gives
        // a different message. Neither stores anything.
        play("tap tv_search", "type ed_search   ", "submit ed_search");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        play("tap iv_search");
        assertEquals("请输内容后再搜索", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof SearchActivity);
        assertEquals("", searchHistory());
    }

    /** The counter the board shows for each row, in its order. */
    private static void assertRankedBy(String order, List<?> rows) {
        // Only neighbouring rows are compared, and that suffices to prove the whole list is in
        // non-increasing order. A list of zero or one row passes, and a failure message names the
        // counter and the index of the first bad pair.
        for (int i = 1; i < rows.size(); i++) {
            PostDataBean before = (PostDataBean) rows.get(i - 1), row = (PostDataBean) rows.get(i);
            assertTrue(order + " at " + i, count(order, before) >= count(order, row));
        }
    }

    private static int count(String order, PostDataBean row) {
        // The counters are strings in PostDataBean and are parsed here. Any order other than
        // page_view or collect_view falls to projection_view, and a non-numeric counter throws
        // NumberFormatException.
        return Integer.parseInt(order.equals("page_view") ? row.page_view
                : order.equals("collect_view") ? row.collect_view : row.projection_view);
    }

    @Test
    public void leaderboardRanksByTheChosenCounterAndPages() throws Exception {
        // Poster 3 is collected from another account before the board opens, so the top row's
        // collections count is at least one, which the collect_view check relies on.
        collectOverHttp(3);
        play("tap tv_leaderboard");
        assertTrue(host.current() instanceof LeaderboardActivity);
        assertEquals(20, items(R.id.recycler).size());
        assertRankedBy("page_view", items(R.id.recycler));

        play("tap tv_favorite_rate");
        assertRankedBy("collect_view", items(R.id.recycler));
        assertTrue(count("collect_view", (PostDataBean) items(R.id.recycler).get(0)) >= 1);
        play("tap tv_projection_rate");
        assertRankedBy("projection_view", items(R.id.recycler));

        // Swipes up at most six times, stopping once the list grows past the first page of 20. A
        // total of 27 means the next page added 7 rows.
        for (int i = 0; i < 6 && items(R.id.recycler).size() == 20; i++) play("swipe recycler up");
        assertEquals(27, items(R.id.recycler).size()); // the second page
        assertRankedBy("projection_view", items(R.id.recycler));
    }

    /** Another account collects poster id over plain HTTP, so the collections count differs. */
    private static void collectOverHttp(int id) throws Exception {
        String phone = "135009" + String.format("%05d", PHONES.incrementAndGet());
        // Signs in through Host.signIn and posts with that account's token, leaving the app's own
        // signed-out state untouched.
        String token = Host.signIn(phone).get("user_token").getAsString();
        Host.post("/api/v1/63565a0567bb5", token, "poster_id=" + id);
    }


    @Test
    public void casesShowACategoryATabAndACaseAsksForALoginToShare() throws Exception {
        play("tap tv_case");
        assertTrue(host.current() instanceof ClassicCaseActivity);
        TabLayout tabs = host.current().findViewById(R.id.tab_layout);
        // After 服装零售 is tapped, the pager moves to item 1 and the previous tab's case is no longer
        // on screen.
        assertEquals(3, tabs.getTabCount());
        assertEquals("餐饮门店", tabs.getTabAt(0).getText().toString());
        assertTrue(host.screen().contains("奶茶店的节日橱窗"));
        play("tap \"服装零售\"", "wait 500");
        ViewPager pager = host.current().findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(host.screen().contains("换季上新的橱窗海报"));
        assertFalse(host.screen().contains("奶茶店的节日橱窗"));

        play("tap \"会员日的店内指引\"");
        assertTrue(host.current() instanceof CaseDetailsActivity);
        assertEquals("2024-11-08 10:00", ((TextView) host.find("tv_time")).getText().toString());
        String body = shadowOf((WebView) host.current().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        // The case body is read from the web view's last loadDataWithBaseURL call, so this checks
        // the HTML the screen built.
        assertTrue(body.startsWith("<p>每月八号会员日，试衣间门口的屏显示当天的会员折扣。</p>"));
        assertEquals(View.GONE, host.current().findViewById(R.id.rl_video).getVisibility()); // no video
        // Sharing a case while signed out opens the login entry instead.
        play("tap iv_share");
        assertTrue(host.current() instanceof LoginRegisterActivity);
    }

    @Test
    public void tutorialsListOpensOneAndSharesToWeChatOrItsTimeline() throws Exception {
        play("tap tv_tutorial");
        assertTrue(host.current() instanceof TutorialActivity);
        assertEquals(3, items(R.id.recycle).size());
        play("tap \"把海报投到墨水屏\"");
        assertTrue(host.current() instanceof CaseDetailsActivity);
        assertTrue(host.screen().contains("打开海报详情，点投屏"));
        play("tap iv_share");
        signIn();
        assertTrue(host.current() instanceof CaseDetailsActivity);

        // host.wechatReceived holds the latest request sent to WeChat, so each share is checked
        // before the next one replaces it: tv_weChat targets a chat and tv_circle the timeline.
        play("tap iv_share", "tap tv_weChat");
        assertEquals(SendMessageToWX.Req.WXSceneSession, host.wechatReceived.scene);
        assertEquals("把海报投到墨水屏", host.wechatReceived.message.title);
        play("tap iv_share", "tap tv_circle");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, host.wechatReceived.scene);
    }

    @Test
    public void aTutorialWithNoVideoHidesThePlayer() throws Exception {
        // Opens the tutorial detail directly with id 7 and a title, bypassing the list.
        play("open .tutorial.TutorialDetailsActivity id=7 title=使用教程");
        assertEquals(View.GONE, host.current().findViewById(R.id.videoView).getVisibility());
    }
}
