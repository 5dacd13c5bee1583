package com.galdenix.fitness.entity;

/**
 * One {propertyId, propertyValue} pair of a variant, the element of every mcipValue /
 * propertyValue JSON string.
 */
public class ShopDetailMcipChildBean {

    private int propertyId;
    private String propertyValue;

    public int getPropertyId() {
        return propertyId;
    }

    public String getPropertyValue() {
        return propertyValue;
    }
}
