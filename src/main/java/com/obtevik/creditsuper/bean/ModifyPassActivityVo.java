/*
 * Holds the current and the new password as a pair for a password change request.
 */
package com.obtevik.creditsuper.bean;

public class ModifyPassActivityVo {
    /**
     * The password being replaced; password below holds the new one.
     */
    private String oldPassword;
    private String password;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
