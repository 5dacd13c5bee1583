/*
 * Carries one customer's profile, body measurements included, as private fields read through
 * getters only; the class declares no setters and no constructor, so it never changes its own
 * values.
 */
package com.galdenix.fitness.entity.personal;

/**
 * Profile data sent by PersonalInfoIMP to appCustomer/customerSave, with the path (URI) of the
 * new avatar picture.
 */
public class PersonalBean {

    private String filePath;
    private int customerId;
    private String nickName;
    /**
     * The measurements are floats and stay 0.0 when never set, so a 0 here cannot be told apart
     * from a missing value.
     */
    private float weight;
    private float height;
    private String sex;
    private float chestMeasurement;
    private float waistline;
    private float hipline;
    private String profession;
    private String birthday;
    private String bodyShape;

    public String getFilePath() {
        return filePath;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getNickName() {
        return nickName;
    }

    public float getWeight() {
        return weight;
    }

    public float getHeight() {
        return height;
    }

    public String getSex() {
        return sex;
    }

    public float getChestMeasurement() {
        return chestMeasurement;
    }

    public float getWaistline() {
        return waistline;
    }

    public float getHipline() {
        return hipline;
    }

    public String getProfession() {
        return profession;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBodyShape() {
        return bodyShape;
    }
}
