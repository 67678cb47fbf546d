/*
 * Carries one access token string through a single getter and setter.
 */
package com.obtevik.creditsuper.bean;

public class UserAccessToken {
    private String Access_Token;

    public String getAccess_Token() {
        return Access_Token;
    }

    public void setAccess_Token(String access_Token) {
        Access_Token = access_Token;
    }
}
