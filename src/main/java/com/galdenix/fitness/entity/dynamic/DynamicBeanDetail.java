/*
 * Mirrors the post-detail reply: a map bundles the post itself, a list of HTML body sections, a
 * follow flag and a page of comments. Screens read each part through getMap(). The only writable
 * values are the follow flag and each comment's like count, so local updates change these objects
 * in place instead of refetching. No constructor assigns the other fields, so any part may be null
 * until something writes it directly.
 */
package com.galdenix.fitness.entity.dynamic;

import java.util.List;

/**
 * Reply of appTheme/findThemeAndCommentsById: one post, its HTML detail, whether I follow its
 * publisher, and the first page of its comments.
 */
public class DynamicBeanDetail {

    private String result;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        /**
         * Whether the logged-in user follows the publisher; flipped on the device after a
         * successful follow/unfollow.
         */
        private boolean followed;
        private ThemeBean theme;
        /**
         * The body comes as a list of HTML sections; a reader shows them in list order, and an
         * empty list gives no body.
         */
        private List<ThemeDetailBean> themeDetail;
        private PageInfoBean pageInfo;

        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public ThemeBean getTheme() {
            return theme;
        }

        public List<ThemeDetailBean> getThemeDetail() {
            return themeDetail;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        /**
         * The post. photoUrls is a comma-separated list.
         */
        public static class ThemeBean {
            private int id;
            /**
             * publisherId is separate from id, so the post and its author are two distinct keys.
             */
            private int publisherId;
            private String publisherName;
            private String themeTitle;
            private String photoUrls;
            /**
             * Locale and time are plain text with no parsing here.
             */
            private String publishLocale;
            private String publishTime;
            /**
             * The post's praiseNo has no setter, unlike the comment counter below, so a like on
             * the post cannot be written into this object.
             */
            private int praiseNo;

            public int getId() {
                return id;
            }

            public int getPublisherId() {
                return publisherId;
            }

            public String getPublisherName() {
                return publisherName;
            }

            public String getThemeTitle() {
                return themeTitle;
            }

            public String getPhotoUrls() {
                return photoUrls;
            }

            public String getPublishLocale() {
                return publishLocale;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public int getPraiseNo() {
                return praiseNo;
            }
        }

        /**
         * One section of the post body as HTML.
         */
        public static class ThemeDetailBean {
            private String detailContent;

            public String getDetailContent() {
                return detailContent;
            }
        }

        public static class PageInfoBean {
            /**
             * total is a separate count, not derived from list, so a page of 10 comments can sit
             * beside a total of 42.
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
             * One comment; publisherReply is the post author's answer, null when there is none.
             */
            public static class ListBean {
                private int id;
                private String customerPhotoUrl;
                private String customerName;
                private int praiseNo;
                private String publishTime;
                private String content;
                private String publisherReply;

                public int getId() {
                    return id;
                }

                public String getCustomerPhotoUrl() {
                    return customerPhotoUrl;
                }

                public String getCustomerName() {
                    return customerName;
                }

                public int getPraiseNo() {
                    return praiseNo;
                }

                /**
                 * Only this comment field is writable, so a changed like count, for example 3
                 * raised to 4, can be stored in the existing object; nothing here stops it from
                 * going negative.
                 */
                public void setPraiseNo(int praiseNo) {
                    this.praiseNo = praiseNo;
                }

                public String getPublishTime() {
                    return publishTime;
                }

                public String getContent() {
                    return content;
                }

                public String getPublisherReply() {
                    return publisherReply;
                }
            }
        }
    }
}
