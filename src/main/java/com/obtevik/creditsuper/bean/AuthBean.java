/*
 * Holds the identity and verification reply that AccountFragment caches; there a wVerified value
 * of "1" reads as verified and any other value as unverified.
 */
package com.obtevik.creditsuper.bean;

public class AuthBean{
    private String idCard;
    private String realName;
    private String wVerified;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getWVerified() {
        return wVerified;
    }

    public void setWVerified(String wVerified) {
        this.wVerified = wVerified;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
