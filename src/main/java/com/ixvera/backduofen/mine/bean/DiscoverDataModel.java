/*
 * Serializable wrapper whose public data field holds a list of DiscoverModel entries.
 */
package com.ixvera.backduofen.mine.bean;

import com.ixvera.backduofen.base.bean.DiscoverModel;

import java.io.Serializable;
import java.util.List;

public class DiscoverDataModel implements Serializable {

    public List<DiscoverModel> data;
}
