/*
 * Serializable product record that keeps prices as strings and stock and sales counts as ints,
 * plus collection details.
 */
package com.ixvera.backduofen.base.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable {
    public String thumb;
    public String id;
    public String name;
    public int stock;// 库存
    public String market_price;// 市场价
    public String shop_price;

    public String aid;
    public String collect_num;
    public String collect_price;
    public String collect_id;
    public String collect_img;
    public String collect_title;
    public int month_sale;// 商品月销量
    public int sales_sum;// 商品的累计销量

    public String user_id;
    public String comment_total_goods;// 评论总数
    public String collect_sales;
    /**
     * Local selection flag that starts false. Unlike the other fields it is private, reached only
     * through isSelect and setSelect.
     */
    private boolean isSelect = false;
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
