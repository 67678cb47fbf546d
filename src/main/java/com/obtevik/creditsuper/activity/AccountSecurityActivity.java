/*
 * Runs the account security screen, which offers a back arrow, a change-password row and a logout
 * button. Logout first asks for confirmation in a CustomDialog. On confirm, logout() checks
 * connectivity, shows a loading overlay and posts the /sys/loginOut request. Whatever the server
 * answers, the user is sent to CheckPhoneActivity, the cached user data is cleared, an event of
 * type 103 is broadcast on EventBus, and this screen finishes.
 */
package com.obtevik.creditsuper.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.UserInfoBean;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.UIUtils;
import com.obtevik.creditsuper.utils.Utilities;
import com.obtevik.creditsuper.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;

public class AccountSecurityActivity extends BaseActivity{
    @BindView(R.id.iv_Left_public)
    ImageView ivLeftPublic;
    @BindView(R.id.tv_content_public)
    TextView tvContentPublic;
    @BindView(R.id.change_pass_re)
    RelativeLayout change_pass_re;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @Override
    public void initView() {
        ButterKnife.bind(this);
        ivLeftPublic.setOnClickListener((View view) -> {
            finish();
        });
        tvContentPublic.setText("账户安全");

        // Finishing right after starting ChangePassActivity drops this screen from the back stack,
        // so backing out of the password screen does not return here.
        change_pass_re.setOnClickListener((View view) -> {
            Intent intent=new Intent(AccountSecurityActivity.this,ChangePassActivity.class);
            startActivity(intent);
            finish();
        });

        tv_logout.setOnClickListener((View view) -> {
            // 退出登录
            CustomDialog dialog1 = new CustomDialog(AccountSecurityActivity.this, R.style.cusDialog, "请问您现在要退出账户吗？", "确定", "取消", new CustomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Only a confirming tap reaches logout(). With confirm false, this listener
                    // neither logs out nor dismisses the dialog itself.
                    if (confirm) {
                        logout();
                        dialog.dismiss();
                    }
                }
            });
            dialog1.show();
        });

    }

    @Override
    public int initLayout() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initData() {

    }
    /**
     * Without a usable network nothing is sent and only a long toast appears. Otherwise the
     * loading overlay stays up until closeRefresh() runs in one of the two callbacks.
     */
    final void logout(){
        if (!Utilities.canNetworkUseful(this)) {
            toastLong("当前网络不可用，请重试！");
        } else {
            UIUtils.showBlackLoading(this);
            RequestParams requestParams = new RequestParams();
            requestParams.serviceName = "/sys/loginOut";
            // Success and failure run identical steps, so a failed or rejected logout request
            // still logs the user out locally.
            RequestUtils.postRequest(requestParams, new DisposeDataListener<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    closeRefresh();
                    Intent intent=new Intent(AccountSecurityActivity.this,CheckPhoneActivity.class);
                    // Passes logout=true as a boolean extra for CheckPhoneActivity to read.
                    intent.putExtra("logout",true);
                    startActivity(intent);
                    CacheUtils.clearUserInfo();
                    CacheUtils.clearAll();
                    Event event=new Event();
                    // Type 103 is the type AuthActivity.onEvent handles. If that screen is still
                    // registered, it also clears the cache and starts its own CheckPhoneActivity.
                    event.eventType = Event.LOGOUT;
                    EventBus.getDefault().post(event);
                    finish();
                }

                @Override
                public void onFailure(OkHttpException e) {
                    closeRefresh();
                    Intent intent=new Intent(AccountSecurityActivity.this,CheckPhoneActivity.class);
                    intent.putExtra("logout",true);
                    startActivity(intent);
                    CacheUtils.clearUserInfo();
                    CacheUtils.clearAll();
                    Event event=new Event();
                    event.eventType = Event.LOGOUT;
                    EventBus.getDefault().post(event);
                    finish();
                }
            }, UserInfoBean.class);
        }
    }
    /**
     * Dismisses the loading overlay shown by UIUtils.showBlackLoading at the start of logout().
     */
    private void closeRefresh() {
        UIUtils.dimissLoading();
    }
}
