package com.galdenix.fitness.entity;

import com.norlavo.adressselectorlib.CityInterface;

/**
 * One area name of the address picker, read by Gson from the JSON arrays in R.string.cities1/2/3
 * (elements of the form {"cityName":"山西省"}).
 */
public class City implements CityInterface {

    private String cityName;

    @Override
    public String getCityName() {
        return cityName;
    }
}
