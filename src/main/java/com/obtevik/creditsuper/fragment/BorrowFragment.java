/*
 * Fragment that inflates fragment_borrow and registers with EventBus in initData. When an access
 * token is cached, it asks the server for the user's verification status. It repeats that request
 * on LOGIN_SUCCESS or QUERYBALANCE events and unregisters in onDestroy. A helper checks the
 * network and the login state, and sends users with no token to CheckPhoneActivity.
 */
package com.obtevik.creditsuper.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.activity.CheckPhoneActivity;
import com.obtevik.creditsuper.bean.AppUpdateResponse;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.UIUtils;
import com.obtevik.creditsuper.utils.Utilities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BorrowFragment extends BaseFragment implements View.OnClickListener{
    private int accountStatus;
    private int userType;

    @Override
    protected View initView() {
        View v = View.inflate(mActivity, R.layout.fragment_borrow, null);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    protected void initData() {

        // initData runs on every onActivityCreated, and EventBus throws if the same subscriber
        // registers twice, so the check keeps this to one registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An empty or missing token means the user is not logged in, so no request is made.
        if(!TextUtils.isEmpty(CacheUtils.getString(getActivity(),"accesstoken"))){
        getInFo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    /* 请求获取用户信息
 */
    private void getInFo() {

        RequestParams params = new RequestParams();
        // Only the service path is set, with no body parameters, and failures go to
        // ExceptionHandler with the current activity.
        params.serviceName = "/user/queryUserVerified";
        RequestUtils.postRequest(params, new DisposeDataListener<AppUpdateResponse>() {
            @Override
            public void onFailure(OkHttpException failureEvent) {
                ExceptionHandler.handler(failureEvent, getActivity());
            }

            @Override
            public void onSuccess(AppUpdateResponse arg0) {
            }
        }, AppUpdateResponse.class);
    }


    /**
     * Posts RequestParams with no service name set, and returns at once on a null response.
     */
    private void getResult() {
        RequestParams params = new RequestParams();
        RequestUtils.postRequest(params, new DisposeDataListener<AppUpdateResponse>() {
            @Override
            public void onFailure(OkHttpException failureEvent) {
                ExceptionHandler.handler(failureEvent, getActivity());
            }

            @Override
            public void onSuccess(AppUpdateResponse arg0) {
                if (arg0 == null) {
                    return;
                }
            }
        }, AppUpdateResponse.class);
    }


    /**
     * [检测网络是否可用，未登录时跳转登录]
     *
     * @return 网络可用且已登录
     */
    private boolean checkIsLoginOrCanNet() {
        // The network is checked first: with no network the method shows a toast and returns false
        // without checking the login state.
        if (!Utilities.canNetworkUseful(mActivity)) {
            UIUtils.showToast("当前网络不可用，请重试！");
            return false;
        }

        // With no token, the method shows a toast and starts CheckPhoneActivity in
        // START_TYPE_FINISH mode; the token is read again below, and it is still empty at that
        // point, so the method returns false.
        if (TextUtils.isEmpty(CacheUtils.getString(getActivity(), "accesstoken"))) {
            UIUtils.showToast(mActivity, "未登录，请先登录！");
            Intent intent = new Intent(mActivity, CheckPhoneActivity.class);
            intent.putExtra(CheckPhoneActivity.KEY_START_TYPE, CheckPhoneActivity.START_TYPE_FINISH);
            startActivity(intent);

        }
        return !TextUtils.isEmpty(CacheUtils.getString(getActivity(), "accesstoken"));
    }
    //EventBus进行事件分发
    @Subscribe
    public void onEvent(Event event){
        // A subscriber with no thread mode runs on the posting thread; both event types refresh
        // the user info, and other types are ignored.
        switch (event.eventType){
            case Event.LOGIN_SUCCESS:
            case Event.QUERYBALANCE:
                getInFo();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in initData, so unregistering never targets a
        // subscriber that was not registered.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
