package com.ixvera.picture.selectgvimage;

/**
 * One entry of CustomSelectImageView's grid: a local file path from PictureSelector, or the URL
 * of an image that is already on the server.
 */
public class UpdatePhotoInfo {

    public String localPath;

    public UpdatePhotoInfo(String localPath) {
        this.localPath = localPath;
    }
}
