package com.galdenix.fitness.entity;

/**
 * One day of the store screen's date strip: whether it is selected, the day ("MM-dd") and its
 * weekday label.
 */
public class HistroyDataBean {

    private boolean check;
    private String day;
    private String week;

    public HistroyDataBean(boolean check, String day, String week) {
        this.check = check;
        this.day = day;
        this.week = week;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }
}
