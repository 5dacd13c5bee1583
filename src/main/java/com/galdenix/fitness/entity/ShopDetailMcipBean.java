package com.galdenix.fitness.entity;

import java.util.List;

/**
 * One product variant of ShopDetailBean's mcipList: prices and its property values. propertyValue
 * is again a JSON array string, which the screen parses into property.
 */
public class ShopDetailMcipBean {

    private double memberPrice;
    private double commonPrice;
    private String propertyValue;
    private List<ShopDetailMcipChildBean> property;

    public double getMemberPrice() {
        return memberPrice;
    }

    public double getCommonPrice() {
        return commonPrice;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public List<ShopDetailMcipChildBean> getProperty() {
        return property;
    }

    public void setProperty(List<ShopDetailMcipChildBean> property) {
        this.property = property;
    }
}
