// Replacement for the ypx image picker (com.ypx.imagepicker), which is not served: written from the app's calls.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The options of a pick, handed on to the served PictureSelector, which lists the phone's media
 * store: how many pictures, the grid's columns, the camera cell, the preview, the original-size
 * switch, and a crop at a ratio when one picture is picked. Select mode 0 picks one picture, 1
 * several. The camera cell only in the all-pictures folder and the original-size switch off at
 * first are PictureSelector's own ways, so those two options ask nothing more of it.
 */
public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private int maxCount = 9;
    private int columnCount = 4;
    private boolean original;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private int selectMode = 1;
    private boolean showCamera;
    private boolean preview = true;
    private int cropX;
    private int cropY;
    private boolean singleCropCutNeedTop;

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        this.original = original;
        return this;
    }

    public MultiPickerBuilder setDefaultOriginal(boolean defaultOriginal) {
        return this;
    }

    /**
     * Only whether the set holds GIF reaches PictureSelector, which otherwise lists every image
     * type, whereas the ypx picker lists only the types it is given.
     */
    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public MultiPickerBuilder setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MultiPickerBuilder showCameraOnlyInAllMediaSet(boolean onlyInAll) {
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        this.preview = preview;
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        this.cropX = x;
        this.cropY = y;
        return this;
    }

    public MultiPickerBuilder setSingleCropCutNeedTop(boolean needTop) {
        this.singleCropCutNeedTop = needTop;
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener2 listener) {
        boolean single = selectMode == 0 || maxCount == 1;
        boolean crop = single && cropX > 0 && cropY > 0;
        PictureSelectionModel model = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new PresenterEngine(presenter))
                .selectionMode(single ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .maxSelectNum(maxCount)
                .imageSpanCount(columnCount)
                .isCamera(showCamera)
                .isPreviewImage(preview)
                .isOriginalImageControl(original)
                .isGif(mimeTypes.contains(MimeType.GIF))
                .isEnableCrop(crop);
        if (crop) {
            model.withAspectRatio(cropX, cropY).hideBottomControls(!singleCropCutNeedTop);
        }
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                ArrayList<ImageItem> items = new ArrayList<>();
                for (LocalMedia media : result) {
                    ImageItem item = new ImageItem();
                    item.setPath(TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath());
                    if (media.isCut()) {
                        item.setCropUrl(media.getCutPath());
                    }
                    items.add(item);
                }
                listener.onImagePickComplete(items);
            }

            @Override
            public void onCancel() {
                listener.onPickFailed(PickerError.CANCEL);
            }
        });
    }

    /** PictureSelector's image loading done by the app's presenter. */
    private static final class PresenterEngine implements ImageEngine {
        private final IPickerPresenter presenter;

        PresenterEngine(IPickerPresenter presenter) {
            this.presenter = presenter;
        }

        private static ImageItem item(String url) {
            ImageItem item = new ImageItem();
            item.setPath(url);
            return item;
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            presenter.displayImage(imageView, item(url), 0, false);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            if (longImageView != null) {
                longImageView.setVisibility(android.view.View.GONE);
            }
            presenter.displayImage(imageView, item(url), 0, false);
            if (callback != null) {
                callback.onHideLoading();
            }
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            presenter.displayImage(imageView, item(url), 180, true);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            presenter.displayImage(imageView, item(url), 200, true);
        }
    }
}
