/*
 * Plain holder for a call's outcome: a result object, a success flag and an OkHttpException.
 * Nothing here links the three fields, so each must be set separately.
 */
package com.obtevik.creditsuper.framework.model;

import com.obtevik.creditsuper.framework.exception.OkHttpException;

/**
 * 描述： 接口参数返回实体类
 */
public class ResponseParams {
    /**
     * 接口参数
     */
    private Object mResult;
    /**
     * 接口返回成功识别值
     */
    private Boolean mCode;
    public Object getResult() {
        return mResult;
    }

    public void setResult(Object mResult) {
        this.mResult = mResult;
    }

    /**
     * The flag is a boxed Boolean, so it returns null until setCode is called.
     */
    public Boolean getCode() {
        return mCode;
    }

    public void setCode(Boolean mCode) {
        this.mCode = mCode;
    }

    /**
     * 判断接口是否成功的异常实体类
     */
    private OkHttpException mException;

    public OkHttpException getException() {
        return mException;
    }

    public void setException(OkHttpException mException) {
        this.mException = mException;
    }
}
