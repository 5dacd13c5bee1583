package com.galdenix.fitness.entity;

/**
 * Holds the row type of the older shop-cart list (ShopCartRecyclerAdapter); the outer class
 * carries no data of its own.
 */
public class ShopCartBean {

    /**
     * One cart item with its shop; rows of one shop share shopId.
     */
    public static class CartBean {

        private int shopId;
        private String shopName;
        private boolean isShopSelect;
        private boolean isSelect;
        private String defaultPic;
        private double price;
        private String color;
        private String size;
        private int count;

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public boolean getIsShopSelect() {
            return isShopSelect;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        public String getDefaultPic() {
            return defaultPic;
        }

        public double getPrice() {
            return price;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public int getCount() {
            return count;
        }
    }
}
