package com.ixvera.backduofen.mine.bean;

import java.util.List;

/**
 * One page of the posters one has put on a display (the screencast history); DataDTO is one
 * record: aid deletes it, collect_id is the poster.
 */
public class ScreencastModel {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        public String aid;
        public String collect_id;
        public String collect_title;
        public String collect_img;
        public String create_time;
    }
}
