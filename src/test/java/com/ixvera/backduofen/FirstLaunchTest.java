/*
 * Checks the splash screen's agreement popup and the timed routes that follow it, by booting the
 * app through Host and reading the flags it stores in SpUtils. Tapping agree with the tick set
 * stores "isFirst", and leaving the guide stores "isStart". Tests that preset these flags before
 * booting take the later-launch routes. Each test boots on its own, and close releases the host
 * afterwards.
 */
package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvera.backduofen.base.WebViewActivity;
import com.ixvera.backduofen.host.Host;
import com.ixvera.base.updater.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's start, from the splash and its agreement popup on. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    private final Host host = new Host();

    @After
    public void close() {
        host.close();
    }

    /**
     * A key that was never written reads as false, so an absent flag counts the same as one stored
     * false.
     */
    private static boolean stored(String key) {
        return SpUtils.getInstance(RuntimeEnvironment.getApplication()).getBoolean(key, false);
    }

    @Test
    public void agreeNeedsTheTickThenGuideShowsServerBannersAndLeaves() throws Exception {
        host.boot();
        assertTrue(host.current() instanceof SplashActivity);
        // Tapping agree before ticking iv_read only shows the toast and stores nothing.
        host.play("tap consent_discount");
        assertEquals("请阅读并同意《平台用户协议》与《平台隐私协议》", ShadowToast.getTextOfLatestToast());
        assertFalse(stored("isFirst"));

        host.play("tap iv_read");
        host.play("tap consent_discount");
        assertTrue(stored("isFirst"));
        Activity guide = host.current();
        assertTrue(guide instanceof GuidePageActivity);
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter().getCount());

        host.play("tap tv_time");
        assertTrue(stored("isStart"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void agreementLinksShowTheServersTexts() throws Exception {
        host.boot();
        String[][] links = {{"tv_user", "平台用户协议"}, {"tv_privacy", "平台隐私协议"}};
        for (String[] link : links) {
            host.play("tap " + link[0]);
            Activity web = host.current();
            assertTrue(web instanceof WebViewActivity);
            assertEquals(link[1], ((TextView) web.findViewById(R.id.center_title)).getText().toString());
            // The agreement text is read from the web view's last loadDataWithBaseURL call, so the
            // check sees the HTML the activity built, with the title as an h3 heading.
            String html = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains("<h3>" + link[1] + "</h3>"));
            host.play("back");
        }
        assertTrue(host.current() instanceof SplashActivity);
    }

    @Test
    public void disagreeFinishesEveryActivity() throws Exception {
        host.boot();
        Activity splash = host.current();
        host.play("tap cancel_discount");
        assertTrue(splash.isFinishing());
        // Once the splash finishes, no activity is left and host.current() is null, while isFirst
        // stays unset.
        assertNull(host.current());
        assertFalse(stored("isFirst"));
    }

    @Test
    public void backOnTheAgreementUndimsTheSplash() throws Exception {
        host.boot();
        Activity splash = host.current();
        // The agreement popup dims the splash window to alpha 0.6, and back dismisses it and
        // restores 1.
        assertEquals(0.6f, splash.getWindow().getAttributes().alpha, 0);
        host.play("back");
        assertEquals(1f, splash.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void laterLaunchWaitsThenShowsTheGuideWhichLeavesByItself() throws Exception {
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isFirst", true);
        host.boot();
        assertTrue(host.current() instanceof SplashActivity);
        // At 2900 ms the splash is still current, and after 200 more (3100 in all) the guide is
        // open, so the splash's delay lies between 2900 and 3100 ms.
        host.play("wait 2900");
        assertTrue(host.current() instanceof SplashActivity);
        host.play("wait 200");
        Activity guide = host.current();
        assertTrue(guide instanceof GuidePageActivity);
        // Within a further 5000 ms the guide finishes by itself, MainActivity opens and isStart is
        // stored.
        host.play("wait 5000");
        assertTrue(guide.isFinishing());
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(stored("isStart"));
    }

    @Test
    public void backOnTheSplashBeforeItsWaitOpensNothingLater() throws Exception {
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isFirst", true);
        host.boot();
        // Leaving the splash before its delay ends must drop the pending move, so that after 3100
        // ms no activity is open.
        host.play("back");
        host.play("wait 3100");
        assertNull(host.current());
    }

    @Test
    public void laterLaunchAfterTheGuideGoesToMain() throws Exception {
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        // With both flags set, the splash skips the guide and goes straight to MainActivity after
        // its wait.
        sp.putBoolean("isFirst", true);
        sp.putBoolean("isStart", true);
        host.boot();
        Activity splash = host.current();
        host.play("wait 3100");
        assertTrue(splash.isFinishing());
        assertTrue(host.current() instanceof MainActivity);
    }
}
