package com.galdenix.fitness.entity.register;

/**
 * Reply of appCustomer/appRegist (also read for appCustomer/customerSave): on register success the
 * map holds the new customer's id.
 */
public class RegisterBean {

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
        private int registedCustomerId;

        public int getRegistedCustomerId() {
            return registedCustomerId;
        }
    }
}
