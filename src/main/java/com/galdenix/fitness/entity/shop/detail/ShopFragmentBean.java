/*
 * Describes the shop home reply as a tree: result and msg at the top, and a map that groups the
 * home sections. Each section has its own nested type, and most are lists whose items carry a
 * photo string and, for goods tiles, an id. The featured comment nests one level deeper, with its
 * text under the buyer's avatar. Every field has only a getter except praiseNo, which is the one
 * value code can change after the reply is read.
 */
package com.galdenix.fitness.entity.shop.detail;

import java.util.List;

/**
 * Shop home data: banners, the daily-new and points-back goods, one featured buyer comment and a
 * page of brands.
 */
public class ShopFragmentBean {

    private String result;
    private String msg;
    /**
     * When the reply has no map this stays null, and every section below is reached only through
     * it, so check it before reading any list.
     */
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
        /**
         * Both banner lists hold one photo URL per item; they use two element types even though
         * their shapes match.
         */
        private List<UpBannersBean> upBanners;
        private List<MiddleBannersBean> middleBanners;
        private List<DailyNewListBean> dailyNewList;
        private List<ReturnPointsListBean> returnPointsList;
        private CommentBean comment;
        private PageInfo pageInfo;

        public List<UpBannersBean> getUpBanners() {
            return upBanners;
        }

        public List<MiddleBannersBean> getMiddleBanners() {
            return middleBanners;
        }

        public List<DailyNewListBean> getDailyNewList() {
            return dailyNewList;
        }

        public List<ReturnPointsListBean> getReturnPointsList() {
            return returnPointsList;
        }

        public CommentBean getComment() {
            return comment;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public static class UpBannersBean {
            private String photoUrl;

            public String getPhotoUrl() {
                return photoUrl;
            }
        }

        public static class MiddleBannersBean {
            private String photoUrl;

            public String getPhotoUrl() {
                return photoUrl;
            }
        }

        /**
         * One daily-new goods tile; its id opens the goods detail.
         */
        public static class DailyNewListBean {
            private int id;
            /**
             * photoUrls is one String, not a list, despite its plural name.
             */
            private String photoUrls;

            public int getId() {
                return id;
            }

            public String getPhotoUrls() {
                return photoUrls;
            }
        }

        /**
         * One points-back goods tile; its id opens the goods detail.
         */
        public static class ReturnPointsListBean {
            private int id;
            private String photoUrls;

            public int getId() {
                return id;
            }

            public String getPhotoUrls() {
                return photoUrls;
            }
        }

        /**
         * The featured buyer comment with the buyer's avatar.
         */
        public static class CommentBean {
            private String customerPhotoUrl;
            /**
             * comments holds a single CommentsBean, not a list, despite its plural name.
             */
            private CommentsBean comments;

            public String getCustomerPhotoUrl() {
                return customerPhotoUrl;
            }

            public CommentsBean getComments() {
                return comments;
            }

            /**
             * The comment itself. photoUrls is a comma-separated list; praiseNo is raised on the
             * device after a successful like.
             */
            public static class CommentsBean {
                private int id;
                private int merchandiseId;
                private String customerName;
                private String comment;
                /**
                 * praiseNo is an int and reads 0 when the reply omits it; a comment read with 4
                 * likes shows 5 after setPraiseNo(getPraiseNo() + 1).
                 */
                private int praiseNo;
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

                public void setPraiseNo(int praiseNo) {
                    this.praiseNo = praiseNo;
                }

                public String getPhotoUrls() {
                    return photoUrls;
                }
            }
        }

        public static class PageInfo {
            /**
             * total and list are separate values, so the number of brands cannot be judged from
             * list.size() alone; a reply may, for example, give total 25 with a list of 10.
             */
            private int total;
            private List<ListData> list;

            public int getTotal() {
                return total;
            }

            public List<ListData> getList() {
                return list;
            }

            /**
             * One brand.
             */
            public static class ListData {
                /**
                 * id is an int, so an item that lacks it reads as 0.
                 */
                private int id;
                private String brandName;
                private String photoUrl;

                public int getId() {
                    return id;
                }

                public String getBrandName() {
                    return brandName;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }
        }
    }
}
