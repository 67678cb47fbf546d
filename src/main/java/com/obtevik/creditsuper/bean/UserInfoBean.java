/*
 * Pairs a session token with a nested user record of id, mobile number, verification flag, real
 * name and ID card number; each field stays null or 0 until set.
 */
package com.obtevik.creditsuper.bean;

/**
 * 登录/注册返回：会话令牌和用户信息
 */
public class UserInfoBean {
    private String sessionId;
    private UserBean user;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * wverified: "1" 已实名认证，"0" 未认证
     */
    public static class UserBean {
        /**
         * Numeric user id, 0 when unset.
         */
        private int id;
        private String mobile;
        /**
         * Stored as a String, so a check has to use equals on "1"; == on strings compares
         * references.
         */
        private String wverified;
        private String realName;
        /**
         * Kept as a String, which preserves a trailing X check character.
         */
        private String idCard;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getWverified() {
            return wverified;
        }

        public void setWverified(String wverified) {
            this.wverified = wverified;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }
}
