/*
 * Carries the checkout preview: a top-level result and, under map, one address, the delivery mode
 * and time choices, the property names, the items to order and two price sums. Each choice row
 * pairs an int id with display text: the id identifies the choice and the text labels it. All
 * fields are read-only and stay null or zero when the reply omits them.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of merchandiseOrder/createOrderPre: what the checkout screen shows before an order is
 * created (address, delivery choices, items and prices).
 */
public class ReadyOrderBean {

    /**
     * result is a String, not a boolean or a numeric code, so test it with equals.
     */
    private String result;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public MapBean getMap() {
        return map;
    }

    /**
     * addresses is one address object, null when the customer has none.
     */
    public static class MapBean {

        /**
         * A single object despite the plural name.
         */
        private AddressesBean addresses;
        private List<DistributionModesBean> distributionModes;
        private List<DistributionTimesBean> distributionTimes;
        /**
         * This holds only the property names. The matching values for each item are in that item's
         * propertyValue JSON text.
         */
        private List<PropertySetBean> propertySet;
        private List<ShoppingCartDTOListBean> shoppingCartDTOList;
        /**
         * Two separate double sums, one for merchandise and one for postage; nothing here adds
         * them. Double sums such as 0.1 + 0.2 print as 0.30000000000000004 unless rounded.
         */
        private double merchandisePrice;
        private double postPrice;

        public AddressesBean getAddresses() {
            return addresses;
        }

        public List<DistributionModesBean> getDistributionModes() {
            return distributionModes;
        }

        public List<DistributionTimesBean> getDistributionTimes() {
            return distributionTimes;
        }

        public List<PropertySetBean> getPropertySet() {
            return propertySet;
        }

        public List<ShoppingCartDTOListBean> getShoppingCartDTOList() {
            return shoppingCartDTOList;
        }

        public double getMerchandisePrice() {
            return merchandisePrice;
        }

        public double getPostPrice() {
            return postPrice;
        }

        public static class AddressesBean {

            private String receiverName;
            private String address;

            public String getReceiverName() {
                return receiverName;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class DistributionModesBean {

            /**
             * The id identifies the chosen delivery mode; distributionMode is only its label.
             */
            private int id;
            private String distributionMode;

            public int getId() {
                return id;
            }

            public String getDistributionMode() {
                return distributionMode;
            }
        }

        public static class DistributionTimesBean {

            /**
             * The id identifies the chosen delivery time; distributionTime is only its label.
             */
            private int id;
            private String distributionTime;

            public int getId() {
                return id;
            }

            public String getDistributionTime() {
                return distributionTime;
            }
        }

        public static class PropertySetBean {

            private String propertyName;

            public String getPropertyName() {
                return propertyName;
            }
        }

        /**
         * One item to order. propertyValue is a JSON array string of {propertyId, propertyValue}.
         */
        public static class ShoppingCartDTOListBean {

            private String merchandiseName;
            private String photoUrl;
            /**
             * An int count that reads 0 when the reply leaves it out.
             */
            private int quantity;
            private String propertyValue;
            /**
             * Kept as an int beside the raw propertyValue text; the two are not linked or checked
             * against each other here.
             */
            private int mcipId;

            public String getMerchandiseName() {
                return merchandiseName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getPropertyValue() {
                return propertyValue;
            }

            public int getMcipId() {
                return mcipId;
            }
        }
    }
}
