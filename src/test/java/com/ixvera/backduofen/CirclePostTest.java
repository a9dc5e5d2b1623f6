/*
 * Runs the circle screens end to end through Host, which plays scripted steps such as "tap id",
 * "type id text" and "submit id". Host also reads toasts, the current activity and the screen.
 * Every test starts signed out on MainActivity and closes the host afterwards. Tests that act as a
 * user first sign a fresh phone number in. open searches the feed and taps a post by its text, and
 * feed counts the items in the visible recyclerView's adapter, so search results are checked by
 * count.
 */
package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.circle.CircleDetailActivity;
import com.ixvera.backduofen.circle.ReportActivity;
import com.ixvera.backduofen.circle.model.DiscoverModel;
import com.ixvera.backduofen.circle.model.ReportModel;
import com.ixvera.backduofen.host.Host;
import com.ixvera.backduofen.server.StubServer;
import com.ixvera.picture.ninegrid.preview.ImagePreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The circle's feed search, a post's jobs from its screen, and reporting a post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CirclePostTest {
    /**
     * Shared by all tests of the class, so each sign-in during a run takes the next number; the
     * first one gives 701.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(700);
    private final Host host = new Host();
    /**
     * Set by signIn; tests that never call it leave it null.
     */
    private String phone;

    @Before
    public void start() throws Exception {
        host.launchSignedOut(); // the splash leaves for "/main/main"
        assertTrue(host.current() instanceof MainActivity);
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void searchNarrowsTheFeedAndATapOpensThePostAndItsImages() throws Exception {
        host.play("tap ll_circle_tab");
        // Counted before searching, so the later count of 1 shows that the search narrowed a list
        // of more than one.
        int all = feed();
        // Submitting an empty search box is refused with a toast.
        host.play("submit et_input");
        assertEquals("搜索内容不能为空", Host.toastText());
        host.play("type et_input 甜品");
        host.play("submit et_input");
        assertEquals(1, feed());
        assertTrue(all > 1);
        host.play("tap \"周末探店，这家的甜品很不错\"");
        assertTrue(host.current() instanceof CircleDetailActivity);
        // The detail's pager counter reads 1/3, so this post carries three images, and the preview
        // opened from it starts at the same first image.
        assertEquals("1/3", text(R.id.tv_text));
        host.play("tap iv_page");
        assertTrue(host.current() instanceof ImagePreviewActivity);
        assertEquals("1/3", text(R.id.picture_ninegrid_tv_pager));
    }

    @Test
    public void likeAndCollectCountsChangeAndStayOnReload() throws Exception {
        signIn();
        open("墨水屏", "有没有人知道墨水屏海报怎么换得更快？");
        // Read before tapping, so the check after the reload compares against this post's own
        // starting counts rather than fixed numbers.
        int likes = number(R.id.tv_like);
        int collects = number(R.id.tv_collect);
        host.play("tap ll_like");
        assertEquals("点赞成功", Host.toastText());
        host.play("tap ll_collect");
        assertEquals("收藏成功", Host.toastText());
        // Going back and tapping the post again reloads it, so the counts have to come back
        // already raised by one.
        host.play("back");
        host.play("tap \"有没有人知道墨水屏海报怎么换得更快？\"");
        assertEquals(likes + 1, number(R.id.tv_like));
        assertEquals(collects + 1, number(R.id.tv_collect));
    }

    @Test
    public void anEmptyCommentIsRefusedACommentAndAReplyShow() throws Exception {
        signIn();
        open("装修", "门店新装修完成，欢迎来玩");
        host.play("tap ll_message");
        host.play("tap tv_pop_add");
        assertEquals("请输入内容", Host.toastText());
        // The last four digits tie the comment to this account: phone 13507200701 gives 0701.
        String comment = "什么时候开业" + phone.substring(7);
        host.play("type ed_pop_add " + comment);
        host.play("tap tv_pop_add");
        assertEquals("评论成功", Host.toastText());
        // Pulling to refresh reloads the comments so that the new one can be tapped and replied
        // to.
        host.play("swipe refresh up");
        host.play("tap \"" + comment + "\"");
        host.play("tap tv_taking_pictures");
        host.play("type ed_pop_add 下周见");
        host.play("submit ed_pop_add");
        host.play("wait 100");
        // The reply line names the comment's author as 用户 followed by the same four digits; the
        // screen dump is the failure message.
        assertTrue(host.screen(), host.screen().contains("回复 用户" + phone.substring(7) + " : 下周见"));
    }

    @Test
    public void shareShowsItsOutcomeAndNotInterestedTakesThePostOutOfTheFeed() throws Exception {
        signIn();
        open("甜品", "周末探店，这家的甜品很不错");
        host.play("tap iv_circle_other");
        host.play("tap tv_tr");
        host.play("tap tv_wx");
        assertEquals("圈子详情", host.wechatReceived.message.title);
        host.play("wechat share 0"); // WeChat's answer reaches the post's listener
        assertEquals("分享成功", Host.toastText());
        host.play("wechat none"); // WeChat taken off the phone
        host.play("tap iv_circle_other");
        host.play("tap tv_tr");
        host.play("tap tv_wx");
        // With WeChat gone, the same share path reports failure with the error's message appended.
        assertEquals("分享失败：未安装微信", Host.toastText());
        host.play("tap iv_circle_other");
        host.play("tap tv_unlike");
        assertTrue(host.current() instanceof MainActivity);
        // The box still holds 甜品 from open, so this resubmits that search, and the post no longer
        // appears in its results.
        host.play("submit et_input");
        assertEquals(0, feed());
    }

    @Test
    public void oneCannotReportOnesOwnPostAndDeletingItFromTheMineTabTakesItOutOfTheFeed() throws Exception {
        signIn();
        String content = "我的帖子" + phone.substring(7);
        // The server must answer code 1 for this account's token; the search in open then looks
        // for this same text.
        assertEquals(1, Host.post("/api/v1/634d04fbcdf13", AccountManger.getInstance().getUserInfo().user_token, "content=" + content).get("code").getAsInt());
        open(content, content);
        host.play("tap iv_circle_other");
        host.play("tap tv_report");
        // Reporting one's own post is refused, and the detail screen stays open.
        assertEquals("自己不能举报自己", Host.toastText());
        assertTrue(host.current() instanceof CircleDetailActivity);
        host.play("back");
        host.play("tap ll_mine_tab");
        host.play("tap iv_public");
        host.play("tap iv_other_text"); // a text post's menu
        host.play("tap tv_do_not_like");
        host.play("tap \"确定\"");
        assertEquals("删除成功", Host.toastText());
        host.play("tap ll_circle_tab");
        // Resubmits the text typed in open, which now finds nothing.
        host.play("submit et_input");
        assertEquals(0, feed());
    }

    @Test
    public void aReportWithTheServersReasonsIsKeptByTheServer() throws Exception {
        signIn();
        open("促销海报", "用模板做的促销海报，十分钟搞定");
        host.play("tap iv_circle_other");
        host.play("tap tv_report");
        assertTrue(host.current() instanceof ReportActivity);
        RecyclerView reasons = host.current().findViewById(R.id.recyclerView);
        List<?> list = ((BaseQuickAdapter<?, ?>) reasons.getAdapter()).getData();
        // The adapter's data is read directly, so the count and the first item's isSelect flag are
        // checked without scrolling.
        assertEquals(4, list.size());
        assertTrue(((ReportModel) list.get(0)).isSelect); // the first reason starts chosen
        host.play("tap \"人身攻击\"");
        host.play("type editText 评论区有人骂人");
        host.play("tap tv_save");
        assertEquals("举报成功", Host.toastText());
        assertTrue(host.current() instanceof CircleDetailActivity);
        List<Map<String, String>> reports = StubServer.reports();
        // The newest stored report is taken, since reports from earlier tests in the run may come
        // before it.
        Map<String, String> report = reports.get(reports.size() - 1);
        // The post opened above must carry id 5 in the server's data.
        assertEquals("5", report.get("post_id"));
        assertEquals(AccountManger.getInstance().getUserId(), report.get("user_id"));
        assertEquals("人身攻击", report.get("type_name"));
        assertEquals("评论区有人骂人", report.get("body"));
    }

    @Test
    public void aPostDeletedByItsAuthorClosesWithAMessageWhenTapped() throws Exception {
        // Signs a second number in at the server alone; the app itself stays signed out, and this
        // token acts as the post's author.
        String token = Host.signIn("135073" + String.format("%05d", PHONES.incrementAndGet())).get("user_token").getAsString();
        // PHONES.get() repeats the number just used, so the content differs for each number.
        String content = "就要删掉的帖子" + PHONES.get();
        Host.post("/api/v1/634d04fbcdf13", token, "content=" + content);
        host.play("tap ll_circle_tab");
        host.play("type et_input " + content);
        host.play("submit et_input");
        // The search is for this one text, so item 0 is the new post, and its id is what the
        // second call below needs.
        String id = ((DiscoverModel) ((BaseQuickAdapter<?, ?>) ((RecyclerView) host.find("recyclerView")).getAdapter()).getData().get(0)).id;
        Host.post("/api/v1/634d168f6b993", token, "id=" + id); // its author deletes it on another phone
        host.play("tap \"" + content + "\"");
        // The feed still lists the post; tapping it gives an error toast and stays on
        // MainActivity.
        assertEquals("数据异常", Host.toastText());
        assertTrue(host.current() instanceof MainActivity);
    }

    /** Signs a new account in by SMS code from the mine tab's header. */
    private void signIn() throws Exception {
        // 135072 plus a five-digit counter makes eleven digits, for example 13507200701.
        phone = "135072" + String.format("%05d", PHONES.incrementAndGet());
        host.signInFromMineTab(phone);
    }

    /** Searches the circle feed for keyword and opens the post shown as title. */
    private void open(String keyword, String title) throws Exception {
        host.play("tap ll_circle_tab");
        host.play("type et_input " + keyword);
        host.play("submit et_input");
        host.play("tap \"" + title + "\"");
        assertTrue(host.current() instanceof CircleDetailActivity);
    }

    /**
     * Counts the items of whichever recyclerView Host finds on the current screen.
     */
    private int feed() {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) host.find("recyclerView")).getAdapter()).getData().size();
    }

    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    /**
     * Throws NumberFormatException, failing the test, if the counter text is not a plain integer.
     */
    private int number(int id) {
        return Integer.parseInt(text(id));
    }

}
