package com.galdenix.fitness.entity.vip_card;

/**
 * Reply of appCustomer/customer2Number: the number of the membership card order just created.
 */
public class BuyVipBean {

    private String result;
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
        private String vipOrderid;

        public String getVipOrderid() {
            return vipOrderid;
        }
    }
}
