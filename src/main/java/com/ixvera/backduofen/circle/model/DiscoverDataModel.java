/*
 * A Serializable wrapper around a list of DiscoverModel posts.
 */
package com.ixvera.backduofen.circle.model;

import java.io.Serializable;
import java.util.List;

public class DiscoverDataModel implements Serializable {

    public List<DiscoverModel> data;
}
