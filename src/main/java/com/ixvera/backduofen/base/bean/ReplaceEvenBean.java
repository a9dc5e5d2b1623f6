package com.ixvera.backduofen.base.bean;

/**
 * The pairing ReplaceActivity posts on EventBus: the poster on a device (old_id) and the one
 * chosen to replace it (new_id, its title), the device's code and the kind of change (1 replace).
 */
public class ReplaceEvenBean {
    public final String old_id;
    public final String new_id;
    public final String title;
    public final String device_code;
    public final int type;

    public ReplaceEvenBean(String old_id, String new_id, String title, String device_code, int type) {
        this.old_id = old_id;
        this.new_id = new_id;
        this.title = title;
        this.device_code = device_code;
        this.type = type;
    }
}
