/*
 * Maps one page of reviews as map → pageInfo → total and list. Each row pairs the reviewer's photo
 * with a nested comments object that holds the review. The praise count is the only mutable field,
 * so a row already in the list can change its count in place while every other field stays as
 * received.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of merchandiseComments/findAllRecommendedCommentsWithPage: one page of recommended
 * product reviews ("show awards").
 */
public class ShopAwardsAllBean {

    private String result;
    private MapBean map;

    public String getResult() {
        return result;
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

                private String customerPhotoUrl;
                /**
                 * The review text sits one level deeper than the reviewer photo. comments may be
                 * null if the key is absent, so check it before reading.
                 */
                private CommentsBean comments;

                public String getCustomerPhotoUrl() {
                    return customerPhotoUrl;
                }

                public CommentsBean getComments() {
                    return comments;
                }

                /**
                 * The review itself; photoUrls is comma-joined.
                 */
                public static class CommentsBean {

                    private int id;
                    private int merchandiseId;
                    private String customerName;
                    private String comment;
                    private int praiseNo;
                    /**
                     * A single String. Split it on commas to get the images; String.split on an
                     * empty string returns one empty element, not an empty array.
                     */
                    private String photoUrls;

                    public int getId() {
                        return id;
                    }

                    public int getMerchandiseId() {
                        return merchandiseId;
                    }

                    public String getCustomerName() {
                        return customerName;
                    }

                    public String getComment() {
                        return comment;
                    }

                    public int getPraiseNo() {
                        return praiseNo;
                    }

                    /**
                     * The only setter in this type. It changes the shared row object, so every
                     * holder of this row sees the new count. No bound is checked, so a negative
                     * value is stored as given.
                     */
                    public void setPraiseNo(int praiseNo) {
                        this.praiseNo = praiseNo;
                    }

                    public String getPhotoUrls() {
                        return photoUrls;
                    }
                }
            }
        }
    }
}
