/*
 * Mirrors a nested reply as result, then map, then pageInfo, then a list of courses. A reader
 * walks getMap().getPageInfo().getList() and must null-check each step, since no constructor or
 * setter in this file assigns any field, so each stays null or 0 until something writes it
 * directly.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of appCurriculum/findByCategoryId: one page of the courses of a category on a date.
 */
public class TrialClassBean {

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
             * total is a separate count and is not derived from list, so it need not match
             * list.size(), for example a total of 25 beside a page of 10 entries.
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
             * One course; photoUrls is comma-joined.
             */
            public static class ListBean {

                private int id;
                private String photoUrls;
                private String name;
                /**
                 * Start and end times are plain text; no parsing or ordering check happens here.
                 */
                private String startTime;
                private String endTime;

                public int getId() {
                    return id;
                }

                public String getPhotoUrls() {
                    return photoUrls;
                }

                public String getName() {
                    return name;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }
            }
        }
    }
}
