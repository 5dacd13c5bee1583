package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

/**
 * Stand-in for FlycoTabLayout's CustomTabEntity (not served by any registry here): the title and
 * the two icons of one {@link com.flyco.tablayout.CommonTabLayout} tab.
 */
public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
