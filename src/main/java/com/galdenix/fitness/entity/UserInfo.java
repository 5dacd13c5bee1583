package com.galdenix.fitness.entity;

/**
 * Phone number and password typed on the register and reset screens, plus the optional invite
 * code of a registration.
 */
public class UserInfo {

    private String name;
    private String pwd;
    private String inviteCode;

    public UserInfo(String name, String pwd) {
        this.name = name;
        this.pwd = pwd;
    }

    public String getName() {
        return name;
    }

    public String getPwd() {
        return pwd;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
