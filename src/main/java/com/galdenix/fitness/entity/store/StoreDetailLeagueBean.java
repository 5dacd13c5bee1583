/*
 * Nests the day's group classes as result and msg, then map.pageInfo holding a total and the class
 * list. Field names keep the reply's snake_case spelling, and the getters carry the same spelling,
 * such as getPhoto_urls and getStart_time.
 */
package com.galdenix.fitness.entity.store;

import java.util.List;

/**
 * Reply of appCurriculum/findByCategoryId for a store's group classes on one day (snake_case
 * fields).
 */
public class StoreDetailLeagueBean {

    private String result;
    private String msg;
    /**
     * map is null when the reply has none, so pageInfo must be reached through a null check.
     */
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

        public PageInfoData getPageInfo() {
            return pageInfo;
        }

        public static class PageInfoData {
            private int total;
            private List<ListData> list;

            public int getTotal() {
                return total;
            }

            public List<ListData> getList() {
                return list;
            }

            /**
             * One group class. photo_urls is a comma-separated list; times are
             * "yyyy-MM-dd HH:mm".
             */
            public static class ListData {
                private int id;
                private String photo_urls;
                private String name;
                /**
                 * Start and end times are plain Strings; comparing them or getting a duration
                 * needs parsing with the pattern above, e.g. 09:00 to 10:30 gives 90 minutes.
                 */
                private String start_time;
                private String end_time;

                public int getId() {
                    return id;
                }

                public String getPhoto_urls() {
                    return photo_urls;
                }

                public String getName() {
                    return name;
                }

                public String getStart_time() {
                    return start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }
            }
        }
    }
}
