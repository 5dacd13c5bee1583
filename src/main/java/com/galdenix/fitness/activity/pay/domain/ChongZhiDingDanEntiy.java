/*
 * Holds the backend's answer to a WeChat order request as nested beans with getters only: map
 * carries the order id and a response block whose fields are what PayUtil.wxpay needs to open
 * WeChat Pay.
 */
package com.galdenix.fitness.activity.pay.domain;

/**
 * Server answer for a WeChat payment: the prepaid order fields and the order id.
 */
public class ChongZhiDingDanEntiy {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private ResponseBean response;
        /**
         * The backend's order id for this payment, returned alongside the WeChat fields.
         */
        private int id;

        public ResponseBean getResponse() {
            return response;
        }

        public int getId() {
            return id;
        }

        /**
         * WeChat Pay's prepay fields; timestamp is in seconds.
         */
        public static class ResponseBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * Kept as a long here, while PayUtil.wxpay takes the timestamp as a String, so it has
             * to be converted before that call.
             */
            private long timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
