package com.galdenix.fitness.entity;

/**
 * A sale item. The code only names it as a list element type; no member is read.
 */
public class ShopSaleBean {
}
