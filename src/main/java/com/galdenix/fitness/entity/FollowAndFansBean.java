/*
 * Gson-mapped page of customers that serves both the followers call and the fans call. Both
 * replies parse into this one shape, so the two lists share a single row type, CustomerListBean.
 */
package com.galdenix.fitness.entity;

import java.util.List;

/**
 * Reply of appCustomer/findAllFollowersWithPage and findAllFansWithPage: one page of customers
 * under map.customerList (map is null when there are none).
 */
public class FollowAndFansBean {

    /**
     * Check it for null before calling getCustomerList.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {

        private List<CustomerListBean> customerList;

        public List<CustomerListBean> getCustomerList() {
            return customerList;
        }

        public static class CustomerListBean {

            /**
             * The customer's id as it appears in the reply.
             */
            private int id;
            private String nickName;
            private String photoUrl;
            /**
             * Kept per row and settable, so toggling a follow can update that single row.
             */
            private boolean followed;

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public boolean isFollowed() {
                return followed;
            }

            public void setFollowed(boolean followed) {
                this.followed = followed;
            }
        }
    }
}
