/*
 * Tests the mine tab's profile editing, the fans and follows lists, the messages and the invite
 * page against the stub server. Each test signs a fresh account in through the mine tab, plays UI
 * steps through Host and checks the screen. It also checks what the app keeps in AccountManger or
 * what Host.post reads back from the server. Other people needed by a test, such as fans or a
 * commenter, are signed in over HTTP and act through Host.post. Native graphics mode lets avatar
 * cropping run on real bitmaps.
 */
package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.base.popu.ProgressUtils;
import com.ixvera.backduofen.host.Host;
import com.ixvera.backduofen.mine.AllMessageActivity;
import com.ixvera.backduofen.mine.MessageDetailActivity;
import com.ixvera.backduofen.mine.PersonDetailActivity;
import com.ixvera.backduofen.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicInteger;

/** The mine tab's profile, follows and fans, messages and invite. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: the avatar is cropped
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineProfileTest {
    /**
     * Shared by all tests here; the first account is 13608800101. The fans and commenters use the
     * same counter with another prefix, so no two numbers collide.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(100);
    private final Host host = new Host();
    /**
     * Set by signIn, and read by tests that derive the default nickname or a unique post text from
     * the last four digits.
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
    public void theProfileIsSavedAndTheMineTabShowsIt() throws Exception {
        signIn("136088" + String.format("%05d", PHONES.incrementAndGet()));
        host.play("tap ll_header");
        assertTrue(host.current() instanceof PersonDetailActivity);
        // Puts the image into the fake gallery before the picker opens, so the album has a photo
        // to choose.
        host.play("gallery stubs/host/resources/photos/gallery_flowers.png");
        // Opens the avatar chooser, picks the album, grants the two permission prompts, checks the
        // photo, confirms and crops; the sleep and wait give the picker and cropper time to load.
        for (String step : new String[] {"tap llyt_header", "tap tv_from_the_mobile_phone_photo_album_choice", "tap tv_right",
                "permit", "permit", "tap btnCheck", "sleep 800", "tap picture_tv_ok", "wait 1000", "tap menu_crop"}) {
            host.play(step);
        }
        host.play("type edt_nick_name 海报达人");
        host.play("type edt_id_name 爱做海报");
        // The sex dialog's second option has the same id as the album choice; the check below
        // expects it to mean 女.
        host.play("tap llyt_sex");
        host.play("tap tv_from_the_mobile_phone_photo_album_choice");
        host.play("tap tv_sure");
        host.play("tap llyt_birthday");
        // DatePicker months start at zero, so month 4 is saved as 05.
        datePicker().updateDate(1990, 4, 3); // the wheels turned to 3 May 1990
        host.play("tap tv_finish");
        host.play("tap tv_submit");
        assertEquals("修改成功", Host.toastText());
        assertTrue(host.current() instanceof MainActivity);
        assertEquals("海报达人", text(R.id.tv_user_name));
        assertEquals("爱做海报", text(R.id.tv_user_id));
        // The saved avatar is a server upload, so its URL starts with the stub server's base
        // address and the user uploads path.
        assertTrue(AccountManger.getInstance().getUserInfo().head_img.startsWith(StubServer.start() + "/uploads/user/"));
        host.play("tap ll_header"); // as the server keeps them
        assertEquals("女", text(R.id.tv_sex));
        assertEquals("1990-05-03", text(R.id.tv_birthday));
    }

    @Test
    public void anAvatarTakenWithTheCameraIsUploaded() throws Exception {
        signIn("136088" + String.format("%05d", PHONES.incrementAndGet()));
        host.play("tap ll_header");
        // Same chooser as the album route, but the camera step supplies the taken photo before the
        // crop.
        for (String step : new String[] {"tap llyt_header", "tap tv_taking_pictures", "tap tv_right", "permit", "permit",
                "sleep 800", "camera stubs/host/resources/photos/camera_shop.png", "wait 1000", "tap menu_crop", "tap tv_submit"}) {
            host.play(step);
        }
        assertEquals("修改成功", Host.toastText());
        // The avatar is uploaded with the profile: its URL points at the server's user uploads.
        assertTrue(AccountManger.getInstance().getUserInfo().head_img.startsWith(StubServer.start() + "/uploads/user/"));
    }

    @Test
    public void anEmptyNicknameIsNotSaved() throws Exception {
        signIn("136088" + String.format("%05d", PHONES.incrementAndGet()));
        host.play("tap ll_header");
        // Typing nothing clears the nickname field.
        host.play("type edt_nick_name");
        host.play("tap tv_submit");
        assertTrue(host.current() instanceof PersonDetailActivity);
        assertEquals("请输入昵称", Host.toastText());
        assertFalse(ProgressUtils.isShow()); // the "提交中..." dialog closes: the name can be typed again
        // Reads the user's info back from the server with the stored token and an empty body.
        JsonObject info = Host.post("/api/v1/5c78c4772da97", AccountManger.getInstance().getUserInfo().user_token, "");
        // The server still holds the default nickname built from the phone's last four digits.
        assertEquals("用户" + phone.substring(7), info.getAsJsonObject("data").get("user_nickname").getAsString());
    }

    @Test
    public void fansAndFollowsPageAndSearchAndAFollowBackAndAnUnfollowChangeThem() throws Exception {
        signIn("136088" + String.format("%05d", PHONES.incrementAndGet()));
        // The account's user id, which each fan sends to follow it.
        String me = AccountManger.getInstance().getUserId();
        String first = null;
        for (int i = 0; i < 21; i++) { // 21 people follow the account: one more than a page
            String[] fan = signInOverHttp();
            // Each new person follows the account by its user id.
            Host.post("/api/v1/60d9aaf19f356", fan[0], "userid=" + me);
            // Only the first fan's nickname is kept, as the search term.
            if (first == null) first = fan[1];
        }
        host.play("open .mine.follow.FoollowActivity");
        // The list shown on opening has no rows.
        assertEquals(0, rows());
        host.play("tap rl_live");
        host.play("wait 500");
        assertEquals(20, rows());
        assertEquals("粉丝(20)", text(R.id.center_title)); // the fans tab's count under its own label
        // Up to five load-more swipes, stopping once the second page brings the count past 20.
        for (int i = 0; i < 5 && rows() == 20; i++) host.play("swipe srl_refresh up");
        assertEquals(21, rows());
        // Searching the fans by the first fan's nickname narrows the list to that one person.
        host.play("type ed_search " + first);
        host.play("submit ed_search");
        assertEquals(1, rows());
        host.play("tap \"互相关注\""); // followed back
        // After the follow-back, that row's button reads 关注, as the screen dump shows.
        assertTrue(host.screen(), host.screen().contains("tv_name=\"" + first + "\" tv_unFollow=\"关注\""));
        host.play("tap rl_article");
        host.play("wait 500");
        // A refresh loads the follows list, which now holds the one person followed back.
        host.play("swipe srl_refresh down");
        assertEquals(1, rows());
        assertEquals("关注(1)", text(R.id.center_title));
        host.play("tap \"关注\""); // no longer followed
        // Unfollowing removes the row at once.
        assertEquals(0, rows());
    }

    @Test
    public void theOverviewCountsUnreadAndListingOrOpeningAMessageReadsIt() throws Exception {
        signIn("136088" + String.format("%05d", PHONES.incrementAndGet()));
        // The last four digits make the post text unique, so the search below finds only this
        // post.
        String content = "新帖" + phone.substring(7);
        Host.post("/api/v1/634d04fbcdf13", AccountManger.getInstance().getUserInfo().user_token, "content=" + content);
        JsonObject feed = Host.post("/api/v1/634d192313fef", null, "search=" + content);
        // The post's id is the first item of the nested data list.
        String id = feed.getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        String[] other = signInOverHttp();
        // Another person comments on the post, which makes one unread comment message for the
        // account.
        Host.post("/api/v1/634d1cda9d502", other[0], "id=" + id + "&content=拍得真好");
        host.play("tap iv_message");
        assertTrue(host.current() instanceof AllMessageActivity);
        // Two unread notices await a new account.
        assertEquals("2", text(R.id.tv_num_notice));
        assertEquals("1", text(R.id.tv_num_comment));
        assertEquals("评论了你的帖子", text(R.id.tv_comment_content));
        host.play("tap ll_comment");
        assertTrue(host.screen(), host.screen().contains("tv_name=\"" + other[1] + "\" tv_content=\"拍得真好\""));
        host.play("back");
        // Listing the comments marks them read, so the comment badge is no longer on the screen.
        assertFalse(host.screen().contains("tv_num_comment"));
        host.play("tap ll_notice");
        host.play("tap \"欢迎加入\"");
        assertTrue(host.current() instanceof MessageDetailActivity);
        assertEquals("欢迎使用本应用，快去制作第一张海报吧。", text(R.id.tv_content));
        host.play("back");
        host.play("back");
        // Opening one notice marks only it read, leaving one of the two unread.
        assertEquals("1", text(R.id.tv_num_notice));
        host.play("tap ll_order");
        assertTrue(host.screen().contains("暂无内容")); // a new account has no orders
    }

    @Test
    public void theSeedAuthorsOrderMessagesAreListedNewestFirst() throws Exception {
        // A seeded account that already has order messages.
        signIn("13700000101");
        host.play("tap iv_message");
        host.play("tap ll_order");
        String screen = host.screen();
        // Both texts must be present, and the signed one must come first, so the list is newest
        // first.
        assertTrue(screen, screen.indexOf("订单已签收") >= 0 && screen.indexOf("订单已签收") < screen.indexOf("订单已发货"));
    }

    @Test
    public void theInviteShowsTheServersCodeAndQrSavesTheCardAndCopiesItsLink() throws Exception {
        signIn("136088" + String.format("%05d", PHONES.incrementAndGet()));
        host.play("open .mine.ShareFriendsActivity");
        String code = AccountManger.getInstance().getUserInfo().invite_code;
        assertEquals(code, text(R.id.tv_code));
        // Gives the QR code time to be drawn into iv_code.
        host.play("wait 300");
        assertNotNull(((ImageView) host.find("iv_code")).getDrawable());
        host.play("tap tv_save");
        // Grants storage access, needed to save the card.
        host.play("permit");
        assertEquals("保存成功", Host.toastText()); // the card, into the phone's pictures
        host.play("tap tv_share");
        host.play("tap tv_copy");
        assertEquals("复制成功", Host.toastText());
        ClipboardManager clipboard = (ClipboardManager) host.current().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the stub server's base address, "/invite?code=" and the account's
        // invite code.
        assertEquals(StubServer.start() + "/invite?code=" + code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The rows of the list on the screen. */
    private int rows() {
        // Counts the rv_content list's adapter data in the current screen.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) host.find("rv_content")).getAdapter()).getData().size();
    }

    /** Another person, signed in by code over plain HTTP: the token and the nickname. */
    private static String[] signInOverHttp() throws Exception {
        // A prefix kept apart from the signed-in account's numbers, on the same counter.
        String mobile = "136089" + String.format("%05d", PHONES.incrementAndGet());
        JsonObject user = Host.signIn(mobile);
        // Index 0 is the token and index 1 the nickname.
        return new String[] {user.get("user_token").getAsString(), user.get("user_nickname").getAsString()};
    }

    /** The birthday picker's date wheels, in the picker's timepicker frame. */
    private DatePicker datePicker() {
        ViewGroup frame = (ViewGroup) host.find("timepicker");
        // The wheels are the first child of the frame's first child, so a change to that layout
        // breaks this lookup.
        return (DatePicker) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
    }

    /** Signs the account in by SMS code from the mine tab's header. */
    private void signIn(String mobile) throws Exception {
        // Stored before signing in, so tests can derive the default nickname or unique texts from
        // it.
        phone = mobile;
        host.signInFromMineTab(phone);
    }

    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

}
