/*
 * Publishes posts through ReleaseActivity's full flow against the server and checks them in the
 * feed and detail screens. It also covers the activity list and detail that a post can join. Each
 * test starts signed out; the first two tests sign in with their own number prefixes, and the
 * others stay signed out. Photos come from files under PHOTOS, handed to the app through the
 * gallery and camera steps.
 */
package com.ixvera.backduofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvera.backduofen.base.manager.AccountManger;
import com.ixvera.backduofen.circle.ActivityDetailActivity;
import com.ixvera.backduofen.circle.CircleDetailActivity;
import com.ixvera.backduofen.circle.FriendsActivity;
import com.ixvera.backduofen.circle.ReleaseActivity;
import com.ixvera.backduofen.circle.adapter.JoinActivityActivity;
import com.ixvera.backduofen.host.Host;
import com.ixvera.backduofen.server.StubServer;
import com.ixvera.picture.selectgvimage.CustomSelectImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Publishing a post from the circle tab, and the activities a post can join. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CirclePublishTest {
    /**
     * Each sign-in takes the next value; the prefixes 139002 and 139003 keep these numbers apart
     * from the other test classes' counters.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(700);
    private static final String PHOTOS = "stubs/host/resources/photos/";
    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        host.launchSignedOut(); // the splash leaves for "/main/main"
    }

    @After
    public void close() {
        host.close();
    }

    /**
     * Plays the steps in order and stops at the first one that throws.
     */
    private void play(String... steps) throws Exception {
        for (String step : steps) host.play(step);
    }

    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    @Test
    public void aPostWithTagFriendPhotosPlaceAndActivityIsUploadedAndShowsInTheFeed() throws Exception {
        host.signInFromMineTab("139002" + String.format("%05d", PHONES.incrementAndGet()));
        StubServer.follow(AccountManger.getInstance().getUserId(), "102"); // the account follows 橙子店长
        // Appending @ opens FriendsActivity, and the friend chosen there is written back after the
        // @ followed by a trailing space.
        play("tap ll_circle_tab", "tap iv_release", "type et_content 新品上架", "append et_content @");
        assertTrue(host.current() instanceof FriendsActivity);
        play("tap \"橙子店长\"");
        assertEquals("新品上架@橙子店长 ", text(R.id.et_content));
        play("tap ll_tag", "tap \"#海报分享\"");
        // Each permit answers the permission prompt raised by the tap before it; the 面馆 search
        // supplies the place that the detail screen shows later.
        play("tap ll_location", "tap tv_right", "permit", "type et_input 面馆", "submit et_input", "tap right_title");
        play("tap ll_activity", "tap \"秋日海报设计大赛\"", "tap tv_join");
        // The first photo comes from the gallery file, is picked with btnCheck and is confirmed
        // with picture_tv_ok.
        play("gallery " + PHOTOS + "gallery_flowers.png", "tap picture_sgv_tv_add", "tap tv_taking_pictures",
                "tap tv_right", "permit", "tap tv_taking", "permit", "tap btnCheck", "tap picture_tv_ok");
        // PictureSelector ignores a second open within 800 ms: wall-clock time passes as a person takes it
        play("sleep 800", "tap picture_sgv_tv_add", "tap tv_taking", "tap tv_right", "permit", "permit", "camera " + PHOTOS + "camera_shop.png");
        // The picker grid must hold both the gallery photo and the camera photo before sending.
        assertEquals(2, ((CustomSelectImageView) host.current().findViewById(R.id.iv_select)).getSelectImageList().size());
        play("tap tv_release", "wait 3100"); // the "published" dialog shows 3 s, then the screen closes
        assertTrue(host.current() instanceof MainActivity);
        // The feed item is matched as one slice of the screen dump, so name, tag and activity must
        // appear together in this order.
        assertTrue(host.screen(), host.screen().contains("tv_name=\"新品上架@橙子店长\" \"#\" tv_tag=\"海报分享\" tv_activity=\"秋日海报设计大赛\""));
        play("tap \"新品上架@橙子店长\"");
        assertTrue(host.current() instanceof CircleDetailActivity);
        assertEquals("1/2", text(R.id.tv_text)); // both photos, uploaded and served back
        // The place chosen in the location step.
        assertEquals("城中面馆", text(R.id.tv_address));
        assertEquals("海报分享", text(R.id.tv_tag));
    }

    @Test
    public void aPhotoTakenAfterLeavingTheVideoPickerIsPostedAsAPhoto() throws Exception {
        host.signInFromMineTab("139003" + String.format("%05d", PHONES.incrementAndGet()));
        play("tap ll_circle_tab", "tap iv_release", "type et_content 拍了一张照片");
        // The first round leaves the picker with back and nothing picked, so only the camera photo
        // from the second round is chosen.
        play("tap picture_sgv_tv_add", "tap tv_taking_pictures", "tap tv_right", "permit", "tap tv_taking_pictures", "permit", "back");
        play("sleep 800", "tap picture_sgv_tv_add", "tap tv_taking", "tap tv_right", "permit", "tap tv_taking", "permit", "camera " + PHOTOS + "camera_shop.png");
        play("tap tv_release", "sleep 1000", "wait 3100", "tap \"拍了一张照片\""); // the upload's threads finish in real time
        assertEquals("1/1", text(R.id.tv_text)); // the image pager, not the video block
    }

    @Test
    public void sendingWithoutPhotosGivesTheCodesMessage() throws Exception {
        // Sending with nothing, and then with text alone, gets the same toast both times, and the
        // screen stays open for another try.
        play("tap ll_circle_tab", "tap iv_release", "tap tv_release");
        assertEquals("请选择图片或者视频", ShadowToast.getTextOfLatestToast());
        play("type et_content 只有文字", "tap tv_release");
        assertEquals("请选择图片或者视频", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof ReleaseActivity);
    }

    @Test
    public void activitiesListDetailWithItsTabsAndJoiningOne() throws Exception {
        play("tap ll_circle_tab", "tap iv_release", "tap ll_activity");
        assertTrue(host.current() instanceof JoinActivityActivity);
        assertEquals(2, items(R.id.recycler_view));
        play("tap \"秋日海报设计大赛\"");
        assertTrue(host.current() instanceof ActivityDetailActivity);
        assertEquals("进行中", text(R.id.tv_state));
        assertTrue(host.screen().contains("按点赞数排名")); // the information tab: the activity's body
        play("tap \"活动排名\"", "wait 500");
        String ranking = host.screen(); // the activity's posts, by likes
        // The ranking tab fills after the wait; the first rank and both named posts must be on
        // screen.
        assertTrue(ranking, ranking.contains("tv_pos=\"1\"") && ranking.contains("用模板做的促销海报") && ranking.contains("今天做了一张中秋海报"));
        // Joining from the detail goes back to ReleaseActivity with this activity filled in.
        play("tap tv_join");
        assertTrue(host.current() instanceof ReleaseActivity);
        assertEquals("秋日海报设计大赛", text(R.id.tv_activity));
    }

    @Test
    public void anEndedActivityCannotBeJoined() throws Exception {
        play("tap ll_circle_tab", "tap iv_release", "tap ll_activity", "tap \"夏日门店秀\"");
        assertEquals("已结束", text(R.id.tv_state));
        // On an ended activity, tv_join leaves the detail screen where it is.
        play("tap tv_join");
        assertTrue(host.current() instanceof ActivityDetailActivity);
    }

    /**
     * Reads the adapter behind the list with the given id on the current screen.
     */
    private int items(int list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) host.current().findViewById(list)).getAdapter()).getData().size();
    }
}
