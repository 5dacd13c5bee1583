package com.galdenix.fitness.entity;

/**
 * One day of the store screen's date strip: whether it is selected, the day ("MM-dd") and its
 * weekday label. The weekday label is the one read back through getMonth().
 */
public class HistroyDataBean {

    private boolean check;
    private String day;
    private String month;

    public HistroyDataBean(boolean check, String day, String month) {
        this.check = check;
        this.day = day;
        this.month = month;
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

    public String getMonth() {
        return month;
    }
}
