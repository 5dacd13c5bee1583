/*
 * An immutable value row for one nearby shop, set only through its four-argument constructor.
 */
package com.galdenix.fitness.entity;

/**
 * One nearby brand shop: image, name, short offer text and distance in km.
 */
public class ShopAroundBrandBean {

    private String imageUrl;
    private String shop_title;
    private String shop_brief;
    /**
     * The distance is a long, so only whole kilometres fit: 2.7 km has to be passed as 2 or 3.
     */
    private long shop_location;

    public ShopAroundBrandBean(String imageUrl, String shop_title, String shop_brief, long shop_location) {
        this.imageUrl = imageUrl;
        this.shop_title = shop_title;
        this.shop_brief = shop_brief;
        this.shop_location = shop_location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getShop_brief() {
        return shop_brief;
    }

    public long getShop_location() {
        return shop_location;
    }
}
