package com.youth.banner.listener;

/**
 * Stand-in for youth Banner 1.4's OnBannerListener (not served by any registry here): told which
 * image (0-based) of a {@link com.youth.banner.Banner} was clicked.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
