/*
 * Holds only map.response, the fields a WeChat Pay request needs; unlike most replies here it has
 * no result or msg.
 */
package com.galdenix.fitness.entity.vip_card;

/**
 * Reply of appCustomer/WxPayForVIP: the WeChat Pay request fields for a card order.
 */
public class WeChatPayBean {

    private MapData map;

    public MapData getMap() {
        return map;
    }

    public static class MapData {
        private ResponseData response;

        public ResponseData getResponse() {
            return response;
        }

        /**
         * WeChat Pay's prepay fields; timestamp is in seconds.
         */
        public static class ResponseData {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * timestamp is a long while the other fields are Strings, so it may need turning into
             * text when copied into a request; being in seconds, it is about 1000 times smaller
             * than System.currentTimeMillis().
             */
            private long timestamp;
            /**
             * sign is computed over the other fields, so changing any of them before use breaks
             * the match.
             */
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
