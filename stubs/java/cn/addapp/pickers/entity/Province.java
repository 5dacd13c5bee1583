package cn.addapp.pickers.entity;

/**
 * Stand-in for AndroidPicker's Province (not served by any registry here): a province.
 */
public class Province extends Area {

    public Province(String areaName) {
        super(areaName);
    }
}
