/*
 * Lets the user set a new password twice and submits it as a password reset for the phone number
 * passed in by the launching screen. On success it opens LoginActivity with that phone and closes
 * itself. ButterKnife.bind in initView fills the view fields, and the click handlers and checkData
 * depend on them. The activity registers with EventBus in initData and unregisters in onDestroy,
 * so a logout event that arrives while it is alive sends the user to CheckPhoneActivity.
 */
package com.obtevik.creditsuper.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.SmsImageCodeBean;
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

public class ForgetPassTwoActivity extends BaseActivity {

    @BindView(R.id.iv_Left_public)
    ImageView ivLeftPublic;
    @BindView(R.id.tv_content_public)
    TextView tvContentPublic;
    @BindView(R.id.ed_new_pass)
    EditText ed_new_pass;
    @BindView(R.id.ed_new_pass_confirm)
    EditText ed_new_pass_confirm;
    @BindView(R.id.tv_submit_change_pass)
    TextView tv_submit_change_pass;


    /**
     * Read from the "phone" intent extra in initData and is null when that extra is absent; it is
     * sent unchanged as the reset request's phone and forwarded to LoginActivity.
     */
    String phone;

    /**
     * Refilled from the two text fields on every checkData call; goNext sends mNewPassText, so the
     * value sent is whatever the field held at the last validation.
     */
    private String mNewPassText;
    private String mAffimNewPassText;



    @Override
    public int initLayout() {
        return R.layout.activity_forget_pass_two;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Hides the keyboard before finishing so it is not left open over the previous screen.
        ivLeftPublic.setOnClickListener(v -> {
            hideKeyboard();
            finish();
        });
        tvContentPublic.setText("设置新密码");
        // Validation runs before the network check, so bad input gets its own message even when
        // offline. checkData runs again before and inside goNext, and each run reads the fields
        // afresh.
        tv_submit_change_pass.setOnClickListener(v -> {
            if (checkData()) {
                if (!Utilities.canNetworkUseful(ForgetPassTwoActivity.this)) {
                    UIUtils.showToast(ForgetPassTwoActivity.this,"当前网络不可用，请重试！");
                    return;
                }
                if (checkData()) {
                    goNext();
                }
            }
        });

    }

    @Override
    public void initData() {
        phone = getIntent().getStringExtra("phone");
        // The isRegistered guard stops a repeated initData from registering twice, which EventBus
        // rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);//注册
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);//解绑
        }
    }

    @Subscribe
    public void onEvent(Event event) {
        // Only LOGOUT is handled; any other event type falls through the switch and is ignored.
        switch (event.eventType) {
            case Event.LOGOUT://需要重新登录
                CacheUtils.clearUserInfo();
                CacheUtils.clearAll();
                UIUtils.showToast("未登录，请先登录！");
                Intent intent = new Intent(this, CheckPhoneActivity.class);
                // START_TYPE_FINISH is passed to CheckPhoneActivity so it knows how it was
                // started; this screen then finishes itself.
                intent.putExtra(CheckPhoneActivity.KEY_START_TYPE, CheckPhoneActivity.START_TYPE_FINISH);
                startActivity(intent);

                finish();

                break;
        }
    }

    /**
     * Re-validates, shows a loading overlay, and posts phone and password to "/sys/resetPassword".
     * Both callbacks dismiss the overlay. The response is parsed as SmsImageCodeBean, but
     * onSuccess uses nothing from it.
     */
    private void goNext() {
        if (!checkData()) {
            return;
        }
        UIUtils.showBlackLoading(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone", phone);
        requestParams.put("password", mNewPassText);
        requestParams.serviceName = "/sys/resetPassword";
        RequestUtils.postRequest(requestParams, new DisposeDataListener<SmsImageCodeBean>() {

            @Override
            public void onSuccess(SmsImageCodeBean responseBean) {
                UIUtils.dimissLoading();
                Toast.makeText(ForgetPassTwoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(ForgetPassTwoActivity.this, LoginActivity.class).putExtra("phone",phone));
                finish();
            }

            @Override
            public void onFailure(OkHttpException failure) {
                UIUtils.dimissLoading();
                ExceptionHandler.handler(failure, ForgetPassTwoActivity.this);
            }
        }, SmsImageCodeBean.class);

    }

    /**
     * Checks run in order and the first failure shows a toast and returns false: empty new
     * password, length outside 6 to 16 inclusive, empty confirmation, and mismatch. For example,
     * "abc12" (5 chars) fails on length, and "abc123" with confirmation "abc124" fails on
     * mismatch. Nothing is trimmed, so spaces count toward the length and the comparison.
     */
    private boolean checkData() {
        mNewPassText = ed_new_pass.getText().toString();
        mAffimNewPassText = ed_new_pass_confirm.getText().toString();
        // 检测新密码
        if (TextUtils.isEmpty(mNewPassText)) {
            UIUtils.showToast(ForgetPassTwoActivity.this, "请输入新密码!");
            return false;
        }else if(mNewPassText.length() < 6 || mNewPassText.length() > 16){
            UIUtils.showToast(ForgetPassTwoActivity.this, "请设置6-16位的密码，支持大小写字母、数字及标点符号");
            return false;
        }else if (TextUtils.isEmpty(mAffimNewPassText)) {
            UIUtils.showToast(ForgetPassTwoActivity.this, "请再次输入新密码!");
            return false;
        } else if (!mNewPassText.equals(mAffimNewPassText)) {
            UIUtils.showToast(ForgetPassTwoActivity.this, "两次设置的密码不一致!");
            return false;
        }
        return true;
    }
}
