package com.ixvera.backduofen.mine.bean;

/**
 * The profile fields a save sends. imgHeader stays null when no new avatar was uploaded; sex is
 * "0" unset, "1" male, "2" female.
 */
public class ChangeInfoRequest {
    private String imgHeader;
    private String nickName;
    private String sex;
    private String birthday;
    public String signature;

    public String getImgHeader() {
        return imgHeader;
    }

    public void setImgHeader(String imgHeader) {
        this.imgHeader = imgHeader;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
