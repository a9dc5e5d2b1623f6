/*
 * Serializable holder pairing one Article with a list of Message entries; both nested types carry
 * a name, a count and a list of NewMsg items, and differ in that Article has category_id where
 * Message has msg_type.
 */
package com.ixvera.backduofen.mine.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {

    public Article article;
    public List<Message> message;

    public static class Message {

        public String name;
        public Integer num;
        public List<NewMsg> new_msg;
        public Integer msg_type;
    }

    public static class Article {

        public String name;
        public Integer num;
        public List<NewMsg> new_msg;
        public Integer category_id;
    }

    /**
     * Numbers here are Integer rather than int, so a value that was never set stays null instead
     * of 0; link, pop_title and pop_content are typed Object.
     */
    public static class NewMsg {
        public String content;
        public Integer id;
        public Integer is_read;
        public Integer is_system;
        public String to_user_id;
        public Integer type;
        public Integer template_type;
        public Object link;
        public String custom;
        public String order_sn;
        public String title;
        public Integer action;
        public Object pop_title;
        public String create_time;
        public Integer msg_type;
        public String thumb;
        public Integer readid;
        public Object pop_content;
        public Integer num;
        public String new_create_time;
    }
}
