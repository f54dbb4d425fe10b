/*
 * Keeps each profile field as an unparsed String, set one at a time through its setter; the two
 * time fields stay text, so comparing or showing them as times needs parsing first. Every field
 * starts as null and stays null until its setter runs.
 */
package com.dramerio.entity;

/**
 * Profile of the logged-in user as last read from the platform (Constant.userinfo).
 */
public class UserInfoBean {
    private String userNickname;
    private String userEmail;
    private String userHead;
    private String userLastupdatetime;
    private String userMobile;
    private String userRealname;
    private String userRegistertime;
    private String userSourceip;

    /**
     * Returns null until setUserNickname has run.
     */
    public String getUserNickname() {
        return userNickname;
    }

    /**
     * Stores the value as given, with no trimming and no null check.
     */
    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setUserLastupdatetime(String userLastupdatetime) {
        this.userLastupdatetime = userLastupdatetime;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserRealname(String userRealname) {
        this.userRealname = userRealname;
    }

    public void setUserRegistertime(String userRegistertime) {
        this.userRegistertime = userRegistertime;
    }

    public void setUserSourceip(String userSourceip) {
        this.userSourceip = userSourceip;
    }
}
