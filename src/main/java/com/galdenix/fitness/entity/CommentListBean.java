/*
 * Gson-mapped page of product reviews. result and msg report how the call went, and map.pageInfo
 * holds the total count together with the rows of this page. Readers walk
 * getMap().getPageInfo().getList(), and each level is null when its key is absent.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of appMerchandiseComments/findMerchandiseComments: one page of a product's reviews.
 */
public class CommentListBean {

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

    public static class MapBean {

        private PageInfoBean pageInfo;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class PageInfoBean {

            /**
             * Kept apart from list.size(): with 25 reviews and a page of 10 rows, total is 25
             * while list holds 10.
             */
            private int total;
            /**
             * Null rather than empty when the key is absent.
             */
            private List<ListBean> list;

            public int getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One review. createTime is "yyyy-MM-dd HH:mm:ss" (the screen cuts it at the space);
             * photoUrls is comma-joined.
             */
            public static class ListBean {

                private String customerPhotoUrl;
                private String customerName;
                private String createTime;
                private String mcipValue;
                private String comment;
                /**
                 * Splitting on "," turns "a.jpg,b.jpg" into two URLs. An empty string splits into
                 * one empty element, so an empty value needs a check first.
                 */
                private String photoUrls;

                public String getCustomerPhotoUrl() {
                    return customerPhotoUrl;
                }

                public String getCustomerName() {
                    return customerName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getMcipValue() {
                    return mcipValue;
                }

                public String getComment() {
                    return comment;
                }

                public String getPhotoUrls() {
                    return photoUrls;
                }
            }
        }
    }
}
