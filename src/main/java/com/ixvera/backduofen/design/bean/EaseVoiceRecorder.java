/*
 * Wraps one MediaRecorder and one MediaPlayer, so a screen can record an AMR clip into the app's
 * external "voice" folder and play a clip back on a loop. Starting a recording first stops
 * playback and any earlier recording. Starting playback stops earlier playback only. Each recorder
 * or player is released and nulled when stopped, so isRecording reflects whether either one is
 * held. The tick Runnable counts seconds on the caller's Handler from a successful start until
 * stopRecoding removes it.
 */
package com.ixvera.backduofen.design.bean;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;

/**
 * Records a voice clip to a file and plays a clip (a file or a URL). While recording, the handler
 * gets one message a second whose what is the seconds recorded so far.
 */
public class EaseVoiceRecorder {
    private final Handler handler;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private String voiceFileName;
    private String voiceFilePath;
    private int seconds;

    /**
     * Each run raises the count and reposts itself, so after 3 s the handler has had messages 1, 2
     * and 3.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            handler.sendEmptyMessage(seconds);
            handler.postDelayed(this, 1000);
        }
    };

    public EaseVoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public void startRecording(Context context) {
        stopAudio();
        stopRecoding();
        File dir = context.getExternalFilesDir("voice");
        dir.mkdirs();
        // The name is the current time in milliseconds, so each recording goes to a new file.
        voiceFileName = System.currentTimeMillis() + ".amr";
        voiceFilePath = new File(dir, voiceFileName).getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, file, then prepare
            // and start. A failure at any step lands in the catch, which releases the recorder and
            // leaves it null.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFilePath);
            recorder.prepare();
            recorder.start();
            // The count is reset and ticking starts only after start succeeds, so a failed start
            // posts no ticks.
            seconds = 0;
            handler.postDelayed(tick, 1000);
        } catch (Exception e) {
            Log.e("EaseVoiceRecorder", "startRecording: " + e);
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    public void stopRecoding() {
        handler.removeCallbacks(tick);
        if (recorder != null) {
            // stop throws a RuntimeException when no valid audio was captured, such as a stop
            // right after start; the recorder is released either way.
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Log.e("EaseVoiceRecorder", "stopRecoding: " + e);
            }
            recorder.release();
            recorder = null;
        }
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    /**
     * Plays the clip in a loop; a clip that can't be read is left silent.
     */
    public void playVoice(Context context, String path) {
        stopAudio();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setLooping(true);
            // prepareAsync returns at once, even for a URL, and playback begins in the prepared
            // callback.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("EaseVoiceRecorder", "playVoice: " + e);
            stopAudio();
        }
    }

    public void stopAudio() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not prepared yet
            }
            player.release();
            player = null;
        }
    }

    /**
     * True while a clip is being recorded or played.
     */
    public boolean isRecording() {
        return recorder != null || player != null;
    }
}
