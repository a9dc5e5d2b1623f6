/*
 * Each test sends a real ProRequest POST to a JDK HttpServer on a local port, then runs
 * Robolectric's main looper until one of the callbacks records a string in result. The handler
 * reads status and body, which post sets just before each request, so every test picks the
 * server's reply. The handler also puts the request's user-token header into the reply in place of
 * TOKEN, so the parsed data shows which token the request layer sent. The tests cover parsing into
 * the callback's generic type, failures on an HTTP error or an unreadable body, and logout on
 * codes -201 and -202.
 */
package com.ixvera.backduofen;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.utils.CommonConfig;
import com.ixvera.backduofen.settings.bean.TreatyBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;

/** ProRequest and the interceptors AppApplication sets up, against a server of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private HttpServer server;
    private int status;
    private String body;
    private String result;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; post reads it back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String token = ex.getRequestHeaders().getFirst("user-token");
            // A missing header becomes the text "null", so the signed-out case also gives
            // "ok:1:null".
            byte[] out = body.replace("TOKEN", String.valueOf(token)).getBytes(UTF_8);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Posts to the test server; result is "ok:" + the parsed data's content, or "fail:code". */
    private void post(int status, String body) throws InterruptedException {
        this.status = status;
        this.body = body;
        // Cleared so the wait loop below can tell when a callback has run.
        result = null;
        ProRequest.get(this).setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api")
                .addParam("category_id", 15).build()
                .postAsync(new ICallback<MyBaseResponse<TreatyBean>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<TreatyBean> data) {
                        result = "ok:" + data.code + ":" + (data.data == null ? null : data.data.content);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        result = "fail:" + errorCode;
                    }
                });
        // Callbacks arrive on the main looper, which Robolectric runs only when idled, so it is
        // idled every 5 ms for up to five seconds; if no callback fires, result stays null and the
        // test's assertion fails.
        for (long end = System.currentTimeMillis() + 5000; result == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * setHeaders runs after setUserInfo so the next request carries the new token, as the first
     * test checks with "ok:1:tok-1".
     */
    private static void login(String token) {
        UserInfo user = new UserInfo();
        user.id = "7";
        user.user_token = token;
        AccountManger.getInstance().setUserInfo(user);
        CommonConfig.setHeaders();
    }

    @Test
    public void bodyIsParsedIntoTheCallbacksTypeAndTheTokenIsSent() throws Exception {
        AccountManger.getInstance().logout(); // the account outlives a test's Application
        // Refreshed after logout so the first request goes without a token.
        CommonConfig.setHeaders();
        post(200, "{\"code\":1,\"msg\":\"\",\"data\":{\"name\":\"n\",\"content\":\"TOKEN\"}}");
        assertEquals("ok:1:null", result);
        login("tok-1");
        post(200, "{\"code\":1,\"msg\":\"\",\"data\":{\"name\":\"n\",\"content\":\"TOKEN\"}}");
        assertEquals("ok:1:tok-1", result);
    }

    @Test
    public void httpErrorsAndUnreadableBodiesFail() throws Exception {
        post(500, "{\"code\":1}");
        assertEquals("fail:500", result);
        post(200, "<html>not json</html>");
        // -2 is what the layer reports when a 200 body cannot be parsed as JSON.
        assertEquals("fail:-2", result);
    }

    @Test
    public void expiredOrReplacedTokenLogsOut() throws Exception {
        login("tok-2");
        post(200, "{\"code\":-201,\"msg\":\"登录已过期\"}");
        assertFalse(AccountManger.getInstance().isLogin());
        // For -201 the toast shows the server's msg.
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());

        login("tok-3");
        post(200, "{\"code\":-202,\"msg\":\"\"}");
        assertFalse(AccountManger.getInstance().isLogin());
        // For -202 the toast is a fixed text even though msg is empty.
        assertEquals("您的账号已在其他的设备登录,请重新登录", ShadowToast.getTextOfLatestToast());

        login("tok-4");
        post(200, "{\"code\":1,\"msg\":\"\",\"data\":{\"name\":\"n\",\"content\":\"\"}}");
        // An ordinary code keeps the session.
        assertTrue(AccountManger.getInstance().isLogin());
    }
}
