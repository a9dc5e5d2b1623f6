/*
 * Serializable wrapper holding a list of DiscoverBean entries in its data field.
 */
package com.ixvera.backduofen.search.model;

import java.io.Serializable;
import java.util.List;

public class DiscoverData implements Serializable {
    public List<DiscoverBean> data;
}
