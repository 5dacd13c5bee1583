/*
 * Models the product detail reply: result, msg and a map with the product, its variants, reviews,
 * similar items, HTML detail and property names. The variants exist in two forms: the raw mcipList
 * text and mcipBeanList, which starts null and is filled through its setter once that text is
 * decoded. Property rows also hold the buyer's current choice through setters, so the same objects
 * serve as both reply data and selection state.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of appMerchandise/findById: a product with its variants, reviews, similar products,
 * HTML detail and property names.
 */
public class ShopDetailBean {

    private String result;
    private String msg;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public MapBean getMap() {
        return map;
    }

    /**
     * mcipList arrives as a JSON array string of variants; the screen parses it into mcipBeanList.
     */
    public static class MapBean {

        private String mcipList;
        /**
         * Null until setMcipBeanList is called; anything that reads it before the decode gets
         * null, not an empty list.
         */
        private List<ShopDetailMcipBean> mcipBeanList;
        private MerchandiseBean merchandise;
        private List<CommentsList> commentsList;
        private List<SimilarListBean> similarList;
        private MerchandiseDetailBean merchandiseDetail;
        private List<PropertySetBean> propertySet;

        public String getMcipList() {
            return mcipList;
        }

        public List<ShopDetailMcipBean> getMcipBeanList() {
            return mcipBeanList;
        }

        /**
         * Stores the caller's list reference as is, so later changes to that list show here as
         * well.
         */
        public void setMcipBeanList(List<ShopDetailMcipBean> mcipBeanList) {
            this.mcipBeanList = mcipBeanList;
        }

        public MerchandiseBean getMerchandise() {
            return merchandise;
        }

        public List<CommentsList> getCommentsList() {
            return commentsList;
        }

        public List<SimilarListBean> getSimilarList() {
            return similarList;
        }

        public MerchandiseDetailBean getMerchandiseDetail() {
            return merchandiseDetail;
        }

        public List<PropertySetBean> getPropertySet() {
            return propertySet;
        }

        /**
         * photoUrls is comma-joined.
         */
        public static class MerchandiseBean {

            private String merchandiseName;
            private String photoUrls;
            /**
             * A sales count as an int; it reads 0 when the reply omits it.
             */
            private int salesAmount;

            public String getMerchandiseName() {
                return merchandiseName;
            }

            public String getPhotoUrls() {
                return photoUrls;
            }

            public int getSalesAmount() {
                return salesAmount;
            }
        }

        public static class CommentsList {

            private String photoUrls;
            private String customerName;
            private String customerPhotoUrl;
            /**
             * createTime stays as the reply's text; no date parsing happens here.
             */
            private String createTime;
            private String comment;

            public String getPhotoUrls() {
                return photoUrls;
            }

            public String getCustomerPhotoUrl() {
                return customerPhotoUrl;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getComment() {
                return comment;
            }
        }

        public static class SimilarListBean {

            private String photoUrls;

            public String getPhotoUrls() {
                return photoUrls;
            }
        }

        public static class MerchandiseDetailBean {

            private String detailInfo;

            public String getDetailInfo() {
                return detailInfo;
            }
        }

        /**
         * One property (size, colour, ...). position and propertyValue hold the buyer's choice in
         * the purchase dialog; the server sends only id and propertyName.
         */
        public static class PropertySetBean {

            /**
             * id and propertyName come from the reply. id is an int, the same type as propertyId
             * in the ShopDetailMcipChildBean pairs.
             */
            private int id;
            private String propertyName;
            /**
             * position reads 0 before any choice is made, so 0 cannot be told apart from a choice
             * in the first slot. A null propertyValue, not position, marks a choice not yet made.
             */
            private int position;
            private String propertyValue;

            public int getId() {
                return id;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public int getPosition() {
                return position;
            }

            /**
             * These setters rewrite the row in place. A fresh parse of the reply builds new
             * objects, and those carry none of the choices made here.
             */
            public void setPosition(int position) {
                this.position = position;
            }

            public String getPropertyValue() {
                return propertyValue;
            }

            public void setPropertyValue(String propertyValue) {
                this.propertyValue = propertyValue;
            }
        }
    }
}
