package com.ixvera.backduofen.mine.bean;

import java.util.List;

/**
 * One day of viewed goods: the date and the goods viewed that day (Item, with the aid that deletes
 * the footprint and collect_id, the goods).
 */
public class BrowseGoodsModel {
    public String date;
    public List<Item> item;
    private boolean select;

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class Item {
        public String aid;
        public String collect_id;
        public String collect_title;
        public String collect_img;
        public String shop_price;
        private boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
