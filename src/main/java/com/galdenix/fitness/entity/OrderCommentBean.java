/*
 * Maps one page of unreviewed purchases as map → pageInfo → total and list. Only the innermost row
 * type is Serializable, so a single row can be passed on its own while the outer page objects
 * cannot. Every field is read-only, and a missing key leaves its field null or zero.
 */
package com.galdenix.fitness.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of appMerchandise/findUnCommentedMerchandisesWithPage: one page of bought items still
 * waiting for a review.
 */
public class OrderCommentBean {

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
             * The reply's overall count, kept apart from list, which carries only the rows of this
             * page.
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
             * One item to review; handed to the review screen as the "data" extra. mcipValue is a
             * JSON array string of {propertyId, propertyValue}.
             */
            public static class ListBean implements Serializable {

                /**
                 * Two ids are kept apart: id belongs to this row and merchandiseId to the product
                 * it points at; each reads 0 when the reply omits it.
                 */
                private int id;
                private int merchandiseId;
                private int mcipId;
                private String photoUrl;
                private String merchandiseName;
                /**
                 * The unit price is a double and the amount is an int. Any total built from them
                 * uses double arithmetic, so 0.1 × 3 gives 0.30000000000000004; round it before
                 * showing it.
                 */
                private double singlePrice;
                private int purchaseAmount;
                /**
                 * This stays as raw JSON text. Decode it into ShopDetailMcipChildBean pairs before
                 * reading a single property value.
                 */
                private String mcipValue;

                public int getId() {
                    return id;
                }

                public int getMerchandiseId() {
                    return merchandiseId;
                }

                public int getMcipId() {
                    return mcipId;
                }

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
