// Replacement for the ypx image picker (com.ypx.imagepicker), which is not served: written from the app's calls.
package com.ypx.imagepicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picked picture: its file, the cropped copy when it was cropped, and its filtered copies
 * (this picker applies no filters, so those stay empty). Sent as a Serializable or a Parcelable.
 */
public class ImageItem implements Parcelable, Serializable {
    private String path = "";
    private String cropUrl = "";
    private String imageFilterPath = "";
    private String lastImageFilterPath = "";

    public ImageItem() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    public String getImageFilterPath() {
        return imageFilterPath;
    }

    public String getLastImageFilterPath() {
        return lastImageFilterPath;
    }

    protected ImageItem(Parcel in) {
        path = in.readString();
        cropUrl = in.readString();
        imageFilterPath = in.readString();
        lastImageFilterPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(cropUrl);
        dest.writeString(imageFilterPath);
        dest.writeString(lastImageFilterPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
