/*
 * Lets the user crop an image whose source arrives in the "image" intent extra, then saves the
 * crop as a PNG and returns its absolute path to the caller. initViewsAndEvents sets up the
 * CropImageView for a square crop that starts circular, and Glide loads the image into it.
 * onViewClicked switches between the circle and rectangle masks, closes the screen, or saves.
 * Saving runs on a new thread that writes a file named by timestamp under a folder of external
 * storage. It then sets RESULT_OK with a "path" extra, or RESULT_CANCELED when an IOException is
 * thrown, and finishes.
 */
package com.ixvera.backduofen.design;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.popu.ProgressUtils;
import com.bumptech.glide.Glide;
import com.ypx.imagepicker.utils.PBitmapUtils;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.widget.cropimage.CropImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipImageActivity extends BaseActivity {

    @BindView(R.id.cropView)
    CropImageView cropView;
    @BindView(R.id.tv_rectangle)
    TextView tvRectangle;
    @BindView(R.id.tv_round)
    TextView tvRound;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_success)
    ImageView ivSuccess;
    /**
     * Glide uses this as its load source. It is read from the "image" extra, so it is null when
     * the caller leaves that extra out.
     */
    private String image;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        image = getIntent().getStringExtra("image");
        // Zoom is capped at seven times, and rotation, gestures and bounce-back are switched on
        // before Glide loads the image into the view.
        cropView.setMaxScale(7);
        cropView.setRotateEnable(true);
        cropView.enable();
        cropView.setBounceEnable(true);
        cropView.setCropMargin(10);
        // The crop starts in circle mode, and onViewClicked toggles only this setting. The 1:1
        // ratio set on the next line is never changed by the toggle.
        cropView.setCircle(true);
        cropView.setCropRatio(1, 1);
        Glide.with(this).
                load(image).
                into(cropView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the annotated view fields and the click handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_rectangle, R.id.tv_round, R.id.iv_close, R.id.iv_success})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_rectangle) {
            cropView.setCircle(false);
        } else if (id == R.id.tv_round) {
            cropView.setCircle(true);
        } else if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_success) {
            // When PViewSizeUtils.onDoubleClick() reports true, the tap is ignored and no second
            // save thread is started.
            if (PViewSizeUtils.onDoubleClick()) {
                return;
            }
            // The progress dialog stays up until the worker thread dismisses it in the success
            // branch or the IOException branch below.
            ProgressUtils.showDialog(this, "");
            new Thread() {
                @Override
                public void run() {
                    // Building the crop bitmap and writing the file both run on this worker
                    // thread, not in the click handler.
                    Bitmap bitmap = cropView.generateCropBitmap();
                    try {
                        File dir = new File(Environment.getExternalStorageDirectory(),
                                "/Meet/");
                        // mkdirs creates any missing parent folders. Its result is not checked, so
                        // a failure shows up as an IOException when the FileOutputStream below is
                        // opened.
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // The file is named after the current time in milliseconds, so successive
                        // saves get distinct names.
                        File file = new File(dir, System.currentTimeMillis() + ".png");
                        BufferedOutputStream stream = new BufferedOutputStream(
                                new FileOutputStream(file));
                        // The finally block closes the stream even when flush throws, and the
                        // outer catch then reports RESULT_CANCELED.
                        try {
                            // Quality 100 is passed, but PNG is lossless and ignores the quality
                            // value.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            stream.flush();
                        } finally {
                            stream.close();
                        }
                        Intent intent = new Intent();
                        // The caller reads the saved file's absolute path from the "path" extra.
                        intent.putExtra("path", file.getAbsolutePath());
                        setResult(Activity.RESULT_OK, intent);
                        ProgressUtils.dissDialog();
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No path extra is set on failure, so the caller receives RESULT_CANCELED
                        // with no data.
                        setResult(Activity.RESULT_CANCELED);
                        ProgressUtils.dissDialog();
                        finish();
                    }
                }
            }.start();
        }
    }

    private void generateCropFile(final String fileName) {
        cropView.setBackgroundColor(0x00000000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap cropBitmap = cropView.generateCropBitmap();
                final String error = saveBitmapToFile(cropBitmap, fileName);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cropComplete(error);
                    }
                });
            }
        }).start();
    }

    private void cropComplete(String path) {
        if (cropView.isEditing()) {
            return;
        }
        if (path == null || path.length() == 0 || path.startsWith("Exception:")) {
            cropView.setCropRatio(1, 1);
        } else {
            toast(path);
        }
    }

    private String saveBitmapToFile(final Bitmap cropBitmap, final String fileName) {
        return PBitmapUtils.saveBitmapToDCIM(
                this,
                cropBitmap,
                fileName,
                Bitmap.CompressFormat.PNG
        ).toString();
    }
}
