/*
 * Carries one page of poster results: the total and page size as strings, the current and last
 * page numbers, and the list of PostDataBean items. It can cross a Parcel: writeToParcel writes
 * the fields in a fixed order, and CREATOR rebuilds an instance through the protected constructor,
 * which reads them back in that same order.
 */
package com.ixvera.backduofen.posters;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvera.backduofen.base.bean.PostDataBean;

import java.util.List;

public class PostersBean implements Parcelable {
    private String total;
    private String per_page;
    private int current_page;
    private int last_page;
    private List<PostDataBean> data;

    /**
     * Reads must follow writeToParcel's order exactly (string, string, int, int, typed list);
     * swapping any two would misread every later field.
     */
    protected PostersBean(Parcel in) {
        total = in.readString();
        per_page = in.readString();
        current_page = in.readInt();
        last_page = in.readInt();
        // Uses PostDataBean.CREATOR, so each list item is rebuilt through its own Parcelable code.
        data = in.createTypedArrayList(PostDataBean.CREATOR);
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPer_page() {
        return per_page;
    }

    public void setPer_page(String per_page) {
        this.per_page = per_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<PostDataBean> getData() {
        return data;
    }

    public void setData(List<PostDataBean> data) {
        this.data = data;
    }

    public static final Creator<PostersBean> CREATOR = new Creator<PostersBean>() {
        @Override
        public PostersBean createFromParcel(Parcel in) {
            return new PostersBean(in);
        }

        @Override
        public PostersBean[] newArray(int size) {
            return new PostersBean[size];
        }
    };

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeString(per_page);
        dest.writeInt(current_page);
        dest.writeInt(last_page);
        dest.writeTypedList(data);
    }
}
