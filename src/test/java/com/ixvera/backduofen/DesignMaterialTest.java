/*
 * Drives the design editor's screens through Host's scripted steps under Robolectric, with native
 * graphics and a fixed 360x640dp xhdpi screen so that bitmaps and layouts are really produced.
 * start gives each test a fresh signed-out launch, close releases it, and play passes its steps to
 * host one at a time in argument order. The tests cover four flows: stickers picked in the
 * material library flowing back to the canvas, and an animated material's frames unpacked into
 * DownloadUtils.PATH_CHALLENGE_ZIP. They also check that an archive entry aimed outside that
 * folder is refused, the audio screen's result intent, and clipping an image file and then
 * previewing it.
 */
package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.backduofen.base.utils.DownloadUtils;
import com.ixvera.backduofen.design.ClipImageActivity;
import com.ixvera.backduofen.design.DesignActivity;
import com.ixvera.backduofen.design.DesignAudioActivity;
import com.ixvera.backduofen.design.DesignMusicActivity;
import com.ixvera.backduofen.design.MaterialLibraryActivity;
import com.ixvera.backduofen.design.PreviewImageActivity;
import com.ixvera.backduofen.design.PreviewMaterialActivity;
import com.ixvera.backduofen.host.Host;
import com.pritaro.subtitles.SubtitlesEditViewContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The editor's material library and a material's preview, the audio screen, clipping and previewing an image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DesignMaterialTest {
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

    @Test
    public void materialsPickedInTheLibraryGoOnTheCanvas() throws Exception {
        // Both storage permissions are granted up front on the application's shadow, so the
        // editor's permission checks find them held before the two permit steps run.
        host.signInFromMineTab("13512099001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        play("tap ll_home_tab", "tap \"中秋团圆\"", "tap tv_creation", "tap \"同意\"", "permit", "permit", "wait 500");
        SubtitlesEditViewContainer canvas = host.current().findViewById(R.id.subtitlesEditViewContainer);
        // The sticker count is taken before the library opens, so the later check measures exactly
        // the stickers added from the strip, whatever the poster already placed.
        int before = canvas.stickerViews.size();
        // Two different items are picked, so the counter tv_select_num reads "2" and the strip
        // back in DesignActivity holds two entries.
        play("tap tv_material_librar", "tap \"贴纸\"", "tap iv_src#1", "tap iv_src#3");
        assertEquals("2", ((TextView) host.current().findViewById(R.id.tv_select_num)).getText().toString());
        play("tap right_title");
        assertTrue(host.current() instanceof DesignActivity);
        assertEquals(2, ((RecyclerView) host.current().findViewById(R.id.recycle_data)).getAdapter().getItemCount());
        play("tap iv_src", "wait 500"); // the last one in the strip
        // Only one of the two picked materials is tapped, so the count grows by exactly one and
        // the newest sticker view is the one whose urlId is checked.
        assertEquals(before + 1, canvas.stickerViews.size());
        assertEquals("503", canvas.stickerViews.get(canvas.stickerViews.size() - 1).getSticker().urlId);
    }

    @Test
    public void aMaterialsFramesAreDownloadedUnpackedAndPlayed() throws Exception {
        // Holding the first animated material should leave its frames as anim_1/01.png to 04.png
        // under PATH_CHALLENGE_ZIP, which shows the archive was unpacked into its own folder
        // before the preview displays a drawable.
        play("open .design.MaterialLibraryActivity", "tap \"动图\"", "hold iv_src#1", "permit", "wait 300");
        assertTrue(host.current() instanceof PreviewMaterialActivity);
        for (String frame : new String[]{"01", "02", "03", "04"}) {
            assertTrue(new File(DownloadUtils.PATH_CHALLENGE_ZIP, "anim_1/" + frame + ".png").isFile());
        }
        assertNotNull(((ImageView) host.current().findViewById(R.id.iv_src)).getDrawable());
    }

    @Test
    public void aZipEntryOutsideItsFolderIsRefused() throws Exception {
        // The second animated material's archive holds an entry that would resolve outside its
        // folder, so the test expects the 数据异常 toast and no outside.png written in the parent of
        // PATH_CHALLENGE_ZIP.
        play("open .design.MaterialLibraryActivity", "tap \"动图\"", "hold iv_src#2", "permit");
        assertEquals("数据异常", Host.toastText());
        assertFalse(new File(new File(DownloadUtils.PATH_CHALLENGE_ZIP).getParentFile(), "outside.png").exists());
    }

    @Test
    public void anAudioClipIsRecordedNamedAndHandedBackOrASongPicked() throws Exception {
        // Records for 2000 ms of played time, stops and confirms, then renames the clip through
        // the title dialog before completing.
        play("open .design.DesignAudioActivity title=店铺广播", "permit", "tap ll_recording", "wait 2000", "tap ll_stop_audio",
                "tap iv_audio_determine", "tap tv_title", "type et_title 开业广播", "tap btn_right");
        // The audio activity is kept before tv_complete because, once it finishes, host.current()
        // no longer returns it, while its shadow still holds the result intent.
        Activity audio = host.current();
        play("tap tv_complete");
        Intent clip = shadowOf(audio).getResultIntent();
        assertTrue(clip.getStringExtra("path").endsWith(".amr"));
        assertEquals("开业广播", clip.getStringExtra("title"));
        // The music step makes waves.wav available to the song list. Picking it returns to
        // DesignAudioActivity, whose result path then ends in Music/waves.wav.
        play("music stubs/host/resources/music/waves.wav", "open .design.DesignAudioActivity", "tap ll_audio");
        assertTrue(host.current() instanceof DesignMusicActivity);
        play("tap \"waves\"");
        audio = host.current();
        assertTrue(audio instanceof DesignAudioActivity);
        play("tap tv_complete");
        assertTrue(shadowOf(audio).getResultIntent().getStringExtra("path").endsWith("Music/waves.wav"));
    }

    @Test
    public void anImageIsClippedAndItsFileHandedBackThenPreviewed() throws Exception {
        play("open .design.ClipImageActivity image=stubs/host/resources/photos/gallery_flowers.png", "wait 300");
        Activity clip = host.current();
        assertTrue(clip instanceof ClipImageActivity);
        play("tap iv_success", "wait 300");
        String path = shadowOf(clip).getResultIntent().getStringExtra("path");
        // inJustDecodeBounds reads only the header, which is enough to learn the clipped file's
        // MIME type without decoding its pixels.
        BitmapFactory.Options png = new BitmapFactory.Options();
        png.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, png);
        assertEquals("image/png", png.outMimeType);
        // The same returned path is handed to the preview screen, which must load it into
        // preview_image.
        play("open .design.PreviewImageActivity path=" + path, "wait 300");
        assertTrue(host.current() instanceof PreviewImageActivity);
        assertNotNull(((ImageView) host.current().findViewById(R.id.preview_image)).getDrawable());
    }
}
