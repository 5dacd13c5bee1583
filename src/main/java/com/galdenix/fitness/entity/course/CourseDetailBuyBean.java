/*
 * Carries one recommended-class row built from constructor arguments and read back through
 * getters; there is no setter, so the values never change after construction.
 */
package com.galdenix.fitness.entity.course;

/**
 * One recommended class row (photo, coach name, date, class name, price), built on the device.
 */
public class CourseDetailBuyBean {

    private String photoUrl;
    private String name;
    private String date;
    private String className;
    /**
     * price is an int, so a fractional amount has to be converted before the constructor; a double
     * such as 59.9 cast to int becomes 59.
     */
    private int price;

    public CourseDetailBuyBean(String photoUrl, String name, String date, String className, int price) {
        this.photoUrl = photoUrl;
        this.name = name;
        this.date = date;
        this.className = className;
        this.price = price;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getClassName() {
        return className;
    }

    public int getPrice() {
        return price;
    }
}
