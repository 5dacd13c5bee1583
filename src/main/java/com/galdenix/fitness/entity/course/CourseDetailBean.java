/*
 * Mirrors a class-detail reply whose map holds four independent parts: the class, its store, a
 * list of coaches and the description. Each part is reached through its own getter on getMap() and
 * can be null on its own, since no code in the file assigns any field. A screen that shows the
 * page must check every part before use.
 */
package com.galdenix.fitness.entity.course;

import java.util.List;

/**
 * Reply of appCurriculum/findById: one class with its store, coaches and HTML description.
 */
public class CourseDetailBean {

    private String result;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private CurriculumBean curriculum;
        private StoreBean store;
        /**
         * coachList may be empty or null; nothing here guarantees at least one coach.
         */
        private List<CoachListBean> coachList;
        private CurriculumDetailBean curriculumDetail;

        public CurriculumBean getCurriculum() {
            return curriculum;
        }

        public StoreBean getStore() {
            return store;
        }

        public List<CoachListBean> getCoachList() {
            return coachList;
        }

        public CurriculumDetailBean getCurriculumDetail() {
            return curriculumDetail;
        }

        /**
         * The class. photoUrls is a comma-separated list.
         */
        public static class CurriculumBean {
            private int id;
            private String photoUrls;
            private String name;
            private String startTime;
            private String endTime;
            /**
             * price is a double, unlike the int price of CourseDetailBuyBean, so a value such as
             * 59.9 keeps its fraction; display formatting is left to the reader.
             */
            private double price;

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

            public double getPrice() {
                return price;
            }
        }

        public static class StoreBean {
            private String storeName;
            private String address;

            public String getStoreName() {
                return storeName;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class CoachListBean {
            private String coachName;
            private String photoUrl;

            public String getCoachName() {
                return coachName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }
        }

        /**
         * The class description as HTML.
         */
        public static class CurriculumDetailBean {
            /**
             * content holds raw markup, so it has to be rendered as HTML rather than shown as
             * plain text.
             */
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
