/*
 * Models a response envelope with a result string, a message and a map. The map's vipCardList
 * holds card entries, each with an id, photo, price, info, name and style. The nested classes are
 * static, so each can be created and filled on its own. Every field is reached through a plain
 * getter and setter with no validation, so nothing here checks that result, map or the list is
 * present.
 */
package com.galdenix.fitness.entity.vip_card;

import java.util.List;

public class NotVipListBean {

    private String result;
    private String msg;
    /**
     * Stays null until setMap is called, so a caller going through getMap().getVipCardList() must
     * check both levels for null.
     */
    private MapData map;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MapData getMap() {
        return map;
    }

    public void setMap(MapData map) {
        this.map = map;
    }

    public static class MapData {
        /**
         * No empty list is created by default; this stays null until setVipCardList assigns a
         * list.
         */
        private List<VipCardListData> vipCardList;

        public List<VipCardListData> getVipCardList() {
            return vipCardList;
        }

        public void setVipCardList(List<VipCardListData> vipCardList) {
            this.vipCardList = vipCardList;
        }

        public static class VipCardListData {

            private int id;
            private String card_photo;
            /**
             * Stored as a double, so prices carry binary floating-point rounding; for example 0.1
             * is not held exactly.
             */
            private double card_price;
            private String card_info;
            private String card_name;
            private int card_style;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCard_photo() {
                return card_photo;
            }

            public void setCard_photo(String card_photo) {
                this.card_photo = card_photo;
            }

            public double getCard_price() {
                return card_price;
            }

            public void setCard_price(double card_price) {
                this.card_price = card_price;
            }

            public String getCard_info() {
                return card_info;
            }

            public void setCard_info(String card_info) {
                this.card_info = card_info;
            }

            public String getCard_name() {
                return card_name;
            }

            public void setCard_name(String card_name) {
                this.card_name = card_name;
            }

            public int getCard_style() {
                return card_style;
            }

            public void setCard_style(int card_style) {
                this.card_style = card_style;
            }
        }
    }
}
