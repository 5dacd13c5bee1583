/*
 * An immutable row whose fields are set only by the constructor, in the order image, title, price,
 * attribute, quantity; there are no setters, so changing a row means building a new object.
 */
package com.galdenix.fitness.entity;

/**
 * One unpaid order row: cover image, title, price, attribute text and quantity.
 */
public class ObligationBean {

    private String imageUrl;
    private String shop_title;
    /**
     * The price is an int, so a fractional amount cannot be held here, unlike the double prices of
     * the reply beans.
     */
    private int shop_price;
    private String shop_attr;
    private int shop_num;

    public ObligationBean(String imageUrl, String shop_title, int shop_price, String shop_attr, int shop_num) {
        this.imageUrl = imageUrl;
        this.shop_title = shop_title;
        this.shop_price = shop_price;
        this.shop_attr = shop_attr;
        this.shop_num = shop_num;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShop_title() {
        return shop_title;
    }

    public int getShop_price() {
        return shop_price;
    }

    public String getShop_attr() {
        return shop_attr;
    }

    public int getShop_num() {
        return shop_num;
    }
}
