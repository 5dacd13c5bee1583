package com.galdenix.fitness.activity.pay.domain;

/**
 * Server answer for an Alipay payment: the signed order string and the order id.
 */
public class ZfbChongZhiEntity {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private String response;
        private int id;

        public String getResponse() {
            return response;
        }

        public int getId() {
            return id;
        }
    }
}
