package cn.addapp.pickers.entity;

/**
 * Stand-in for AndroidPicker's City (not served by any registry here): a city.
 */
public class City extends Area {

    public City(String areaName) {
        super(areaName);
    }
}
