package com.galdenix.fitness.entity;

/**
 * Reply of merchandiseOrder/createOrder: the new order's id under map.id.
 */
public class CreateOrderBean {

    private String result;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
