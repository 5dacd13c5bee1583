/*
 * Models the store detail reply: a result and a map holding one store object and a page of course
 * rows as pageInfo → total and list. Each course row names its course and coach by int ids beside
 * display text, with a double price and start and end times kept as text. All fields are
 * read-only, and a missing key leaves null or zero.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of appStore/findById: the store (content is HTML, photoUrls comma-joined) and one page of
 * its courses for the requested date.
 */
public class StoreDetailBean {

    private String result;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {

        private StoreBean store;
        private PageInfoBean pageInfo;

        public StoreBean getStore() {
            return store;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class StoreBean {

            private String photoUrls;
            private String storeName;
            private String address;
            private String content;

            public String getPhotoUrls() {
                return photoUrls;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getAddress() {
                return address;
            }

            public String getContent() {
                return content;
            }
        }

        public static class PageInfoBean {

            private int total;
            /**
             * list holds one page; total is the reply's overall count, kept apart from it.
             */
            private List<ListBean> list;

            public int getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                /**
                 * Both ids are ints that read 0 when unset, so 0 cannot be told apart from a
                 * missing id.
                 */
                private int curriculumId;
                private int coachId;
                private String coachPhotoUrl;
                private String curriculumName;
                private String coachName;
                /**
                 * The price is a double, so arithmetic on it such as 0.1 + 0.2 gives
                 * 0.30000000000000004; round it before display.
                 */
                private double price;
                /**
                 * The times stay as the reply's text; nothing here parses them or checks that
                 * start comes before end.
                 */
                private String startTime;
                private String endTime;

                public int getCurriculumId() {
                    return curriculumId;
                }

                public int getCoachId() {
                    return coachId;
                }

                public String getCoachPhotoUrl() {
                    return coachPhotoUrl;
                }

                public String getCurriculumName() {
                    return curriculumName;
                }

                public String getCoachName() {
                    return coachName;
                }

                public double getPrice() {
                    return price;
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
