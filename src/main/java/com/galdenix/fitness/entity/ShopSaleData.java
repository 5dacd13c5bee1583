/*
 * Maps the shop-sale reply: under map, a list of category tabs and one page of products as
 * pageInfo → total and list. Category rows give an int id with a display name; product rows give
 * an id, image text, a name and two prices. Fields are read-only, and absent keys leave null lists
 * and zero numbers.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of appMerchandise/findRecommended: the category tabs and one page of products.
 */
public class ShopSaleData {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {

        private List<CategoryListBean> categoryList;
        private PageInfoBean pageInfo;

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class CategoryListBean {

            /**
             * The tab's id and its label; the id, not the name, identifies the category.
             */
            private int id;
            private String categoryName;

            public int getId() {
                return id;
            }

            public String getCategoryName() {
                return categoryName;
            }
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

            public static class ListBean {

                private int id;
                /**
                 * A single String despite the plural name.
                 */
                private String photoUrls;
                private String merchandiseName;
                /**
                 * Two separate doubles. Which price applies is not decided here; both are kept as
                 * received.
                 */
                private double commonPrice;
                private double memberPrice;

                public int getId() {
                    return id;
                }

                public String getPhotoUrls() {
                    return photoUrls;
                }

                public String getMerchandiseName() {
                    return merchandiseName;
                }

                public double getCommonPrice() {
                    return commonPrice;
                }

                public double getMemberPrice() {
                    return memberPrice;
                }
            }
        }
    }
}
