package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ixvera.backduofen.base.manager.AccountManger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.backduofen.base.widget.sticker.TextDrawable;
import com.ixvera.backduofen.design.DesignActivity;
import com.ixvera.backduofen.design.DesignTextActivity;
import com.ixvera.backduofen.host.Host;
import com.ixvera.backduofen.server.StubServer;
import com.pritaro.subtitles.SubtitlesEditViewContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** The poster editor: making a poster, editing a saved work, sharing and projecting; the sticker rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DesignEditorTest {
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
        play("tap ll_mine_tab", "tap ll_header", "tap iv_agree_check", "tap tv_sign",
                "type edt_phone 135120" + String.format("%05d", PHONES.incrementAndGet()), "tap ll_sign");
        host.play("type edt_code " + StubServer.lastCode());
        assertTrue(AccountManger.getInstance().isLogin());
    }

    /** The template's "二创" with storage allowed before (the editor asks for nothing else then). */
    private SubtitlesEditViewContainer useTemplate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        play("tap ll_home_tab", "tap \"中秋团圆\"", "tap tv_creation", "tap \"同意\"", "permit", "permit", "wait 500");
        assertTrue(host.current() instanceof DesignActivity);
        return host.current().findViewById(R.id.subtitlesEditViewContainer);
    }

    @Test
    public void aPosterFromATemplateIsCompletedIntoAWork() throws Exception {
        signIn();
        SubtitlesEditViewContainer canvas = useTemplate();
        assertEquals(2, canvas.stickerViews.size()); // the template's image and text
        play("tap tv_characters", "drag subtitlesEditViewContainer 120 213", "tap tv_editor", "wait 500");
        assertTrue(host.current() instanceof DesignTextActivity);
        play("tap tv_text", "type et_text 开业大吉", "tap iv_text_font", "wait 500", "tap \"字体颜色\"", "wait 500", "tap rl_color", "tap tv_complete");
        assertTrue(host.current() instanceof DesignActivity);
        TextDrawable text = (TextDrawable) canvas.stickerViews.get(2).getSticker().getDrawable();
        assertEquals("开业大吉", text.getText().toString());
        assertEquals(0xFF333333, text.getTextColor());
        assertEquals("2", canvas.stickerViews.get(2).getSticker().urlId); // the second font
        play("gallery " + PHOTOS + "gallery_flowers.png", "tap tv_mine", "tap tv_add_image", "tap \"同意\"", "permit",
                "tap btnCheck", "tap picture_tv_ok", "tap tv_complete", "tap iv_src", "wait 500");
        assertEquals(4, canvas.stickerViews.size());
        play("tap tv_title", "type et_title 开业海报", "tap btn_right", "tap tv_complete", "tap tv_save", "wait 500");
        assertEquals("保存成功", Host.toastText());
        JsonObject works = Host.post("/api/v1/63437e0c65911", null, "page=1&user_id=" + AccountManger.getInstance().getUserId());
        JsonObject work = works.getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("开业海报", work.get("title").getAsString());
        JsonObject saved = Host.post("/api/v1/63437df8dfb7c", null, "poster_id=" + work.get("id").getAsString()).getAsJsonObject("data");
        assertEquals(4, JsonParser.parseString(saved.get("cdr_json").getAsString()).getAsJsonArray().size());
    }
}
