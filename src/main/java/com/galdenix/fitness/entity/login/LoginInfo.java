package com.galdenix.fitness.entity.login;

import java.io.Serializable;

/**
 * A phone number and password pair, kept by LoginCache.
 */
public class LoginInfo implements Serializable {

    private String phone;
    private String password;

    public LoginInfo(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
