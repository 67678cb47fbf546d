/*
 * Holds the string keys for login request fields, so callers put and read the same parameter
 * names.
 */
package com.obtevik.creditsuper.action.params;

public class LoginActionParams {

    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String SMSCODE = "smsCode";
    public static final String CAPTCHA ="captcha";
    public static final String CAPTCHAID ="captchaId";
    public static final String PHONE ="phone";
}
