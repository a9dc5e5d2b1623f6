/*
 * Drives the poster editor end to end. A template's 二创 opens DesignActivity, whose
 * SubtitlesEditViewContainer holds one StickerView per element. Edits, saves, shares and
 * projections are checked against those sticker views, toasts, the current activity and the
 * server's records. Saved works are read back through two calls: works lists the account's works,
 * and elements returns a work's stored element JSON. Reopening a saved work goes through ARouter's
 * /design/editor route with the work's id.
 */
package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.nfc.NfcAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.ixvera.backduofen.base.nfc.utils.SpUtils;
import com.ixvera.backduofen.base.widget.sticker.StickerView;
import com.ixvera.backduofen.device.screen.ProjectionScreenActivity;
import com.ixvera.backduofen.login.LoginRegisterActivity;

import com.ixvera.backduofen.base.manager.AccountManger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.backduofen.base.widget.sticker.TextDrawable;
import com.ixvera.backduofen.design.DesignActivity;
import com.ixvera.backduofen.design.DesignTextActivity;
import com.ixvera.backduofen.host.Host;
import com.ixvera.backduofen.mine.MyWorkActivity;
import com.pritaro.subtitles.SubtitlesEditViewContainer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import java.util.concurrent.atomic.AtomicInteger;

/** The poster editor: making a poster, editing a saved work, sharing and projecting; the sticker rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DesignEditorTest {
    /**
     * Numbers are 135120 plus this counter, for example 13512000101 for the first sign-in.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(100);
    private static final String PHOTOS = "stubs/host/resources/photos/";
    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        host.launchSignedOut();
    }

    @After
    public void close() {
        host.close();
    }

    private void play(String... steps) throws Exception {
        for (String step : steps) host.play(step);
    }

    private void signIn() throws Exception {
        host.signInFromMineTab("135120" + String.format("%05d", PHONES.incrementAndGet()));
    }

    /** The template's "二创" with storage allowed before (the editor asks for nothing else then). */
    private SubtitlesEditViewContainer useTemplate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The wait lets the template's elements reach the canvas before the caller counts them.
        play("tap ll_home_tab", "tap \"中秋团圆\"", "tap tv_creation", "tap \"同意\"", "permit", "permit", "wait 500");
        assertTrue(host.current() instanceof DesignActivity);
        return host.current().findViewById(R.id.subtitlesEditViewContainer);
    }

    @Test
    public void aPosterFromATemplateIsCompletedIntoAWork() throws Exception {
        signIn();
        SubtitlesEditViewContainer canvas = useTemplate();
        // The list is live, so later asserts on the same canvas see every sticker added
        // afterwards.
        assertEquals(2, canvas.stickerViews.size()); // the template's image and text
        // tv_characters adds a text sticker, the drag selects it, and tv_editor opens its text
        // editor.
        play("tap tv_characters", "drag subtitlesEditViewContainer 120 213", "tap tv_editor", "wait 500");
        assertTrue(host.current() instanceof DesignTextActivity);
        play("tap tv_text", "type et_text 开业大吉", "tap iv_text_font", "wait 500", "tap \"字体颜色\"", "wait 500", "tap rl_color", "tap tv_complete");
        assertTrue(host.current() instanceof DesignActivity);
        // Index 2 is the text added above, after the template's image at 0 and its text at 1.
        TextDrawable text = (TextDrawable) canvas.stickerViews.get(2).getSticker().getDrawable();
        assertEquals("开业大吉", text.getText().toString());
        assertEquals(0xFF333333, text.getTextColor());
        assertEquals("2", canvas.stickerViews.get(2).getSticker().urlId); // the second font
        play("gallery " + PHOTOS + "gallery_flowers.png", "tap tv_mine", "tap tv_add_image", "tap \"同意\"", "permit",
                "tap btnCheck", "tap picture_tv_ok", "tap tv_complete", "tap iv_src", "wait 500");
        // The gallery picture makes a fourth sticker: two from the template, the added text, and
        // this image.
        assertEquals(4, canvas.stickerViews.size());
        play("tap tv_title", "type et_title 开业海报", "tap btn_right", "tap tv_complete", "tap tv_save", "wait 500");
        assertEquals("保存成功", Host.toastText());
        assertTrue(host.current() instanceof MyWorkActivity); // "my works" lists it
        assertTrue(host.screen(), host.screen().contains("tv_name=\"开业海报\""));
        JsonObject work = works().get(0).getAsJsonObject();
        assertEquals("开业海报", work.get("title").getAsString());
        // The saved element JSON holds one entry per sticker, so all four reached the server.
        assertEquals(4, JsonParser.parseString(elements(work.get("id").getAsString())).getAsJsonArray().size());
    }

    /** The account's works, newest first, as the server lists them. */
    private JsonArray works() throws Exception {
        // Sent without a token; the user id in the form picks the account, and the works come back
        // under data.data.
        return Host.post("/api/v1/63437e0c65911", null, "page=1&user_id=" + AccountManger.getInstance().getUserId())
                .getAsJsonObject("data").getAsJsonArray("data");
    }

    private String elements(String id) throws Exception {
        // cdr_json comes back as a string that holds JSON, so callers either parse it or search it
        // as text.
        return Host.post("/api/v1/63437df8dfb7c", null, "poster_id=" + id).getAsJsonObject("data").get("cdr_json").getAsString();
    }

    @Test
    public void aSavedWorkComesBackWhereItWasAndKeepsAChange() throws Exception {
        signIn();
        useTemplate();
        play("tap tv_complete", "tap tv_save", "wait 300");
        // Right after the first save the account has one work, so index 0 is this one.
        String id = works().get(0).getAsJsonObject().get("id").getAsString();
        // my works' "编辑" opens the editor with the work's id and title
        ARouter.getInstance().build("/design/editor").withString("id", id).withString("title", "中秋团圆").navigation(host.current());
        play("wait 500");
        SubtitlesEditViewContainer canvas = host.current().findViewById(R.id.subtitlesEditViewContainer);
        assertEquals(2, canvas.stickerViews.size());
        // 340 and 142 are twice the 170 and 71 used by the drag steps, matching xhdpi's scale of
        // 2.
        assertEquals(340, canvas.stickerViews.get(1).getStickerCenterXPos()); // the text, where it was
        assertEquals(142, canvas.stickerViews.get(1).getStickerCenterYPos());
        play("drag subtitlesEditViewContainer 170 71", "tap tv_editor", "wait 300", "tap tv_text", "type et_text 团圆饭",
                "tap tv_complete", "tap tv_complete", "tap tv_save", "wait 300");
        assertEquals("保存成功", Host.toastText());
        // Saving an opened work changes it in place instead of adding a second work.
        assertEquals(1, works().size()); // the same work, changed
        assertTrue(elements(id), elements(id).contains("团圆饭"));
    }

    @Test
    public void aPictureKeepsItsIdWhenTheWorkIsOpenedAgain() throws Exception {
        signIn();
        SubtitlesEditViewContainer canvas = useTemplate();
        play("gallery " + PHOTOS + "gallery_flowers.png", "tap tv_mine", "tap tv_add_image", "tap \"同意\"", "tap btnCheck",
                "tap picture_tv_ok", "tap tv_complete", "tap iv_src", "wait 500");
        // A gallery picture gets a non-empty urlId once uploaded, and saving and reopening must
        // keep that same id.
        String picture = canvas.stickerViews.get(2).getSticker().urlId; // the upload's id
        assertFalse(picture.isEmpty());
        play("tap tv_complete", "tap tv_save", "wait 300");
        String id = works().get(0).getAsJsonObject().get("id").getAsString();
        ARouter.getInstance().build("/design/editor").withString("id", id).navigation(host.current());
        play("wait 1500");
        canvas = host.current().findViewById(R.id.subtitlesEditViewContainer);
        assertEquals(picture, canvas.stickerViews.get(2).getSticker().urlId);
    }

    @Test
    @Config(qualifiers = "w720dp-h960dp-xhdpi")
    public void onAWideScreenTheCanvasKeepsItsShapeWithinTheScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ARouter.getInstance().build("/design/editor").navigation(host.current());
        play("wait 100");
        SubtitlesEditViewContainer canvas = host.current().findViewById(R.id.subtitlesEditViewContainer);
        // h960dp at xhdpi's scale of 2 is 1920 px, and the width is 1920 × 2/3 = 1280 px, which
        // fits inside the 1440 px screen width.
        assertEquals(1920, canvas.getLayoutParams().height); // the screen's height
        assertEquals(1280, canvas.getLayoutParams().width); // 2:3 of it
    }

    @Test
    public void theFinishedPosterIsSharedToWeChatOrProjected() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true); // NFC on, a display bound before
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        // The stored display info sets the projection size, so the bitmap passed on below must be
        // 400 × 300.
        SpUtils.putStringValue(app, "info", "{\"width\":400,\"height\":300,\"colorCount\":3}");
        useTemplate();
        play("tap tv_complete", "tap tv_screen");
        assertTrue(host.current() instanceof ProjectionScreenActivity);
        // The projection screen receives the rendered canvas as a file path in configBmpPath.
        Bitmap image = BitmapFactory.decodeFile(host.current().getIntent().getStringExtra("configBmpPath"));
        assertEquals(400, image.getWidth()); // the canvas at the display's size
        assertEquals(300, image.getHeight());
        // Back returns to the editor, and the wait lets it resume before tv_complete is tapped.
        play("back", "wait 400");
        assertTrue(host.current() instanceof DesignActivity);
        play("tap tv_complete", "tap tv_share", "tap tv_weChat"); // WeChat gets the canvas as an image, to a chat
        // tv_weChat sends to a chat; tv_circle, used below, sends to the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, host.wechatReceived.scene);
        assertTrue(host.wechatReceived.message.mediaObject instanceof WXImageObject);
        play("drag subtitlesEditViewContainer 170 71"); // sharing hid the title bar: choosing a sticker shows it
        play("tap tv_complete", "tap tv_share", "tap tv_circle");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, host.wechatReceived.scene);
    }

    @Test
    public void layersMoveUpAndDownAndAStickerIsCopiedAndDeleted() throws Exception {
        signIn();
        SubtitlesEditViewContainer canvas = useTemplate();
        StickerView image = canvas.stickerViews.get(0), text = canvas.stickerViews.get(1);
        // The drag selects the text sticker, which is already on top, so moving it up is refused.
        play("drag subtitlesEditViewContainer 170 71", "tap tv_modify", "tap tv_on_a_layer");
        assertEquals("已是最顶层", Host.toastText());
        play("tap tv_next_layer");
        assertEquals("移动成功", Host.toastText());
        // Moving it down changes both the view order, with child 0 drawn first, and the order of
        // stickerViews.
        assertSame(text, canvas.getChildAt(0));
        assertEquals(Arrays.asList(text, image), canvas.stickerViews);
        play("tap tv_edit", "tap tv_copy");
        assertEquals("复制成功", Host.toastText());
        assertEquals(3, canvas.stickerViews.size());
        // Delete removes the original text sticker, leaving the image and the copy.
        play("tap tv_delete");
        assertEquals(2, canvas.stickerViews.size());
        assertFalse(canvas.stickerViews.contains(text));
    }

    @Test
    public void anEmptyCanvasAnEmptyTitleAndCompletingLoggedOut() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ARouter.getInstance().build("/design/editor").navigation(host.current());
        play("wait 100", "tap tv_complete");
        // Completing an empty canvas shows this message instead of moving on.
        assertTrue(host.screen(), host.screen().contains("画布还是空的，请先添加文字、图片或素材"));
        play("back", "tap tv_title", "type et_title", "tap btn_right"); // an empty title keeps the one there
        assertEquals("我的创作", ((TextView) host.find("tv_title")).getText().toString());
        // With a text added, saving while signed out leads to the login screen.
        play("tap tv_characters", "tap tv_complete", "tap tv_save");
        assertTrue(host.current() instanceof LoginRegisterActivity);
    }
}
