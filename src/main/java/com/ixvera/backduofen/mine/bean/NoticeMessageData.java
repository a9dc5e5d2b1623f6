/*
 * Serializable wrapper whose public data list holds NoticeMessage records; it is null until
 * assigned.
 */
package com.ixvera.backduofen.mine.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeMessageData implements Serializable {
    public List<NoticeMessage> data;
}
