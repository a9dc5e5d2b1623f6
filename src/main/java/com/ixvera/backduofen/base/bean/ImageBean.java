/*
 * Serializable image record with an id, a thumbnail and a full path, all as strings.
 */
package com.ixvera.backduofen.base.bean;

import java.io.Serializable;

public class ImageBean  implements Serializable {
    public String thumb;
    public String path;

    public String id;
}
