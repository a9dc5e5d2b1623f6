/*
 * Robolectric tests that play WeChat answer lines through a Host and check the activity each line
 * opened. The test instance subscribes to the default EventBus. It records each BaseResp as "resp"
 * plus its error code and each posted String as is, so tests compare that list in arrival order.
 * Registration comes after host.boot(), and close() unregisters before closing the host.
 */
package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvera.backduofen.host.Host;
import com.ixvera.backduofen.wxapi.WXEntryActivity;
import com.ixvera.backduofen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** WeChat's result intents, as the WeChat app sends them, reach the .wxapi activities. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {
    private final Host host = new Host();
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onResp(BaseResp resp) {
        events.add("resp " + resp.errCode);
    }

    @Subscribe
    public void onText(String text) {
        events.add(text);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        host.close();
    }

    /** The activity WeChat's answer opened; it finishes itself, so the host has dropped it. */
    private Activity answer(String line) throws Exception {
        host.play(line);
        // The newest entry of host.opened is taken as the activity this line opened.
        return host.opened.get(host.opened.size() - 1);
    }

    @Test
    public void paymentResultsPostEventsOrSayWhyAndClose() throws Exception {
        host.boot();
        // Registering only after boot keeps events posted during boot out of the list.
        EventBus.getDefault().register(this);
        Activity pay = answer("wechat pay 0");
        assertTrue(pay instanceof WXPayEntryActivity);
        assertTrue(pay.isFinishing());
        // Code 0 must give the response event first, then the text.
        assertEquals(List.of("resp 0", "微信支付"), events);

        // For codes -2 and -1 only finishing and the latest toast's text are checked, not events.
        assertTrue(answer("wechat pay -2").isFinishing());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(answer("wechat pay -1").isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareResultReachesTheEntryActivity() throws Exception {
        host.boot();
        Activity entry = answer("wechat share 0");
        assertTrue(entry instanceof WXEntryActivity);
        assertTrue(entry.isFinishing());
    }
}
