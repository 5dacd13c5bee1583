/*
 * Mirrors the login reply as result and msg text plus a map holding the customer. A caller reads
 * getMap().getCustomer().getId() after a success, and each step may be null because nothing here
 * assigns the fields.
 */
package com.galdenix.fitness.entity.login;

/**
 * Reply of appCustomer/appCheckLogin: on success the map holds the logged-in customer.
 */
public class LoginSuccessBean {

    private String result;
    private String msg;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private CustomerBean customer;

        public CustomerBean getCustomer() {
            return customer;
        }

        public static class CustomerBean {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
