package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvera.backduofen.base.app.BaseApplication;
import com.ixvera.backduofen.base.bean.ReplaceEvenBean;
import com.ixvera.backduofen.base.nfc.IUtils;
import com.ixvera.backduofen.base.nfc.image.BMPConverterUtil;
import com.ixvera.backduofen.base.nfc.image.BmpUtils;
import com.ixvera.backduofen.base.nfc.utils.SpUtils;
import com.ixvera.backduofen.base.popu.ProgressUtils;
import com.ixvera.backduofen.device.ReplaceActivity;
import com.ixvera.backduofen.device.screen.ProjectionScreenActivity;
import com.ixvera.backduofen.device.screen.ScreenRegularActivity;
import com.ixvera.backduofen.host.Host;
import com.ixvera.backduofen.mine.VideoPreviewActivity;
import com.ixvera.backduofen.nfc.EpaperDisplay;
import com.ixvera.backduofen.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** Putting a poster on the NFC e-paper display (the display stand-in), the replace screen, the video preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: the poster is scaled and dithered
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProjectionTest {
    private static final String PHOTO = new File("stubs/host/resources/photos/gallery_flowers.png").getAbsolutePath();
    private final Host host = new Host();

    /** A later launch with a display bound before (its info kept by the app), nobody signed in. */
    @Before
    public void start() throws Exception {
        SpUtils.putStringValue(RuntimeEnvironment.getApplication(), "info", "{\"width\":400,\"height\":300,\"colorCount\":3}");
        host.launchSignedOut();
    }

    @After
    public void close() {
        host.close();
        EpaperDisplay.bring(null);
    }

    private void play(String... steps) throws Exception {
        for (String step : steps) host.play(step);
    }

    private void signIn(String mobile) throws Exception {
        host.signInFromMineTab(mobile);
    }

    private int projections(int posterId) throws Exception {
        return Host.post("/api/v1/63437df8dfb7c", null, "poster_id=" + posterId).getAsJsonObject("data").get("projection_view").getAsInt();
    }

    /** Job 1: the projection screen with a poster; the display brought to the phone shows it, dithered; the server counts it. */
    @Test
    public void aPosterIsPutOnTheDisplay() throws Exception {
        signIn("13700137001");
        int before = projections(1);
        play("open .device.screen.ProjectionScreenActivity CropImageActivity=" + PHOTO + " title=中秋团圆 id=1", "tap tv_confirm_screen");
        assertTrue(host.screen().contains("NFC")); // the prompt: bring the phone to the display
        play("nfc tag", "wait 100");
        assertEquals("投屏成功", Host.toastText());
        assertFalse(host.current() instanceof ProjectionScreenActivity);
        Set<Integer> colours = new HashSet<>();
        for (int pixel : host.display.shown()) colours.add(pixel);
        assertTrue(colours.contains(Color.BLACK) && colours.contains(Color.WHITE) && colours.contains(Color.RED));
        assertEquals(before + 1, projections(1));
    }

    /** Job 2: a phone without NFC gets the code's message; with NFC off the screen opens the NFC settings. */
    @Test
    public void withoutNfcOrWithItOff() throws Exception {
        play("nfc none", "open .device.screen.ProjectionScreenActivity CropImageActivity=" + PHOTO, "tap tv_confirm_screen");
        assertEquals("设备不支持NFC", Host.toastText());
        play("back", "nfc on", "nfc off", "open .device.screen.ProjectionScreenActivity CropImageActivity=" + PHOTO, "tap tv_confirm_screen");
        Intent settings = host.sentOut.get(host.sentOut.size() - 1);
        assertEquals(Settings.ACTION_NFC_SETTINGS, settings.getAction());
    }

    /** Job 1 from a work: my works' 投屏 opens the projection screen with it; once shown, my screencasts list it. */
    @Test
    public void aWorkIsProjectedAndMyScreencastsListIt() throws Exception {
        signIn("13700000101"); // the seed author, who has works
        play("open .mine.MyWorkActivity", "wait 300", "tap iv_work_other", "tap tv_public", "permit", "wait 300");
        assertTrue(host.current() instanceof ProjectionScreenActivity);
        String title = ((TextView) host.find("tv_title")).getText().toString();
        play("tap tv_confirm_screen", "nfc tag", "wait 100");
        assertEquals("投屏成功", Host.toastText());
        play("open .mine.MyScreencastActivity", "wait 300");
        assertEquals(title, ((TextView) host.find("tv_name")).getText().toString());
    }

    /** Job 1 from a work on a phone with no display bound yet: the bind dialog, the display brought, then the work goes on it. */
    @Test
    public void aWorkIsProjectedOnceTheDisplayIsBound() throws Exception {
        SpUtils.putStringValue(RuntimeEnvironment.getApplication(), "info", "");
        signIn("13700000101");
        play("open .mine.MyWorkActivity", "wait 300", "tap iv_work_other", "tap tv_public", "permit");
        assertTrue(host.screen().contains("绑定设备"));
        play("nfc tag", "wait 300");
        assertTrue(host.current() instanceof ProjectionScreenActivity);
        play("tap tv_confirm_screen", "nfc tag", "wait 100");
        assertEquals("投屏成功", Host.toastText());
        assertNotNull(host.display.shown());
    }

    /** Job 3: the image cropped to the display's proportions first, then projected. */
    @Test
    public void aCroppedImageIsProjected() throws Exception {
        play("open .device.screen.CropImageActivity bmpPath=" + PHOTO, "wait 500", "tap right_title");
        assertTrue(host.current() instanceof ProjectionScreenActivity);
        play("tap tv_confirm_screen", "nfc tag", "wait 100");
        assertNotNull(host.display.shown()); // no poster id: nothing is reported to the server
        assertFalse(ProgressUtils.isShow()); // and the "刷新中..." closes
    }

    public static class Events {
        final List<ReplaceEvenBean> got = new ArrayList<>();

        @Subscribe
        public void on(ReplaceEvenBean bean) {
            got.add(bean);
        }
    }

    /** Job 4: replacing a device's poster: another one picked, the pairing event posted. */
    @Test
    public void anotherPosterIsPickedToReplaceIt() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            play("open .device.ReplaceActivity id=1 device_code=D100");
            assertTrue(host.current() instanceof ReplaceActivity);
            assertTrue(host.screen().contains("当前海报")); // the poster on the device is marked
            play("tap \"元旦快乐\"");
            assertEquals(1, events.got.size());
            ReplaceEvenBean bean = events.got.get(0);
            assertEquals("1", bean.old_id);
            assertEquals("元旦快乐", bean.title);
            assertEquals("D100", bean.device_code);
            assertFalse(host.current() instanceof ReplaceActivity);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Job 5: the video preview plays the given path; the rules screen opens. */
    @Test
    public void theVideoPreviewAndTheRules() throws Exception {
        String video = StubServer.start() + "/uploads/seed/video_1.mp4";
        ARouter.getInstance().build("/mine/video_preview").withString("path", video).withInt("type", 1).navigation(host.current());
        host.play("wait 100");
        assertTrue(host.current() instanceof VideoPreviewActivity);
        JCVideoPlayerStandard player = host.current().findViewById(com.ixvera.backduofen.mine.R.id.video_player);
        assertEquals(video, player.url);
        play("back", "open .device.screen.ScreenRegularActivity");
        assertTrue(host.current() instanceof ScreenRegularActivity);
        assertTrue(((TextView) host.current().findViewById(com.ixvera.backduofen.home.R.id.tv_content)).length() > 0);
    }

    /** The frame follows the bound display: its size, and only its colours (red on a three-colour one). */
    @Test
    public void theConversionFollowsTheDisplay() throws Exception {
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.rgb(230, 30, 30));
        for (int colours = 2; colours <= 3; colours++) {
            BaseApplication.setDeviceInfo(IUtils.loadDeviceInfo(host.current(), "{\"width\":200,\"height\":100,\"colorCount\":" + colours + "}"));
            Bitmap frame = BmpUtils.zoomBitmapEx(red, 200, 100);
            assertEquals(200, frame.getWidth());
            assertEquals(100, frame.getHeight());
            byte[] pixels = BMPConverterUtil.floydSteinberg(frame, 1, true);
            Set<Integer> seen = new HashSet<>();
            for (int i = 0; i < pixels.length; i += 3) seen.add((pixels[i + 2] & 0xff) << 16 | (pixels[i + 1] & 0xff) << 8 | (pixels[i] & 0xff));
            assertEquals(colours == 3, seen.contains(0xFF0000));
            assertTrue(seen.size() <= colours);
        }
    }

    /** A display that is not the one the app converted for refuses the frame: the code's message, nothing shown, nothing counted. */
    @Test
    public void aRefusedFrameIsReported() throws Exception {
        signIn("13700137001");
        int before = projections(1);
        play("open .device.screen.ProjectionScreenActivity CropImageActivity=" + PHOTO + " id=1", "tap tv_confirm_screen", "nfc tag 200 100 2", "wait 100");
        assertEquals("设备刷新失败", Host.toastText());
        assertNull(host.display.shown());
        assertTrue(host.current() instanceof ProjectionScreenActivity);
        assertEquals(before, projections(1));
    }
}
