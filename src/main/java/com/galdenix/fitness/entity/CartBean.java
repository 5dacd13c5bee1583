/*
 * Gson-mapped cart reply: the top level holds only map, map holds the row list, and each row
 * carries server fields plus fields the cart screen sets later. Quantity, the checked state and
 * the property list have setters, so the screen can change a row in place instead of building a
 * new one.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of shoppingCart/FindByCustomerId: the customer's cart rows under map.shoppingCartList.
 */
public class CartBean {

    /**
     * Null when the reply has no map key, because Gson leaves an absent field at its default.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {

        /**
         * Null rather than empty when the key is absent, so check it before iterating.
         */
        private List<ShoppingCartListBean> shoppingCartList;

        public List<ShoppingCartListBean> getShoppingCartList() {
            return shoppingCartList;
        }

        /**
         * One cart row. propertyValue is a JSON array string of {propertyId, propertyValue};
         * checked and propertyList are filled by the cart screen, not by the server.
         */
        public static class ShoppingCartListBean {

            private int id;
            private String merchandiseName;
            private double price;
            /**
             * Has a setter, so a quantity change can be written into the row that the list shows.
             */
            private int quantity;
            private String photoUrl;
            /**
             * Kept as raw JSON text; this bean never parses it.
             */
            private String propertyValue;
            /**
             * Gson leaves this false when the JSON has no such key, so every parsed row starts
             * unchecked.
             */
            private boolean checked;
            private List<ShopDetailMcipChildBean> propertyList;

            public int getId() {
                return id;
            }

            public String getMerchandiseName() {
                return merchandiseName;
            }

            public double getPrice() {
                return price;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getPropertyValue() {
                return propertyValue;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public List<ShopDetailMcipChildBean> getPropertyList() {
                return propertyList;
            }

            public void setPropertyList(List<ShopDetailMcipChildBean> propertyList) {
                this.propertyList = propertyList;
            }
        }
    }
}
