/*
 * Receives OkHttp callbacks and turns each reply into exactly one listener callback on the main
 * thread. The body is read on OkHttp's thread, then handed to handleResponse through a main-looper
 * Handler. There it is parsed as a JSON object, and its "code" field picks the path. On success,
 * "data" is converted to mClass, as a list or a single object. On the token codes, the path ends
 * in a login-flagged failure. On any other code, the server's "msg" is passed on. Several paths
 * also post an Event on the default EventBus before calling the listener.
 */
package com.obtevik.creditsuper.framework.model;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataHandle;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.utils.LogUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义OkHttp的callback处理类
 */
public class CommonResponse implements Callback {
    /**
     * 服务器相应码相关
     */
    protected final String RESULT_CODE = "code";
    /**
     * Only this code leads to onSuccess; every other code, or a missing one, ends in onFailure.
     */
    protected final int SUCCESS_CODE = 200;//正常
    public static final int CLICK_CODE = 1001;
    public static final int LOGOUT_CODE = 3012;//该账户已从另一设备登录
    public static final int TOKEN_DEC_FAIL_CODE = 405;//Token解密失败
    public static final int TOKEN_EMPTY_CODE = 406;//Token为空
    /**
     * Has the same value as LOGOUT_CODE, so either name in the auth check matches a 3012 reply.
     */
    public static final int TOKEN_EXPIRE_CODE = 3012;//Token已过期

    protected final String RESULT_DATA = "data";
    protected String RESULT_MSG = "msg";

    /**
     * 错误信息相关
     */
    protected final int NETWORK_ERROR = -1;//网络异常
    protected final int JSON_ERROR = -2;//JSON数据解析错误
    protected final int SYSTEM_ERROR = -3;//系统内部错误
    private final static String NETWORK_ERROR_MSG = "Oops!服务器开小差了,请耐心等待!";
    private final static String JSON_ERROR_MSG = "数据转换异常";
    private final static String SYSTEM_ERROR_MSG = "系统异常";
    private final static String UNAUTH_ERROR_MSG = "未登录，请先登录！";


    /**
     * 异常类和监听类
     */
    private DisposeDataListener mListener;
    private Class<?> mClass;
    private boolean mIsList;
    private RequestParams mParams;

    /**
     * 将其回调到主线程
     */
    private Handler mDeliveryHandler;

    /**
     * handle.mParams must be non-null because isList is read from it. mParams is kept so that
     * totalCounts and data can be written back into it after parsing.
     */
    public CommonResponse(DisposeDataHandle handle) {
        this.mListener = handle.mListener;
        this.mClass = handle.mClass;
        this.mIsList = handle.mParams.isList;
        this.mParams = handle.mParams;
        this.mDeliveryHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull final IOException e) {
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                Event event = new Event();
                event.eventType = Event.LOGOUT;
                EventBus.getDefault().post(event);
                //服务器开小差，请耐心等待
                mListener.onFailure(new OkHttpException(NETWORK_ERROR, NETWORK_ERROR_MSG));
            }
        });

    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
        // The body is read here, off the main thread, because string() does blocking I/O. The
        // parsing itself runs after the post.
        final String result = response.body().string();
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResponse(result);
            }
        });
    }

    /**
     * Decides the outcome in a fixed order: empty body, then no "code" key, then code 200, then
     * the token codes, then any other code. Example: {"code":200,"data":"[{...},{...}]","count":5}
     * with mIsList true gives a two-element list to onSuccess and sets mParams.totalCounts to 5.
     */
    private void handleResponse(String responseObj) {
        LogUtil.e("接口ResponseBody", responseObj);
        if(TextUtils.isEmpty(responseObj)){
            Event event = new Event();
            event.eventType = Event.LOGOUT;
            EventBus.getDefault().post(event);
            //服务器开小差，请耐心等待
            mListener.onFailure(new OkHttpException(NETWORK_ERROR, NETWORK_ERROR_MSG));
            return;
        }
        try {
            // A body that is not a JSON object throws here and is reported as JSON_ERROR below.
            JSONObject result = JSONObject.parseObject(responseObj);
            // Valid JSON without a "code" field is reported like a network error, not a parse
            // error.
            if (!result.containsKey(RESULT_CODE)) {
                Event event = new Event();
                event.eventType = Event.LOGOUT;
                EventBus.getDefault().post(event);
                mListener.onFailure(new OkHttpException(NETWORK_ERROR, NETWORK_ERROR_MSG));
                return;
            }
            int code = result.getIntValue(RESULT_CODE);
            if(SUCCESS_CODE == code){
                // Even a 200 reply fails with JSON_ERROR when no target class was given.
                if (mClass == null) {
                    mListener.onFailure(new OkHttpException(JSON_ERROR, JSON_ERROR_MSG));
                    return;
                }
                //数据为null
                if(null == result.getString(RESULT_DATA)){
                    Event event = new Event();
                    event.eventType = Event.APP_VERSION;
                    EventBus.getDefault().post(event);
                    mListener.onFailure(new OkHttpException(result.getIntValue(RESULT_CODE), "暂无数据返回"));
                }else{
                    String resultData = result.getString(RESULT_DATA);
                    Object obj = null;
                    // An empty-string "data" skips conversion, so onSuccess receives null.
                    if (!TextUtils.isEmpty(resultData)) {
                        if (mIsList) {
                            obj = JSONObject.parseArray(resultData, mClass);
                            mParams.totalCounts = result.getIntValue("count");
                        } else {
                            // When String is requested, the raw "data" text is passed through
                            // unparsed.
                            if (mClass == String.class) {
                                obj = resultData;
                            } else {
                                obj = JSONObject.parseObject(resultData, mClass);
                            }
                        }
                        // An integer "data" is also stored in mParams.data. For example,
                        // {"code":200,"data":7} with mClass Integer gives 7 to onSuccess and sets
                        // mParams.data to 7.
                        if(result.get("data") instanceof Integer){
                            mParams.data = result.getIntValue("data");
                        }
                    }
                    mListener.onSuccess(obj);
                }

            } else if(TOKEN_EMPTY_CODE == code || TOKEN_DEC_FAIL_CODE == code || LOGOUT_CODE == code || TOKEN_EXPIRE_CODE == code){
                Event event = new Event();
                event.eventType = Event.LOGOUT;
                EventBus.getDefault().post(event);
                mListener.onFailure(new OkHttpException(result.getIntValue(RESULT_CODE), UNAUTH_ERROR_MSG, true));
            } else {
                String resultMsg = result.getString(RESULT_MSG);
                // Code 1001 still reports the server's msg, but first posts an ISAUTH event.
                if(CLICK_CODE == code){
                    Event event = new Event();
                    event.eventType = Event.ISAUTH;
                    EventBus.getDefault().post(event);
                    mListener.onFailure(new OkHttpException(result.getIntValue(RESULT_CODE), resultMsg));
                }else {
                    mListener.onFailure(new OkHttpException(result.getIntValue(RESULT_CODE), resultMsg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mListener.onFailure(new OkHttpException(JSON_ERROR, JSON_ERROR_MSG));
        }
    }
}
