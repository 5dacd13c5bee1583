/*
 * Mirrors a page of post rows as result, map, pageInfo and list. Readers walk
 * getMap().getPageInfo().getList(), and because no constructor or setter here assigns any field,
 * each level may be null. Every row is read-only, so a changed like count cannot be written back
 * into these objects.
 */
package com.galdenix.fitness.entity.dynamic;

import java.util.List;

/**
 * One page of posts from a customer or from the customers one follows.
 */
public class DynamicListBean {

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
             * total is a separate count that need not match list.size(), for example 30 posts in
             * all against a page of 10.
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
             * One post row.
             */
            public static class ListBean {
                private int id;
                private String publisherName;
                private String publisherPhotoUrl;
                private String publishTime;
                private String themeTitle;
                /**
                 * City and locale are two separate text fields; neither is parsed here.
                 */
                private String publishCity;
                private String publishLocale;
                /**
                 * praiseNo has no setter here, so a like cannot be reflected in these row objects.
                 */
                private int praiseNo;
                private String photoUrl;

                public int getId() {
                    return id;
                }

                public String getPublisherName() {
                    return publisherName;
                }

                public String getPublisherPhotoUrl() {
                    return publisherPhotoUrl;
                }

                public String getPublishTime() {
                    return publishTime;
                }

                public String getThemeTitle() {
                    return themeTitle;
                }

                public String getPublishCity() {
                    return publishCity;
                }

                public String getPublishLocale() {
                    return publishLocale;
                }

                public int getPraiseNo() {
                    return praiseNo;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }
        }
    }
}
