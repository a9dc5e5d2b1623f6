/*
 * Shows the image from the bmpPath extra in a crop view. Tapping the right-hand title button saves
 * the cropped bitmap through BmpUtils and opens ProjectionScreenActivity, passing
 * BmpUtils.getImagePath() under the key CropImageActivity, which that screen's loadImage reads as
 * its second image source.
 */
package com.ixvera.backduofen.device.screen;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.nfc.crop.view.CropImageView;
import com.ixvera.backduofen.base.nfc.image.BmpUtils;
import com.ixvera.backduofen.home.R;
import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/home/crop_screen")
public class CropImageActivity extends BaseActivity {
    CropImageView cropImage;
    private String mBmpPath;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_cropimage;
    }
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle("裁剪图片");
        TextView tvRight = findViewById(R.id.right_title);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(Color.BLACK);
        tvRight.setText("完成");
        mBmpPath = getIntent().getStringExtra("bmpPath");
        cropImage = findViewById(R.id.crop_image);
        // Glide loads the file asynchronously into the crop view, which later supplies the bitmap
        // that is cropped on tap.
        Glide.with(this).load(mBmpPath).into(cropImage);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BmpUtils.saveBmp(cropImage.getCroppedImage());
                Bundle mBundle = new Bundle();
                mBundle.putString("CropImageActivity", BmpUtils.getImagePath());
                openActivity(ProjectionScreenActivity.class, mBundle);
                // Finishing removes the crop screen from the back stack, so going back from the
                // projection screen skips it.
                finish();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
