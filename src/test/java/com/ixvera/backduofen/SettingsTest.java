/*
 * Each test starts the app signed out, signs in with a new phone number and opens settings, then
 * drives the screens with Host.play steps. It checks toasts and views, and it also checks the
 * server's state directly through Host.post with the current user's token. PHONES is static, so no
 * two tests in one JVM share a number, and a changed password, moved phone or cancelled account in
 * one test cannot affect another.
 */
package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.host.Host;
import com.ixvera.backduofen.login.LoginRegisterActivity;
import com.ixvera.backduofen.server.StubServer;
import com.ixvera.backduofen.settings.ClearAccountStateActivity;
import com.ixvera.backduofen.settings.EnlargePhotoActivity;
import com.ixvera.backduofen.settings.FeedBackActivity;
import com.ixvera.backduofen.settings.ModifyPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** The settings: account safety, cancelling the account, feedback, cache, updates, about, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    private static final AtomicInteger PHONES = new AtomicInteger(100);
    private final Host host = new Host();
    private String phone;

    @Before
    public void start() throws Exception {
        host.launchSignedOut();
        // Five digits after the six-digit prefix give an eleven-digit number, for example 101
        // gives 13607700101.
        phone = "136077" + String.format("%05d", PHONES.incrementAndGet());
        host.signInFromMineTab(phone);
        play("tap iv_setting");
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void thePasswordIsSetByCodeThenChangedWithTheOldOne() throws Exception {
        // The code route sets abc123 first, and the old-password screen then needs it as the
        // original password.
        play("tap rl_account_security", "tap rl_modify_pwd", "tap tv_mobile_number_modification", "tap tv_change_password_code");
        play("type et_text " + host.sms(), "tap btn_next", "type edt_modify_new_password abc123",
                "type edt_modify_password abc123", "tap tv_modify_password_submit", "tap tv_old_password_modification");
        play("type et_old_pass wrong123", "type et_new_pass xyz789", "type et_confirm_new_pass xyz789", "tap tv_finish");
        assertEquals("原密码错误", Host.toastText());
        // Only the confirm field is typed again; the old and new fields keep the text from the
        // last attempt.
        play("type et_old_pass abc123", "type et_confirm_new_pass xyz788", "tap tv_finish");
        assertEquals("密码不一致", Host.toastText());
        play("type et_confirm_new_pass xyz789", "tap tv_finish");
        assertEquals("修改成功", Host.toastText());
        // A sign-in with the new password that returns code 1 shows the server stored it.
        assertEquals(1, Host.post("/api/v1/5c78dbfd977cf", null, "mobile=" + phone + "&password=xyz789").get("code").getAsInt());
    }

    @Test
    public void thePhoneIsReboundByACodeToTheNewNumberAndAWrongCodeIsRefused() throws Exception {
        // Same five-digit suffix under another prefix, so the new number is also unique to this
        // test, for example 13607800101.
        String next = "136078" + phone.substring(6);
        play("tap rl_account_security", "tap rl_modify_phone", "tap tv_change_password_code");
        play("type et_text " + host.sms(), "tap btn_next", "type edt_modify_new_phone " + next, "tap tv_modify_code");
        String code = host.sms();
        // Any code other than the one just sent, so the server must refuse it.
        play("type edt_modify_code " + (code.equals("0000") ? "1111" : "0000"), "tap tv_modify_confirm");
        assertEquals("验证码错误", Host.toastText());
        play("type edt_modify_code " + code, "tap tv_modify_confirm");
        assertEquals("手机号修改成功", Host.toastText());
        assertEquals(next, userInfo().get("_mobile").getAsString());
    }

    @Test
    public void thePayPasswordIsSetAndChangedAfterTheCode() throws Exception {
        play("tap rl_account_security");
        // The first pass sets the pay password and the second changes it, both by the same code
        // route.
        for (String password : new String[] {"135790", "246801"}) {
            play("tap rl_modify_pay_pwd", "tap tv_change_password_code");
            play("type et_text " + host.sms(), "tap btn_next", "type et_text " + password, "tap tv_confirm");
            assertEquals("支付密码设置成功", Host.toastText());
        }
        // The first password no longer matches and the second does.
        assertEquals(0, payCheck("135790"));
        assertEquals(1, payCheck("246801"));
    }

    @Test
    public void aWrongCodeDoesNotVerifyThePhone() throws Exception {
        play("tap rl_account_security", "tap rl_modify_pay_pwd", "tap tv_change_password_code");
        // The sent code is read only to type a different one.
        play("type et_text " + (StubServer.lastCode().equals("0000") ? "1111" : "0000"), "tap btn_next");
        assertEquals("验证码错误", Host.toastText());
        assertTrue(host.current() instanceof ModifyPwdActivity);
    }

    @Test
    public void cancellingTheAccountMarksItAndEndsTheSession() throws Exception {
        // Kept so that after the cancel the old session can be checked on the server.
        String token = AccountManger.getInstance().getUserInfo().user_token;
        play("tap tv_cancellation_account", "tap tv_next", "tap \"不想使用了\"", "tap tv_write_next", "tap tv_check_ok", "tap tv_right");
        assertTrue(host.screen().contains("注销申请已提交，等待审核"));
        play("back", "back");
        assertEquals("请登录/注册", ((TextView) host.current().findViewById(R.id.tv_user_name)).getText().toString());
        // -201 shows the cancelled account's token no longer works.
        assertEquals(-201, Host.post("/api/v1/60fa2181a3e84", token, "").get("code").getAsInt());
        // Signing in again with the same number leads to the account-state screen, which shows the
        // reason given.
        play("tap ll_header", "tap iv_agree_check", "tap tv_sign", "type edt_phone " + phone, "tap ll_sign");
        play("type edt_code " + host.sms(), "tap iv_setting", "tap rl_account_security", "tap tv_logout");
        assertTrue(host.current() instanceof ClearAccountStateActivity);
        assertTrue(host.screen().contains("注销理由:不想使用了"));
    }

    @Test
    public void feedbackIsSentWithItsPhotoAndListedAndThePhotoOpensEnlarged() throws Exception {
        play("tap rl_feedback", "tap \"使用问题\"", "type edt_content 海报颜色偏暗",
                "gallery stubs/host/resources/photos/gallery_flowers.png", "tap picture_sgv_tv_add", "permit", "tap btnCheck", "tap picture_tv_ok");
        play("tap tv_submit");
        assertEquals("反馈成功", Host.toastText());
        play("tap rl_feedback", "tap right_title");
        // The screen dump is the failure message, so a failed match shows what was listed.
        assertTrue(host.screen(), host.screen().contains("tv_connet=\"海报颜色偏暗\" tv_type=\"反馈类型：使用问题\""));
        play("tap ngv_image");
        assertTrue(host.current() instanceof EnlargePhotoActivity);
    }

    @Test
    public void feedbackWithNoTextIsNotSent() throws Exception {
        play("tap rl_feedback", "tap tv_submit");
        assertEquals("请输入反馈内容", Host.toastText());
        assertTrue(host.current() instanceof FeedBackActivity);
    }

    @Test
    public void clearingTheCacheShowsWhatRemains() throws Exception {
        // 4096 bytes, shown as 4KB; leaving settings and opening it again makes it measure the
        // cache anew.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "tile.bin").toPath(), new byte[4096]);
        play("back", "tap iv_setting");
        assertEquals("4KB", text(R.id.tv_clear_cache));
        play("tap ll_clear_cache", "tap tv_right");
        assertEquals("0KB", text(R.id.tv_clear_cache));
        // The cache directory itself must be empty, not only the label.
        assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().list().length);
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        play("tap ll_updates", "tap \"立即更新\"");
        assertEquals("下载完成", Host.toastText()); // then handed to the installer (printed as an intent to another app)
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "update_1.1.0.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("1.1.0"));
    }

    @Test
    public void withNoNewerVersionTheCodesMessageShows() throws Exception {
        // Raising the installed versionCode to 2 makes the update check find no newer version.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        play("tap ll_updates");
        assertEquals("已是最新版本~", Host.toastText());
    }

    @Test
    public void aboutContactAndAgreementsShowTheServersContentAndLogoutEndsTheSession() throws Exception {
        play("tap rl_about");
        assertEquals("海报设计与电子墨水屏投屏平台", text(R.id.tv_content));
        play("back", "tap rl_contact");
        assertEquals("400-000-0000", text(R.id.tv_customer_service_telephone));
        play("back", "tap tv_privacy_policy");
        assertTrue(host.screen().contains("平台隐私协议"));
        play("back", "tap bt_out_login", "tap tv_right"); // the main screen, then the sign-in screen on it
        assertTrue(host.current() instanceof LoginRegisterActivity);
        play("back", "tap ll_mine_tab");
        assertEquals("请登录/注册", text(R.id.tv_user_name));
    }

    private int payCheck(String password) throws Exception {
        // Gets the server's falg value, which these tests read as 1 when the password matches the
        // current pay password and 0 when it does not.
        return Host.post("/api/v1/60cc7440e5f35", AccountManger.getInstance().getUserInfo().user_token, "pay_password=" + password).get("falg").getAsInt();
    }

    private JsonObject userInfo() throws Exception {
        // The signed-in user's record on the server, used to read the stored number after a
        // rebind.
        return Host.post("/api/v1/5c78c4772da97", AccountManger.getInstance().getUserInfo().user_token, "").getAsJsonObject("data");
    }

    private void play(String... steps) throws Exception {
        for (String step : steps) host.play(step);
    }

    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }
}
