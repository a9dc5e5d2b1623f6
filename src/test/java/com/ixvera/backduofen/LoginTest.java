/*
 * Signs in by SMS code through the app's login screens, then checks AccountManger, the token the
 * app's own requests carry, and what survives a reset of the manager's singleton. start gives each
 * test a new phone number from PHONES before a signed-out launch, and close releases the host.
 * openLogin reaches the login entry through its ARouter path, as account-gated screens do. signIn
 * then walks it to RegisterActivity and enters the code from host.sms(). profileId sends a real
 * request and pumps the main looper until its callback answers.
 */
package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvera.backduofen.base.app.BaseRequestApi;
import com.ixvera.backduofen.base.bean.UserInfo;
import com.ixvera.backduofen.base.http.MyBaseResponse;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.utils.CommonConfig;
import com.ixvera.backduofen.host.Host;
import com.ixvera.backduofen.login.ForgetActivity;
import com.ixvera.backduofen.login.LoginActivity;
import com.ixvera.backduofen.login.LoginRegisterActivity;
import com.ixvera.backduofen.login.RegisterActivity;
import com.ixvera.backduofen.login.presenter.LoginPresenter;
import com.ixvera.backduofen.server.StubServer;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/** Sign in by SMS code, its mistakes, a reset password and the account it leaves. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Static, so the numbers keep rising across tests and no test reuses a phone another one
     * registered. The first test gets "138001" + "00101" = "13800100101".
     */
    private static final AtomicInteger PHONES = new AtomicInteger(100);
    private final Host host = new Host();
    private String phone;

    @Before
    public void start() throws Exception {
        phone = "138001" + String.format("%05d", PHONES.incrementAndGet());
        host.launchSignedOut(); // the splash leaves for "/main/main"
    }

    @After
    public void close() {
        host.close();
    }

    /** The login entry, as the screens that need an account open it. */
    private void openLogin() throws Exception {
        ARouter.getInstance().build("/login/login").navigation();
        // A short wait is played before the check, so the activity that navigation started is the
        // current one.
        host.play("wait 10");
        assertTrue(host.current() instanceof LoginRegisterActivity);
    }

    private void signIn() throws Exception {
        openLogin();
        // The agreement tick must come first, because without it tv_sign only shows the agreement
        // toast, as the first test checks.
        host.play("tap iv_agree_check");
        host.play("tap tv_sign");
        host.play("type edt_phone " + phone);
        host.play("tap ll_sign");
        assertTrue(host.current() instanceof RegisterActivity);
        host.play("type edt_code " + host.sms());
    }

    /** A request of the app's own, to the account's profile, with the headers it sends. */
    private String profileId() throws Exception {
        // A one-slot array holds the answer because the anonymous callback can only write through
        // an effectively final local.
        String[] out = {null};
        ProRequest.get(this).setUrl(BaseRequestApi.getUrl("/api/v1/5c78c4772da97")).build()
                .postAsync(new ICallback<MyBaseResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<UserInfo> data) {
                        // Answers "code:id", or "code:null" when the response carries no data, as
                        // in "-202:null" after another device signs in.
                        out[0] = data.code + ":" + (data.data == null ? null : data.data.id);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        out[0] = "fail";
                    }
                });
        // Each round idles the main looper so that queued callbacks run, then sleeps 5 ms. The
        // loop stops at the first answer or after 5 seconds, and in the latter case null is
        // returned.
        for (long end = System.currentTimeMillis() + 5000; out[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return out[0];
    }


    @Test
    public void signInStoresTheAccountSendsItsTokenAndKeepsThePhone() throws Exception {
        openLogin();
        host.play("tap tv_sign");
        assertEquals("请阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof LoginRegisterActivity);
        host.play("tap tv_user");
        assertEquals("平台用户协议", ((TextView) host.current().findViewById(R.id.center_title)).getText().toString());
        host.play("back");
        signIn();
        assertTrue(AccountManger.getInstance().isLogin());
        UserInfo user = AccountManger.getInstance().getUserInfo();
        assertEquals(phone, user._mobile);
        // "1:" plus the stored id means the request carried this account's token and got back its
        // profile.
        assertEquals("1:" + user.id, profileId());

        openLogin();
        host.play("tap iv_agree_check");
        host.play("tap tv_sign");
        // Reopening the login entry fills edt_phone with the phone last signed in.
        assertEquals(phone, ((EditText) host.current().findViewById(R.id.edt_phone)).getText().toString());
    }

    @Test
    public void emptyOrMalformedPhoneOrWrongCodeSignsNobodyIn() throws Exception {
        openLogin();
        host.play("tap iv_agree_check");
        host.play("tap tv_sign");
        // lastCode is read before the empty and malformed attempts, so an unchanged value
        // afterwards shows that no new code was sent.
        String sent = StubServer.lastCode();
        host.play("tap ll_sign");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // Seven digits make a malformed number.
        host.play("type edt_phone 1380013");
        host.play("tap ll_sign"); // the button is disabled while the phone is malformed
        assertTrue(host.current() instanceof LoginActivity);
        assertEquals(sent, StubServer.lastCode());

        host.play("type edt_phone " + phone);
        host.play("tap ll_sign");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Picks whichever of "0000" and "1111" differs from the sent code, so the typed code is
        // wrong whatever code was issued.
        String wrong = StubServer.lastCode().equals("0000") ? "1111" : "0000";
        host.play("type edt_code " + wrong);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManger.getInstance().isLogin());
        assertTrue(host.current() instanceof RegisterActivity);
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        signIn();
        AccountManger.getInstance().logout();
        // The reset runs twice with different passwords, so the later logins can show that only
        // the latest password is accepted.
        for (String password : new String[] {"first111", "second22"}) {
            ARouter.getInstance().build("/login/forget").navigation();
            host.play("wait 10");
            assertTrue(host.current() instanceof ForgetActivity);
            host.play("type edt_phone " + phone);
            host.play("tap tv_code");
            host.play("type edt_code " + host.sms());
            host.play("type edt_password " + password);
            host.play("tap tv_confirm");
            assertFalse(host.current() instanceof ForgetActivity);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("phone", phone);
        try (ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class, intent).setup()) {
            // A LoginPresenter bound to this RegisterActivity sends the password logins directly,
            // and the toast and account state are read after a 10 ms wait.
            LoginPresenter presenter = new LoginPresenter(c.get());
            presenter.loginRequest(phone, "first111");
            host.play("wait 10");
            assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(AccountManger.getInstance().isLogin());
            presenter.loginRequest(phone, "second22");
            host.play("wait 10");
            assertTrue(AccountManger.getInstance().isLogin());
        }
    }

    @Test
    public void anotherDevicesLoginOrAnUnknownTokenLogsOut() throws Exception {
        signIn();
        // Signing the same phone in again outside the app makes the app's token stale. The next
        // request answers -202, and the app logs out and shows the toast.
        Host.signIn(phone); // another device
        assertEquals("-202:null", profileId());
        assertFalse(AccountManger.getInstance().isLogin());
        assertEquals("您的账号已在其他的设备登录,请重新登录", ShadowToast.getTextOfLatestToast());

        // A user whose token is "unknown" is installed, and setHeaders is called so that the next
        // request sends that token. The request answers -201 and logs the app out.
        UserInfo stale = new UserInfo();
        stale.user_token = "unknown";
        AccountManger.getInstance().setUserInfo(stale);
        CommonConfig.setHeaders();
        assertEquals("-201:null", profileId());
        assertFalse(AccountManger.getInstance().isLogin());
        assertEquals("登录已失效,请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAccountIsRestoredOnTheNextLaunchUntilLogout() throws Exception {
        signIn();
        String token = AccountManger.getInstance().getUserInfo().user_token;
        // Reflection clears the private static instance field, so the next getInstance builds a
        // new manager from what was stored.
        Field instance = AccountManger.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // a new process reads what was stored
        assertEquals(token, AccountManger.getInstance().getUserInfo().user_token);
        AccountManger.getInstance().logout();
        instance.set(null, null);
        // After logout nothing is restored: getUserInfo is null and getUserId is the empty string.
        assertNull(AccountManger.getInstance().getUserInfo());
        assertEquals("", AccountManger.getInstance().getUserId());
    }
}
