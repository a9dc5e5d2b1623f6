/*
 * Tests the mine area's record screens: collections, footprints, one's own posts, works and
 * screencasts. Each test signs a fresh or seeded account in, seeds records over HTTP with
 * Host.post, then opens the screen and plays steps through play(). It then checks the list's
 * adapter data, the toasts and, for collections, the server's total. Deletions need manage mode
 * and a selection, and the tests also cover pressing delete with nothing selected.
 */
package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvera.backduofen.circle.CircleDetailActivity;
import com.ixvera.backduofen.circle.ReleaseActivity;
import com.ixvera.backduofen.host.Host;
import com.ixvera.backduofen.mine.bean.BrowseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The mine area's records: collections, footprints, one's posts, works and screencasts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineRecordsTest {
    /**
     * Numbers start at 13607700101; each call gives an unused one for the run.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(100);
    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        host.launchSignedOut();
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void collectionsSelectedAllAreDeletedAndGoneOnReload() throws Exception {
        String token = signIn(newPhone());
        Host.post("/api/v1/63565a0567bb5", token, "poster_id=1");
        Host.post("/api/v1/63565a0567bb5", token, "poster_id=2");
        // Opens collections, enters manage mode, selects everything, deletes and confirms the
        // dialog.
        play("open .mine.MyCollectionActivity", "tap right_title", "tap iv_check_all", "tap tv_drafts_delete", "tap \"确定\"");
        assertEquals("删除成功", Host.toastText());
        assertEquals(0, rows("recycler").size());
        // Asks the server for the list again; a total of 0 shows the deletion reached it and not
        // just the screen.
        assertEquals(0, Host.post("/api/v1/5d89f2123b6be", token, "type_type=1").getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void deletingCollectionsWithNothingSelectedGivesTheCodesMessage() throws Exception {
        Host.post("/api/v1/63565a0567bb5", signIn(newPhone()), "poster_id=1");
        // Manage mode with no selection, so delete only shows a toast and the single collection
        // stays.
        play("open .mine.MyCollectionActivity", "tap right_title", "tap tv_drafts_delete");
        assertEquals("请选择收藏", Host.toastText());
        assertEquals(1, rows("recycler").size());
    }

    @Test
    public void footprintsAreGroupedByDayAndADaysGroupIsDeleted() throws Exception {
        String token = signIn(newPhone());
        Host.post("/api/v1/63437df8dfb7c", token, "poster_id=2"); // viewed
        play("open .mine.MyBrowseActivity", "tap right_title", "tap tv_drafts_delete");
        assertEquals("请选择足迹", Host.toastText());
        assertEquals(1, rows("recycler").size());
        // Selecting a day's date selects that whole group, and deleting it empties the list.
        play("tap iv_date", "tap tv_drafts_delete", "tap \"确定\"");
        assertEquals("删除成功", Host.toastText());
        assertEquals(0, rows("recycler").size());
    }

    @Test
    public void footprintsOfTheNextPageAreAddedOnLoadMore() throws Exception {
        String token = signIn(newPhone());
        // Eleven posters viewed, one more than the page of ten.
        for (int id = 1; id <= 11; id++) Host.post("/api/v1/63437df8dfb7c", token, "poster_id=" + id); // viewed
        play("open .mine.MyBrowseActivity", "wait 300", "swipe recycler up");
        int posters = 0;
        // Rows are day groups, so posters are summed over each group's items.
        for (Object day : rows("recycler")) posters += ((BrowseBean) day).getItem().size();
        assertEquals(11, posters); // ten a page
    }

    @Test
    public void myPostsListOnesOwnAndOneOpens() throws Exception {
        String token = signIn(newPhone());
        Host.post("/api/v1/634d04fbcdf13", token, "content=我的第一条帖子");
        play("open .mine.MyReleaseActivity", "wait 300");
        // The list holds only this account's own post.
        assertEquals(1, rows("recycler_view").size());
        play("tap \"我的第一条帖子\"");
        assertTrue(host.current() instanceof CircleDetailActivity);
    }

    @Test
    public void worksAreDeletedInManageModeAndOneIsPublished() throws Exception {
        signIn("13700000101"); // the seed author, who has works
        // Manage mode with nothing selected yet.
        play("open .mine.MyWorkActivity", "tap iv_right", "tap tv_drafts_delete");
        assertEquals("请选择海报", Host.toastText());
        play("tap \"我的新品海报\"", "tap \"我的开业海报\"", "tap tv_drafts_delete", "tap \"确定\"");
        // Two of the seeded works are gone and one remains.
        assertEquals(1, rows("recycler").size());
        // Leaves manage mode, opens the remaining work's menu and publishes it.
        play("tap iv_right", "tap iv_work_other", "tap tv_release");
        assertTrue(host.current() instanceof ReleaseActivity);
        // The release screen receives the work's id as the "diyId" extra.
        assertEquals("201", host.current().getIntent().getStringExtra("diyId"));
    }

    @Test
    public void aScreencastIsListedAndTheHistoryDeleted() throws Exception {
        // The token from signIn is used straight away to record the screencast.
        Host.post("/api/v1/63452a8088b89", signIn(newPhone()), "poster_id=1"); // put on a display
        play("open .mine.MyScreencastActivity", "wait 300");
        assertEquals("中秋团圆", ((TextView) host.find("tv_name")).getText().toString());
        assertEquals(1, rows("recyclerView").size());
        play("tap iv_history_det", "tap \"确定\"");
        assertEquals("删除成功", Host.toastText());
        assertEquals(0, rows("recyclerView").size());
        // With the history already empty, the button only shows a toast.
        play("tap iv_history_det");
        assertEquals("暂无历史投屏", Host.toastText());
    }

    private static String newPhone() {
        return "136077" + String.format("%05d", PHONES.incrementAndGet());
    }

    /**
     * Runs the steps in order; the first failing step stops the test.
     */
    private void play(String... steps) throws Exception {
        for (String step : steps) host.play(step);
    }

    /**
     * The list's adapter data; the rows' type depends on the screen.
     */
    private List<?> rows(String list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) host.find(list)).getAdapter()).getData();
    }

    /** Signs the account in by SMS code from the mine tab's header: its token. */
    private String signIn(String mobile) throws Exception {
        // Also leaves the app signed in as that account.
        return host.signInFromMineTab(mobile);
    }
}
