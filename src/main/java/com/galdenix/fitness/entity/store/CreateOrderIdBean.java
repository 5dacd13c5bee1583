/*
 * Maps the order-creation reply: result and msg report the outcome, and map.orderId holds the new
 * order's id, which reads 0 when the reply lacks it.
 */
package com.galdenix.fitness.entity.store;

/**
 * Reply of appCurriculumOrder/createCurriculumOrder: the id of the order just created.
 */
public class CreateOrderIdBean {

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
        private int orderId;

        public int getOrderId() {
            return orderId;
        }
    }
}
