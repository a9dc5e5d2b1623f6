/*
 * Drives the app's main screen through a Host that launches it signed out and replays scripted
 * steps such as "tap", "swipe", "type", "wait" and "back" against the current activity. Each test
 * then checks what the tab pages and their lists hold. Every test starts on MainActivity, set up
 * in start(), and the host is released in close(). shown() finds the one visible page in
 * fl_change, and items() counts the data of a page's BaseQuickAdapter. Some tests first create
 * accounts and posts with Host.signIn and Host.post, so the lists reflect that server state, and a
 * shared counter gives each sign-in an unused phone number.
 */
package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvera.backduofen.circle.CircleDetailActivity;
import com.ixvera.backduofen.circle.CircleFragment;
import com.ixvera.backduofen.home.HomeFragment;
import com.ixvera.backduofen.host.Host;
import com.ixvera.backduofen.login.LoginRegisterActivity;
import com.ixvera.backduofen.mine.MineFragment;
import com.ixvera.backduofen.posters.ClassicFragmnet;
import com.ixvera.backduofen.posters.PostersDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** The main screen from a later launch, its four tabs with the server's content, and leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {
    /**
     * Static, so one sequence serves every test in the class. incrementAndGet makes the first
     * value 501; "%05d" pads it to 00501, so the first phone is 13900100501.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(500);
    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        host.launchSignedOut(); // the splash leaves for "/main/main"
        // Precondition for every test: the splash has already handed over to the main screen.
        assertTrue(host.current() instanceof MainActivity);
    }

    @After
    public void close() {
        host.close();
    }

    /** The tab page shown in fl_change. */
    private Fragment shown() {
        Fragment out = null;
        // Walks all fragments of the current activity, which must be a FragmentActivity for the
        // cast to hold.
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_change && f.isVisible()) {
                // Fails the test if a second visible page is found in the same container.
                assertNull("one page at a time", out);
                out = f;
            }
        }
        // Null when no page in fl_change is visible.
        return out;
    }

    private static int items(Fragment page) {
        return items(page, R.id.recyclerView);
    }

    private static int items(Fragment page, int list) {
        // The page must already have its view created, and the list's adapter must be a
        // BaseQuickAdapter; the count is its data size, not the number of rows laid out.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(list)).getAdapter()).getData().size();
    }

    @Test
    public void eachTabShowsItsOnePageAndBackTwiceExits() throws Exception {
        assertTrue(shown() instanceof HomeFragment);
        host.play("tap ll_class_tab");
        Fragment classic = shown();
        assertTrue(classic instanceof ClassicFragmnet);
        host.play("tap ll_circle_tab");
        assertTrue(shown() instanceof CircleFragment);
        host.play("tap ll_mine_tab");
        assertTrue(shown() instanceof MineFragment);
        host.play("tap ll_class_tab");
        // The same instance comes back, so switching tabs hides and shows pages instead of
        // creating new ones.
        assertSame(classic, shown());

        // The first back press only shows the exit hint and stays on the main screen.
        host.play("back");
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof MainActivity);
        Thread.sleep(2100); // too late for the second press (the app reads the wall clock): the hint again
        host.play("back");
        assertTrue(host.current() instanceof MainActivity);
        // This press comes right after the last one, inside the window, so the activity finishes
        // and no screen is current.
        host.play("back");
        assertNull(host.current());
    }

    @Test
    public void recreatedItKeepsItsPagesAndShowsHome() {
        // A second MainActivity, built outside the host so it can be recreated; try-with-resources
        // releases the controller.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Opening tabs 1 and 3 adds their pages next to home; the count below shows these are
            // classic and mine.
            c.get().changeTab(1);
            c.get().changeTab(3);
            host.play("wait 10");
            // Destroys and rebuilds the activity, and the fragment manager restores the pages it
            // held.
            c.recreate();
            host.play("wait 10");
            int pages = 0;
            Fragment visible = null;
            for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
                if (f.getId() != R.id.fl_change) continue;
                pages++;
                if (f.isVisible()) visible = f;
            }
            assertEquals(3, pages); // home, classic and mine, none added twice
            assertTrue(visible instanceof HomeFragment);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeShowsBannersTitlesAndTheChosenTitlesPosters() throws Exception {
        // Home is the page shown at launch, so the cast holds.
        HomeFragment home = (HomeFragment) shown();
        assertNotNull(((ViewPager) home.getView().findViewById(R.id.view_pager)).getAdapter());
        // The title strip's row count comes from the stub server's titles.
        assertEquals(4, items(home, R.id.rv_title));
        assertEquals(20, items(home)); // a page of all the posters
        // Choosing a title reloads the poster list with only that title's posters, three of them.
        host.play("tap \"促销\"");
        assertEquals(3, items(home));
        assertTrue(host.screen().contains("全场八折"));
        assertFalse(host.screen().contains("中秋团圆"));
        // Opening a poster shows its detail text in PostersDetailsActivity.
        host.play("tap \"全场八折\"");
        assertTrue(host.current() instanceof PostersDetailsActivity);
        assertTrue(host.screen().contains("秋季促销，全场八折。"));
    }

    @Test
    public void classicPagesByCategorySearchEveryPageAndLoadTheNext() throws Exception {
        host.play("tap ll_class_tab");
        // The classic page holds a ViewPager with one page per category.
        ViewPager pager = shown().getView().findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(host.screen().contains("节日海报"));
        // Pages are looked up by the tag FragmentPagerAdapter gives them, so one that is off
        // screen can still be counted.
        Fragment festival = page(pager, 0);
        assertEquals(20, items(festival, R.id.recycle));
        // Up to three load-more swipes, stopping once the count moves past the first page of 20; a
        // second page of one item makes 21.
        for (int i = 0; i < 3 && items(festival, R.id.recycle) == 20; i++) host.play("swipe recycle up");
        assertEquals(21, items(festival, R.id.recycle));

        host.play("tap \"促销海报\"");
        host.play("wait 500"); // the pager scrolls to the page
        assertEquals(1, pager.getCurrentItem());
        // A search from the shared box is applied to every category page: the festival page finds
        // nothing and the promotion page finds one.
        host.play("type et_search 会员");
        host.play("submit et_search");
        assertEquals(0, items(page(pager, 0), R.id.recycle));
        assertEquals(1, items(page(pager, 1), R.id.recycle));
        host.play("tap \"会员日特惠\"");
        assertTrue(host.current() instanceof PostersDetailsActivity);
        host.play("back");
        // Closing the search reloads the pages without the keyword, so the promotion page is back
        // to its three posters.
        host.play("tap iv_close");
        assertEquals(3, items(page(pager, 1), R.id.recycle));
    }

    /** The pager's page at position, as FragmentPagerAdapter tags it. */
    private Fragment page(ViewPager pager, int position) {
        // Pages live in the child fragment manager of the visible classic page. The tag is
        // "android:switcher:" plus the pager id, a colon and the position.
        return shown().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    @Test
    public void circleFeedRefreshesPagesAndOpensAPost() throws Exception {
        host.play("tap ll_circle_tab");
        Fragment circle = shown();
        RecyclerView feed = circle.getView().findViewById(R.id.recyclerView);
        // The feed is a two-column staggered grid.
        assertEquals(2, ((StaggeredGridLayoutManager) feed.getLayoutManager()).getSpanCount());
        int before = items(circle);
        // The stub server's seeded posts, which must be at least five.
        assertTrue(before >= 5);

        // A second account, so the twenty posts come from another person and not from the viewer.
        String token = signInOverHttp();
        for (int i = 1; i <= 20; i++) Host.post("/api/v1/634d04fbcdf13", token, "content=第" + i + "条");
        // Pull-to-refresh reloads only the first page, which holds 20 of the posts.
        host.play("swipe recyclerView down");
        assertEquals(20, items(circle));
        host.play("tap \"第20条\""); // the newest first
        assertTrue(host.current() instanceof CircleDetailActivity);
        assertEquals("第20条", ((TextView) host.current().findViewById(R.id.tv_content)).getText().toString());
        host.play("back");
        host.play("swipe recyclerView up");
        // Load-more appends the older page, so the total is the seeded posts plus the twenty new
        // ones.
        assertEquals(before + 20, items(circle));
    }

    @Test
    public void mineAsksForALoginThenShowsTheAccountAndItsLists() throws Exception {
        host.play("tap ll_mine_tab");
        host.play("tap ll_header");
        assertTrue(host.current() instanceof LoginRegisterActivity);
        // Prefix and five digits make eleven; with the first value 501 this is 13900100501.
        String phone = "139001" + String.format("%05d", PHONES.incrementAndGet());
        // Accepts the agreement, switches to the sign-in form, enters the phone and asks for the
        // code.
        for (String step : new String[] {"tap iv_agree_check", "tap tv_sign", "type edt_phone " + phone, "tap ll_sign"}) {
            host.play(step);
        }
        // host.sms() returns the code the stub server sent, and typing it completes the sign-in.
        host.play("type edt_code " + host.sms());
        assertTrue(host.current() instanceof MainActivity);
        // A new account's default nickname is the prefix plus the phone's last four digits: for
        // 13900100501, substring(7) is "0501".
        assertEquals("用户" + phone.substring(7), text(R.id.tv_user_name));
        assertEquals("2", text(R.id.tv_num)); // the two unread notices

        host.play("tap ll_home_tab");
        host.play("tap \"中秋团圆\""); // viewed: a footprint
        host.play("tap iv_share"); // collected
        host.play("back");
        host.play("tap ll_mine_tab");
        Fragment mine = shown();
        host.play("tap iv_collection");
        assertTrue(host.screen().contains("暂无收藏")); // no post collected
        host.play("tap iv_two_work"); // the posters
        // The screen dump is the failure message, so a miss shows what was listed.
        assertTrue(host.screen(), host.screen().contains("中秋团圆"));
        host.play("tap iv_foot");
        assertTrue(host.screen(), host.screen().contains("中秋团圆"));
    }

    @Test
    public void minePostsLoadedOnDoNotRepeatAfterAnotherScreen() throws Exception {
        // Signs a fresh account in and returns its token for the posts made over HTTP.
        String token = host.signInFromMineTab("139001" + String.format("%05d", PHONES.incrementAndGet()));
        // 21 posts, one more than a page.
        for (int i = 1; i <= 21; i++) Host.post("/api/v1/634d04fbcdf13", token, "content=第" + i + "条");
        host.play("tap iv_public");
        Fragment mine = shown();
        // One load-more brings in the second page, with its single post.
        host.play("swipe recyclerView up");
        assertEquals(21, items(mine)); // twenty a page
        // Leaving for the profile and coming back must not reset the list's paging.
        host.play("tap ll_header"); // the profile, and back
        host.play("back");
        host.play("swipe recyclerView up");
        // A further load-more past the last page adds nothing, and the first page is not appended
        // again.
        assertEquals(21, items(mine));
    }

    private String text(int id) {
        // Looks the view up in whichever activity is current, which must hold a TextView with that
        // id.
        View v = host.current().findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Another person, signed in by code over plain HTTP: the token. */
    private static String signInOverHttp() throws Exception {
        // A separate prefix from the test's own accounts, but the same counter, so every number in
        // the run is distinct.
        String phone = "137001" + String.format("%05d", PHONES.incrementAndGet());
        // Host.signIn returns the user object, and only its token is kept.
        return Host.signIn(phone).get("user_token").getAsString();
    }

}
