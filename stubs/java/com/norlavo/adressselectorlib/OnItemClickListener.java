package com.norlavo.adressselectorlib;

/**
 * Stand-in for the address selector's OnItemClickListener (not served by any registry here):
 * told which entry was tapped, and on which tab (0 for the first).
 */
public interface OnItemClickListener {

    void itemClick(AddressSelector addressSelector, CityInterface city, int tabPosition);
}
