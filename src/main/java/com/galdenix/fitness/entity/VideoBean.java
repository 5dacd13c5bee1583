/*
 * Mirrors the nested reply result, map, pageInfo, list of videos, with getters only. A reader
 * reaches the rows through getMap().getPageInfo().getList(), and any level may be null because no
 * code here assigns the fields.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of the recreation video list: one page of videos.
 */
public class VideoBean {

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
             * total is stored on its own and not computed from list, so the two can differ.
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

                private String videoTitle;
                /**
                 * Video and cover addresses are opaque strings; nothing here checks or resolves
                 * them.
                 */
                private String videoUrl;
                private String photoUrl;

                public String getVideoTitle() {
                    return videoTitle;
                }

                public String getVideoUrl() {
                    return videoUrl;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }
        }
    }
}
