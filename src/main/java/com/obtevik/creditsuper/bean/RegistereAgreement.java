/*
 * Wraps one string field, value, with a getter and setter.
 */
package com.obtevik.creditsuper.bean;

public class RegistereAgreement{

    String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
