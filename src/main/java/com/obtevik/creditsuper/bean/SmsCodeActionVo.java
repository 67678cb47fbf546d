/*
 * Carries a single phone number string for the SMS code action.
 */
package com.obtevik.creditsuper.bean;

public class SmsCodeActionVo {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
