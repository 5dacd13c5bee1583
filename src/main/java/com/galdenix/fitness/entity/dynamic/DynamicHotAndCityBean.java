/*
 * Mirrors one post-list reply shared by the hot, city and topic lists: result and msg text beside
 * a map holding a page of posts and a topic category. Readers take
 * getMap().getPageInfo().getList() for the grid and getMap().getThemeCategory() for a topic
 * header. The category sits beside the page rather than inside it, so it can be read or ignored
 * without touching the posts. Nothing here assigns the fields, so each level needs a null check.
 */
package com.galdenix.fitness.entity.dynamic;

import java.util.List;

/**
 * Reply of theme/findAllByPageWithPraiseNo (hot, city and topic lists): one page of posts and,
 * for a topic, its category.
 */
public class DynamicHotAndCityBean {

    private String result;
    /**
     * msg is text carried next to result; this class interprets neither.
     */
    private String msg;
    private MapData map;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public MapData getMap() {
        return map;
    }

    public static class MapData {
        private PageInfoData pageInfo;
        private ThemeCategoryData themeCategory;

        public PageInfoData getPageInfo() {
            return pageInfo;
        }

        public ThemeCategoryData getThemeCategory() {
            return themeCategory;
        }

        public static class PageInfoData {
            /**
             * total is stored apart from list and need not equal list.size().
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
             * One post in the grid.
             */
            public static class ListData {
                private int id;
                /**
                 * photoUrls is raw text; a grid cell that needs one image must split it or pick
                 * from it itself.
                 */
                private String photoUrls;
                private String themeTitle;
                private String publisherName;
                private int praiseNo;

                public int getId() {
                    return id;
                }

                public String getPhotoUrls() {
                    return photoUrls;
                }

                public String getThemeTitle() {
                    return themeTitle;
                }

                public String getPublisherName() {
                    return publisherName;
                }

                public int getPraiseNo() {
                    return praiseNo;
                }
            }
        }

        /**
         * The topic (circle) the posts belong to.
         */
        public static class ThemeCategoryData {
            private int id;
            private String categoryName;
            private String photoUrl;

            public int getId() {
                return id;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }
        }
    }
}
