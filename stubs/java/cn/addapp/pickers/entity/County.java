package cn.addapp.pickers.entity;

/**
 * Stand-in for AndroidPicker's County (not served by any registry here): a county (district).
 */
public class County extends Area {

    public County(String areaName) {
        super(areaName);
    }
}
