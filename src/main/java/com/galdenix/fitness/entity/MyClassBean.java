/*
 * Models one page of bought courses as a nested tree: map holds pageInfo, which holds the total
 * count and the list of course rows. Readers walk getMap().getPageInfo().getList(). There are no
 * setters or constructors, so each level is filled only from the reply and is null when its key is
 * absent.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of findBoughtCurriculumsByCustomerIdWithPage: one page of the courses the customer bought.
 */
public class MyClassBean {

    private MapBean map;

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
             * The count reported by the reply, kept apart from list, which holds only the current
             * page; it stays 0 when the key is missing.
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

                private int id;
                private String photoUrl;
                private String name;
                private double totalPrice;

                public int getId() {
                    return id;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }

                public String getName() {
                    return name;
                }

                public double getTotalPrice() {
                    return totalPrice;
                }
            }
        }
    }
}
