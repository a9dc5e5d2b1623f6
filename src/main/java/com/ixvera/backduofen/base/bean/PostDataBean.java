/*
 * Parcelable poster record. writeToParcel, the Parcel constructor and readFromParcel each move all
 * 21 instance fields in one fixed order, and CREATOR rebuilds instances through that constructor.
 * Public fields and private ones with accessors sit side by side, so both access styles reach the
 * same state.
 */
package com.ixvera.backduofen.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PostDataBean implements Parcelable {

    /**
     * This private selection flag travels through the parcel as one byte: 1 for true, 0 for false.
     */
    private boolean select;
    public String id;
    public String img_url;
    public String title;
    /**
     * creation_time (public) and create_time (private) are two separate fields, and both are
     * parcelled, so filling one never fills the other.
     */
    public String creation_time;
    private String create_time;
    /**
     * Although declared here, this field is written and read 18th, after p_id. The parcel order is
     * fixed by the write and read methods, not by where fields are declared.
     */
    private int poster_id;
    public String upload_id;
    public int is_pc;

    /**
     * These counts are strings and may be null. Parcel string writes and reads carry null through,
     * so a null count comes back as null.
     */
    public String page_view;  // 翻阅数
    public String collect_view; //收藏数
    public String projection_view;//投屏数
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    /**
     * These private ints start at 0 and are parcelled after projection_view, aid first, in the
     * order listed here, with poster_id slotted in after p_id.
     */
    private int aid;

    private int user_id;
    private int collect_id;
    private int type;
    private int type_type;
    private int p_id;
    private String collect_title;
    private String collect_img;
    private int collect_num;
    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(int collect_id) {
        this.collect_id = collect_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType_type() {
        return type_type;
    }

    public void setType_type(int type_type) { 
        this.type_type = type_type;
    }

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getCollect_title() {
        return collect_title;
    }

    public void setCollect_title(String collect_title) {
        this.collect_title = collect_title;
    }

    public String getCollect_img() {
        return collect_img;
    }

    public void setCollect_img(String collect_img) {
        this.collect_img = collect_img;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPage_view() {
        return page_view;
    }

    public void setPage_view(String page_view) {
        this.page_view = page_view;
    }

    public String getCollect_view() {
        return collect_view;
    }

    public void setCollect_view(String collect_view) {
        this.collect_view = collect_view;
    }

    public String getProjection_view() {
        return projection_view;
    }

    public void setProjection_view(String projection_view) {
        this.projection_view = projection_view;
    }

    public int getIs_pc() {
        return is_pc;
    }

    public void setIs_pc(int is_pc) {
        this.is_pc = is_pc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

     public String getUpload_id() {
        return upload_id;
    }

    public void setUpload_id(String upload_id) {
        this.upload_id = upload_id;
    }

    /**
     * This returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the contract. Each value here must be read back at the same position in both
        // the constructor and readFromParcel.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.img_url);
        dest.writeString(this.title);
        dest.writeString(this.creation_time);
        dest.writeString(this.create_time);
        dest.writeString(this.upload_id);
        dest.writeInt(this.is_pc);
        dest.writeString(this.page_view);
        dest.writeString(this.collect_view);
        dest.writeString(this.projection_view);
        // If a field is inserted here but not at the same spot in both readers, every later read
        // shifts. For example, aid would receive the value written for user_id, and the last read
        // would run past the data.
        dest.writeInt(this.aid);
        dest.writeInt(this.user_id);
        dest.writeInt(this.collect_id);
        dest.writeInt(this.type);
        dest.writeInt(this.type_type);
        dest.writeInt(this.p_id);
        dest.writeInt(this.poster_id);
        dest.writeString(this.collect_title);
        dest.writeString(this.collect_img);
        dest.writeInt(this.collect_num);
    }

    /**
     * This refills an existing instance in the same order as the constructor. CREATOR does not
     * call it, so a change to the field order must be made here as well.
     */
    public void readFromParcel(Parcel source) {
        // Any nonzero byte reads back as true.
        this.select = source.readByte() != 0;
        this.id = source.readString();
        this.img_url = source.readString();
        this.title = source.readString();
        this.creation_time = source.readString();
        this.create_time = source.readString();
        this.upload_id = source.readString();
        this.is_pc = source.readInt();
        this.page_view = source.readString();
        this.collect_view = source.readString();
        this.projection_view = source.readString();
        this.aid = source.readInt();
        this.user_id = source.readInt();
        this.collect_id = source.readInt();
        this.type = source.readInt();
        this.type_type = source.readInt();
        this.p_id = source.readInt();
        this.poster_id = source.readInt();
        this.collect_title = source.readString();
        this.collect_img = source.readString();
        this.collect_num = source.readInt();
    }

    /**
     * A plain instance starts with null strings, zero ints and select false.
     */
    public PostDataBean() {
    }

    /**
     * CREATOR calls this constructor. It reads fields in exactly the order writeToParcel wrote
     * them.
     */
    protected PostDataBean(Parcel in) {
        this.select = in.readByte() != 0;
        this.id = in.readString();
        this.img_url = in.readString();
        this.title = in.readString();
        this.creation_time = in.readString();
        this.create_time = in.readString();
        this.upload_id = in.readString();
        this.is_pc = in.readInt();
        this.page_view = in.readString();
        this.collect_view = in.readString();
        this.projection_view = in.readString();
        this.aid = in.readInt();
        this.user_id = in.readInt();
        this.collect_id = in.readInt();
        this.type = in.readInt();
        this.type_type = in.readInt();
        this.p_id = in.readInt();
        this.poster_id = in.readInt();
        this.collect_title = in.readString();
        this.collect_img = in.readString();
        this.collect_num = in.readInt();
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable objects, so its name and
     * type must stay as they are.
     */
    public static final Creator<PostDataBean> CREATOR = new Creator<PostDataBean>() {
        @Override
        public PostDataBean createFromParcel(Parcel source) {
            return new PostDataBean(source);
        }

        @Override
        public PostDataBean[] newArray(int size) {
            // This returns an array of the given size with every slot null. The framework fills
            // it.
            return new PostDataBean[size];
        }
    };
}
