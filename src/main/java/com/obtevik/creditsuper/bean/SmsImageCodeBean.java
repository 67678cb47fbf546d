/*
 * A single-field result whose phone value is read back after the check.
 */
package com.obtevik.creditsuper.bean;

/**
 * 短信验证结果：验证的手机号
 */
public class SmsImageCodeBean {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
