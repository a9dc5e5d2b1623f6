package com.ixvera.backduofen.settings.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for the list of feedback types delivered together.
 */
public class FeedBackTypeData implements Serializable {
    public List<FeedbackTypeBean> types;
}
