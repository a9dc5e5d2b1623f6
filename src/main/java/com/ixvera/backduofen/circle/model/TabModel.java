package com.ixvera.backduofen.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Written for the missing original.
 * A circle tag (a child of a CaseListBean category). TagActivity hands it back to
 * ReleaseActivity as the Parcelable extra "data".
 */
public class TabModel implements Parcelable {

    public String category_name;

    public TabModel() {
    }

    protected TabModel(Parcel in) {
        category_name = in.readString();
    }

    public static final Creator<TabModel> CREATOR = new Creator<TabModel>() {
        @Override
        public TabModel createFromParcel(Parcel in) {
            return new TabModel(in);
        }

        @Override
        public TabModel[] newArray(int size) {
            return new TabModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category_name);
    }
}
