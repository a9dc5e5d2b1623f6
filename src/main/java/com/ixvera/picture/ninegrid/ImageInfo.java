package com.ixvera.picture.ninegrid;

import java.io.Serializable;

/**
 * One image of a post for ImagePreviewActivity: callers fill a list of these and pass it as the
 * "IMAGE_INFO" extra.
 */
public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String thumbnailUrl;
    public String bigImageUrl;
    public String userId;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
