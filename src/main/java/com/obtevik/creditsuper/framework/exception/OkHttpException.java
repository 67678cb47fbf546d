/*
 * Carries a failed request's error code and message object, plus a flag telling ExceptionHandler
 * to clear the saved user info and open the login screen.
 */
package com.obtevik.creditsuper.framework.exception;

/**
 * 自定义异常类
 */

public class OkHttpException extends Exception {
    /**
     * 服务器响应错误代码
     */
    private int ecode;

    /**
     * 服务器响应错误信息
     */
    private Object emsg;

    /**
     * Only the three-argument constructor can set this to true; the two-argument one always leaves
     * it false.
     */
    private boolean toLogin;

    private static final long serialVersionUID = 1L;

    public OkHttpException(int ecode, Object emsg) {
        this.ecode = ecode;
        this.emsg = emsg;
        toLogin = false;
    }

    public OkHttpException(int ecode, Object emsg, boolean toLogin) {
        this.ecode = ecode;
        this.emsg = emsg;
        this.toLogin = toLogin;
    }

    public int getEcode() {
        return ecode;
    }

    public Object getEmsg() {
        return emsg;
    }

    public boolean isToLogin() {
        return toLogin;
    }
}
