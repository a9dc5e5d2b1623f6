package com.ixvera.backduofen.mine;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.mine.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The video preview ("/mine/video_preview"): plays the video at the "path" extra at once (the
 * "type" extra that ProjectionScreenActivity adds, 1, is not needed to play it).
 */
@Route(path = "/mine/video_preview")
public class VideoPreviewActivity extends BaseActivity {
    JCVideoPlayerStandard videoPlayer;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("视频预览");
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setUp(getIntent().getStringExtra("path"), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        videoPlayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
