package com.norlavo.adressselectorlib;

/**
 * Stand-in for the address selector's CityInterface (not served by any registry here): one
 * entry of a list shown by {@link AddressSelector}.
 */
public interface CityInterface {

    String getCityName();
}
