package com.galdenix.fitness.entity.vip_card;

/**
 * Reply of appCustomer/AliPayForVIP: the signed Alipay order string for a card order.
 */
public class ALiPayBean {

    private MapData map;

    public MapData getMap() {
        return map;
    }

    public static class MapData {
        private String response;

        public String getResponse() {
            return response;
        }
    }
}
