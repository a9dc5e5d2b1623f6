package com.ixvera.backduofen.posters;

/**
 * Written for the missing original: the like reply (HomeRequestApi.URL_POSTERS_LIKE); status is 1
 * when the poster is now liked, 0 when the like was taken back.
 */
public class CollectionDataBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
