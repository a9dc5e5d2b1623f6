/*
 * Screen for choosing the audio for a design item: the user records a voice clip or picks a song,
 * previews it, optionally renames the title, and returns the result to the caller. A recording
 * passes through three panels. Start shows the timer and stop button; stop reveals delete,
 * audition and confirm; confirm copies the recording into path. A song picked in
 * DesignMusicActivity (request code 200) goes straight into path. The complete button returns path
 * and the title text with RESULT_OK. EaseVoiceRecorder handles both recording and playback,
 * reporting elapsed seconds through a Handler.
 */
package com.ixvera.backduofen.design;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.design.bean.EaseVoiceRecorder;
import com.ixvera.backduofen.design.bean.Song;
import com.ixvera.base.utils.DialogUtils;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.utils.permission.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class DesignAudioActivity extends BaseActivity {

    @BindView(R.id.iv_black)
    ImageView ivBlack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tab_view)
    View tabView;
    @BindView(R.id.iv_music_play)
    ImageView ivMusicPlay;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.tv_music_time)
    TextView tvMusicTime;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.ll_recording)
    LinearLayout llRecording;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R.id.ll_stop_audio)
    LinearLayout llStopAudio;
    @BindView(R.id.iv_audio_delete)
    ImageView ivAudioDelete;
    @BindView(R.id.ll_audition)
    LinearLayout llAudition;
    @BindView(R.id.iv_audio_determine)
    ImageView ivAudioDetermine;
    @BindView(R.id.ll_audio_operation)
    LinearLayout llAudioOperation;
    @BindView(R.id.ll_audio_recording)
    LinearLayout llAudioRecording;
    @BindView(R.id.ll_audio_data)
    LinearLayout llAudioData;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_audio_state)
    TextView tvAudioState;
    /**
     * Handles recording, playback and stopping; the timer text is updated from the Handler passed
     * to its constructor.
     */
    private EaseVoiceRecorder recorder;
    /**
     * Created in initViewsAndEvents and released in onDestroy; nothing else here plays through it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Name and path of the most recently stopped recording; they become the result only when the
     * user confirms with iv_audio_determine.
     */
    private String voiceFileName;
    private String voiceFilePath;

    /**
     * Audio path that tv_complete returns. It is null until a recording is confirmed or a song is
     * picked, and iv_close resets it to an empty string.
     */
    private String path;
    /**
     * Replaced by a fresh dialog on each showTitleDialog call.
     */
    private Dialog centerDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_design_audio;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        // Sizes the spacer view to the status bar height so the title bar sits below the system
        // status bar.
        tabView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);

        mediaPlayer = new MediaPlayer();
        String title = getIntent().getStringExtra("title");
        // The layout's default title stays when the caller passes no title or an empty one.
        if (!StringUtils.isEmpty(title)) tvTitle.setText(title);

        // The recorder sends messages whose what field is the elapsed time in seconds. For
        // example, what = 7 shows "7″" in tvMusicTime.
        recorder = new EaseVoiceRecorder(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                tvMusicTime.setText("" + msg.what + "″");
            }
        });
        // Asks for storage and microphone access when the screen opens. The grant result is not
        // read here, so the buttons do not wait on it.
        new RxPermissions(this).
                request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields are null until ButterKnife.bind runs, which happens after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_black, R.id.tv_title, R.id.tv_complete, R.id.iv_music_play,
            R.id.tv_music_name, R.id.ll_recording, R.id.ll_audio, R.id.ll_stop_audio,
            R.id.iv_audio_delete, R.id.ll_audition, R.id.iv_audio_determine, R.id.ll_audio_operation,
            R.id.ll_audio_recording, R.id.iv_close})
    public void onViewClicked(View view) {
        // Each case changes which panels are visible. llSelect (record/pick) is hidden while a
        // recording is in progress and shown again after delete or confirm.
        switch (view.getId()) {
            case R.id.iv_black:
                finish();
                break;
            case R.id.tv_title:
                showTitleDialog();
                break;
            case R.id.tv_complete:
                toast("完成");

                // path can be null or empty here if no audio was committed; the caller receives it
                // as is, together with the trimmed title.
                Intent intent = new Intent();

                intent.putExtra("path", path);
                intent.putExtra("title", tvTitle.getText().toString().trim());

                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_music_play:
                // Toggles on recorder.isRecording(). When that reports true, audio stops and the
                // play icon returns; otherwise path is played and the stop icon is shown.
                if (recorder.isRecording()) {
                    recorder.stopAudio();
                    ivMusicPlay.setImageResource(R.mipmap.icon_audio_play);
                } else {
                    recorder.playVoice(DesignAudioActivity.this, path);
                    ivMusicPlay.setImageResource(R.mipmap.icon_audio_end);
                }


                break;
            case R.id.iv_close:
                llAudioData.setVisibility(View.GONE);
                recorder.stopAudio();
                // Clearing path means a later tv_complete returns an empty path.
                path = "";
                break;
            case R.id.ll_recording:
                // The timer text is reset to 0″ before the first Handler update arrives.
                recorder.startRecording(DesignAudioActivity.this);
                tvMusicTime.setText("" + 0 + "″");
                llAudioRecording.setVisibility(View.VISIBLE);
                llStopAudio.setVisibility(View.VISIBLE);
                llSelect.setVisibility(View.GONE);

                break;
            case R.id.ll_audio:

                // The callback opens the music picker whatever isSuccess is. The picker's result
                // comes back in onActivityResult under request code 200.
                PermissionUtil.getInstance().requestPermission(this, new PermissionUtil.IPermissionsCallBck() {
                    @Override
                    public void premissionsCallback(boolean isSuccess) {
                        openActivityForResult(DesignMusicActivity.class, 200);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);

                break;
            case R.id.ll_stop_audio:

                // The file name and path can be read once recording has stopped; they are kept
                // until the user confirms or records again.
                recorder.stopRecoding();
                voiceFileName = recorder.getVoiceFileName();
                voiceFilePath = recorder.getVoiceFilePath();

                llAudioOperation.setVisibility(View.VISIBLE);
                llStopAudio.setVisibility(View.GONE);
                break;
            case R.id.iv_audio_delete:
                // Returns to the selection panel; voiceFileName and voiceFilePath keep their old
                // values, and path is left untouched.
                llAudioRecording.setVisibility(View.GONE);
                llAudioOperation.setVisibility(View.GONE);
                llSelect.setVisibility(View.VISIBLE);
                recorder.stopAudio();
                break;
            case R.id.ll_audition:
                // The label text doubles as the play state. With the idle label, the recording
                // plays and the label switches to the stop text and icon. With any other label,
                // playback stops and the idle label and icon return.
                if ("点击试听".equals(tvAudioState.getText().toString())) {
                    recorder.playVoice(DesignAudioActivity.this, voiceFilePath);
                    tvAudioState.setText("停止试听");
                    tvAudioState.setCompoundDrawablesWithIntrinsicBounds(null,
                            getResources().getDrawable(R.mipmap.icon_audio_end), null, null);
                } else {
                    recorder.stopAudio();
                    tvAudioState.setText("点击试听");
                    tvAudioState.setCompoundDrawablesWithIntrinsicBounds(null,
                            getResources().getDrawable(R.mipmap.icon_audio_play), null, null);
                }
                break;
            case R.id.iv_audio_determine:
                toast("确认音频");
                // Confirming makes the recording the current audio. The data panel shows its name,
                // and path takes its file path, overwriting any picked song.
                llAudioData.setVisibility(View.VISIBLE);
                llAudioRecording.setVisibility(View.GONE);
                llAudioOperation.setVisibility(View.GONE);
                llSelect.setVisibility(View.VISIBLE);

                tvMusicName.setText(voiceFileName);
                path = voiceFilePath;

                break;
        }
    }

    private void showTitleDialog() {
        // Each call inflates a new dialog from dialog_edit_title and stores it in centerDialog,
        // which the button listeners dismiss.
        centerDialog = DialogUtils.getInstance().getCenterDialog(mActivity, R.layout.dialog_edit_title);

        EditText etTitle = centerDialog.findViewById(R.id.et_title);
        Button btnLeft = centerDialog.findViewById(R.id.btn_left);
        Button btnRight = centerDialog.findViewById(R.id.btn_right);
        centerDialog.setCancelable(true);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.dismiss();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only entry leaves the current title unchanged, but the
                // dialog still closes.
                String trim = etTitle.getText().toString().trim();
                if (!StringUtils.isEmpty(trim))
                    tvTitle.setText(trim);
                centerDialog.dismiss();
            }
        });
        centerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 200 matches the music picker started from ll_audio. The result carries
            // a Song under the "data" key, which supplies the displayed name and the new path.
            if (requestCode == 200) {
                Song song = (Song) data.getSerializableExtra("data");
                tvMusicName.setText(song.getName());
                path = song.getPath();
                llAudioData.setVisibility(View.VISIBLE);
                // Playback of the new song starts only when the recorder reports isRecording();
                // otherwise the song is just selected.
                if(recorder.isRecording()){
                    recorder.playVoice(DesignAudioActivity.this,path);
                }
            }
        }

    }

    @Override
    public boolean isDark() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playback and drops the recorder so no further timer messages reach destroyed
        // views.
        if (recorder != null) {
            recorder.stopAudio();
            recorder = null;
        }
        if (mediaPlayer != null) {
            // Releases the MediaPlayer's native resources; the field is nulled so it cannot be
            // used after release.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
