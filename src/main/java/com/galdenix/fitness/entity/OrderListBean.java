/*
 * Maps one page of orders as map → pageInfo → total and list, and each order row carries its own
 * list of item rows. An order keeps its merchandise sum and its postage sum as two separate
 * doubles; nothing here combines them. A missing key leaves its field null or zero.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of appMerchandiseOrder/findOrderByStatusWithPage: one page of orders with their items.
 */
public class OrderListBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {

        private PageInfoBean pageInfo;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class PageInfoBean {

            /**
             * The reply's overall count, kept apart from list, which holds this page only.
             */
            private int total;
            private List<ListBean> list;

            public int getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One order. status is the text "0" (unpaid) to "5".
             */
            public static class ListBean {

                private int orderId;
                /**
                 * status is a String, not a number, so compare it with equals against text such as
                 * "0"; == or an int switch would not match it.
                 */
                private String status;
                /**
                 * The two sums arrive separately as doubles. Adding them, for example 0.1 + 0.2,
                 * gives 0.30000000000000004, so round the result for display.
                 */
                private double totalMerchandisePrice;
                private double totalPostPrice;
                /**
                 * The items of this order. This is null if the reply omits the key, so check it
                 * before iterating.
                 */
                private List<DetailListBean> detailList;

                public int getOrderId() {
                    return orderId;
                }

                public String getStatus() {
                    return status;
                }

                public double getTotalMerchandisePrice() {
                    return totalMerchandisePrice;
                }

                public double getTotalPostPrice() {
                    return totalPostPrice;
                }

                public List<DetailListBean> getDetailList() {
                    return detailList;
                }

                /**
                 * One item of an order. mcipValue is a JSON array string of
                 * {propertyId, propertyValue}.
                 */
                public static class DetailListBean {

                    private String photoUrl;
                    private String merchandiseName;
                    private double singlePrice;
                    private int purchaseAmount;
                    /**
                     * Raw JSON text that nothing in this class parses; each of its elements
                     * decodes to a ShopDetailMcipChildBean pair.
                     */
                    private String mcipValue;

                    public String getPhotoUrl() {
                        return photoUrl;
                    }

                    public String getMerchandiseName() {
                        return merchandiseName;
                    }

                    public double getSinglePrice() {
                        return singlePrice;
                    }

                    public int getPurchaseAmount() {
                        return purchaseAmount;
                    }

                    public String getMcipValue() {
                        return mcipValue;
                    }
                }
            }
        }
    }
}
