/*
 * Previews a design material passed in the intent. A plain material shows its cover image. A zip
 * material is first downloaded after the storage write permission is granted, and a loading dialog
 * shows the progress meanwhile. The archive is then extracted, and the image paths collected
 * during extraction are sorted. Those images are played as a loop, one frame per timer tick. The
 * field that holds the image paths is filled by getRealFileName while upZipFile runs, and it is
 * read by the timer afterwards, so extraction must finish before playback starts.
 */
package com.ixvera.backduofen.design;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.backduofen.base.BaseActivity;
import com.ixvera.backduofen.base.utils.DownloadUtils;
import com.ixvera.backduofen.design.bean.LibDataBean;
import com.ixvera.backduofen.hiframeanimationlib.FrameAnimationView;
import com.ixvera.base.utils.DialogUtils;
import com.ixvera.base.utils.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.zeroturnaround.zip.ZipException;

public class PreviewMaterialActivity extends BaseActivity {
    @BindView(R2.id.iv_src)
    ImageView ivSrc;
    @BindView(R2.id.iv_close)
    ImageView ivClose;
    @BindView(R2.id.fav)
    FrameAnimationView animationView;
    @BindView(R2.id.tab_view)
    View tabView;
    @BindView(R2.id.tv_back)
    TextView tvBack;

    /**
     * Public folder path; extraction here actually targets DownloadUtils.PATH_CHALLENGE_ZIP.
     */
    public static final String PATH_CHALLENGE_ZIP = "/storage/emulated/0/DCIM/Material";
    private static final  String PATH_CHALLENGE_VIDEO = "/storage/"+".zip";
    private static final String TAG="tag";
    /**
     * The material from the intent's "data" extra; its URL ending decides between zip playback and
     * the cover image.
     */
    private LibDataBean.DataBean data;
    /**
     * Absolute paths of extracted frame images, in the order they are played once sorted.
     */
    private List<String> bitmaps;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_preview_material;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        //设置填充状态栏
        ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
        // Sizes the spacer to the status bar height so the content sits below it.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this);

        Bundle bundle = getIntent().getExtras();
        // The "data" extra must be present and be a LibDataBean.DataBean; getCover and
        // getMaterial_url are read straight from it.
        data = (LibDataBean.DataBean) bundle.getSerializable("data");
        String cover = data.getCover();
        bitmaps = new ArrayList<>();
        if (data.getMaterial_url().endsWith(".zip")) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // The download starts only when the permission is granted; if it is denied the image
            // view stays empty.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                if (aBoolean) DownZip();
            });
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.banner_default)
                    .error(R.mipmap.banner_default);
            // Non-zip materials only show the cover, with the default banner as placeholder and
            // error image.
            Glide.with(ivSrc).load(cover).apply(requestOptions).into(ivSrc);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the onViewClicked handler to this activity.
        ButterKnife.bind(this);
    }

    /**
     * The back text and the close icon both just close the screen.
     */
    @OnClick({R2.id.tv_back, R2.id.iv_close})
    public void onViewClicked(View view) {
        finish();
    }

    private void DownZip() {
        // The loading dialog stays up until extraction ends, the download fails, or extraction
        // throws.
        Dialog centerDialog = DialogUtils.getInstance().getCenterDialog(this, R.layout.dialog_loding);
        ImageView imageView = centerDialog.findViewById(R.id.iv_loading);
        TextView tvLoding = centerDialog.findViewById(R.id.tv_loading);
        // Starting the frame animation before show() means the spinner is already running when the
        // dialog appears.
        AnimationDrawable rocketAnimation = (AnimationDrawable) getResources()
                .getDrawable(R.drawable.icon_loading_animation);
        imageView.setBackground(rocketAnimation);
        rocketAnimation.start();
        tvLoding.setText("数据加载中...");
        centerDialog.show();
        DownloadUtils downloadUtils = new DownloadUtils(this);
        downloadUtils.downloadZip(data.getMaterial_url(), new DownloadUtils.DownloadListener() {
            @Override
            public void onStart() {
                Log.e(TAG, "onStart: ");
            }

            @Override
            public void onProgress(int currentLength) {
                // Text updates are posted to the UI thread because the listener runs them from
                // whatever thread calls it.
                PreviewMaterialActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At 100 percent the text switches to a processing message, covering the
                        // extraction step that follows.
                        if (currentLength == 100) {
                            tvLoding.setText("数据处理中...");
                        } else {
                            tvLoding.setText("数据加载中..." + "(" + currentLength + "%" + ")");
                        }
                    }
                });
            }

            @Override
            public void onFinish(final String localPath) {
                Log.e(TAG, "onFinish: " + localPath);
                try {
                    // Extraction runs in this callback before any UI work and fills bitmaps
                    // through getRealFileName.
                    upZipFile(new File(localPath), DownloadUtils.PATH_CHALLENGE_ZIP);
                    AnimationDrawable drawable = new AnimationDrawable();//创建帧动画对象
                    // Sorting is by string, so "f10.png" comes before "f2.png"; frame names must
                    // be zero-padded to play in numeric order.
                    Collections.sort(bitmaps);
                    PreviewMaterialActivity.this.runOnUiThread(() -> {
                        centerDialog.dismiss();
                        // A one-element array gives the lambdas and callbacks a mutable frame
                        // index they all share.
                        int[] a = {0};
                        // A timer lasting Long.MAX_VALUE ms that ticks every 30 ms works as an
                        // endless loop until cancel is called.
                        new CountDownTimer(Long.MAX_VALUE, 10 * 3) {
                            @Override
                            public void onTick(long l) {
                                // An archive that yielded no image paths stops the loop at the
                                // first tick.
                                if (bitmaps.isEmpty()) {
                                    cancel();
                                    return;
                                }
                                String path = bitmaps.get(a[0]);
                                // isDestroyed needs API 17, so on older devices ticks do nothing.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    // Once the activity is finishing or destroyed, the timer
                                    // cancels itself so no more Glide loads are issued.
                                    if (!isFinishing() && !isDestroyed()){
                                        PreviewMaterialActivity.this.runOnUiThread(() -> {
                                            Glide.with(PreviewMaterialActivity.this).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    ivSrc.setImageBitmap(resource);
                                                    // The index moves on only after a frame is actually
                                                    // shown, and it wraps at the end: with three frames
                                                    // it goes 0, 1, 2, 0.
                                                    if (a[0] == bitmaps.size() - 1) {
                                                        a[0] = 0;
                                                    } else {
                                                        a[0] = a[0] + 1;
                                                    }
                                                }

                                                @Override
                                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                                }
                                            });

                                        });
                                    }else {
                                        cancel();
                                    }

                                }
                            }

                            @Override
                            public void onFinish() {
                                cancel();
                            }
                        }.start();
                    });
                } catch (IOException e) {
                    PreviewMaterialActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast("数据异常");
                            File file = new File(localPath);
                            if (file.exists()) file.delete();
                            centerDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String erroInfo) {
                Log.e(TAG, "onFailure: ");
                // On a download failure the error text is shown as a toast and the dialog is
                // closed.
                PreviewMaterialActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast(erroInfo);
                        centerDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Decodes a local file into a drawable; it returns null for a null or empty path, and for a
     * missing file after printing the stack trace.
     */
    private Drawable iconDrawable(String url) {
        Drawable drawable = null;
        if (url != null && !url.isEmpty()) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new FileInputStream(url));
                drawable = new BitmapDrawable(getResources(), bitmap);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        }


        return drawable;
    }

    /**
     * 解压下载的zip压缩文件
     */
    public int upZipFile(File zipFile, String folderPath)
            throws ZipException, IOException {
        // The archive is closed in the outer finally, even when an entry throws.
        ZipFile zfile = new ZipFile(zipFile);
        try {
        Enumeration zList = zfile.entries();
        ZipEntry ze = null;
        byte[] buf = new byte[1024];
        while (zList.hasMoreElements()) {
            ze = (ZipEntry) zList.nextElement();
            if (ze.isDirectory()) {   //文件夹
                // The check runs on the raw entry name before the directory is created.
                ensureInsideDir(new File(folderPath), new File(new File(folderPath), ze.getName()));
                String dirstr = folderPath + ze.getName();
                // Re-decodes the name from ISO-8859-1 bytes as GB2312 so that names stored in
                // GB2312 come out readable.
                dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
                File f = new File(dirstr);
                f.mkdir();
                continue;
            }
            // Resolves the output file, creates its parent folders and may record it in bitmaps as
            // a frame.
            File outFile = getRealFileName(folderPath, ze.getName());
            ensureInsideDir(new File(folderPath), outFile);
            // The nested finally blocks close the input first, then the output, so the output is
            // closed even if closing the input throws.
            OutputStream os = new BufferedOutputStream(new FileOutputStream(outFile));
            InputStream is = null;
            try {
                is = new BufferedInputStream(zfile.getInputStream(ze));
                int readLen = 0;
                while ((readLen = is.read(buf, 0, 1024)) != -1) {
                    os.write(buf, 0, readLen);
                }
            } finally {
                try {
                    if (is != null) is.close();
                } finally {
                    os.close();
                }
            }
        }
        } finally {
            zfile.close();
        }
        return 0;
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved first. With base
     * /a/b, /a/b/c passes, while /a/bc and /a/c throw. The separator suffix is what rejects a
     * sibling that merely shares the prefix.
     */
    private static void ensureInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry is outside of the target dir: " + target);
        }
    }

    public File getRealFileName(String baseDir, String absFileName) {
        // Entry names are split on "/" only, so nested paths must use forward slashes.
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        // Nested entries: each folder part is re-decoded and appended, and the parent folders are
        // created if they are missing.
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                try {
                    substr = new String(substr.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                ret = new File(ret, substr);
            }
            Log.e("upZipFile", "1ret = " + ret);
            if (!ret.exists())
                ret.mkdirs();
            substr = dirs[dirs.length - 1];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
                Log.e("upZipFile", "substr = " + substr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);
            Log.e("upZipFile", "2ret = " + ret);
            // In nested entries every file not starting with "." is recorded, whatever its type:
            // "anim/f1.png" and "anim/a.txt" are both added, and "anim/.hidden" is not.
            if (!substr.startsWith(".")) {
                bitmaps.add(ret.getAbsolutePath());
            }

            return ret;
        } else {
            // Top-level entries are recorded only when they end in ".png", so "f1.png" is added
            // and "readme.txt" is not.
            ret = new File(ret, absFileName);
            if (ret.getAbsolutePath().endsWith(".png")) {
                bitmaps.add(ret.getAbsolutePath());
            }
            return ret;
        }
    }

    /**
     * Returns the decoded bitmap only if the file exists, and null otherwise.
     */
    private Bitmap getImgFromLocal(String filePath) {
        Bitmap decodeFile = null;
        File file = new File(filePath);
        if (file.exists()) {
            Log.e("upZipFile", "filePath = " + filePath);
            decodeFile = BitmapFactory.decodeFile(filePath);
        }
        return decodeFile;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // animationView may be null if binding never happened, hence the check before stop.
        if (animationView != null) {
            animationView.stop();
        }
    }

    @Override
    public boolean isDark() {
        return false;
    }
}
