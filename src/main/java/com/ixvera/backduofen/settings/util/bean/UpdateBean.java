/*
 * Version record returned by the update endpoint; version is compared as an integer with the
 * installed version code, and is_force is compared with 1 to flag a forced update.
 */
package com.ixvera.backduofen.settings.util.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    public String app_type;
    public String app_name;
    public String version;
    public String version_name;
    public String url;
    public String app_size;
    public String readme;
    public String app_ios_download;
    public int is_force;
}
