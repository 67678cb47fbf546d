/*
 * First step of a password reset. It takes a phone number from the "phone" intent extra, shows it
 * masked, and at once requests an SMS code through AbsSmsCodeAction with a shared countdown on the
 * resend button, which can also be tapped to request again. The next button requires a non-empty
 * code and a usable network, then posts phone and code to /sys/checkForgetPasswordCode. On success
 * the countdown stops and ForgetPassTwoActivity opens with the same phone. LOGOUT events on the
 * default EventBus are handled as in ChangePassActivity.
 */
package com.obtevik.creditsuper.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.action.request.AbsSmsCodeAction;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.OtherSmsCodeActionVo;
import com.obtevik.creditsuper.bean.SmsImageCodeBean;
import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.TimerCount;
import com.obtevik.creditsuper.utils.UIUtils;
import com.obtevik.creditsuper.utils.Utilities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description ：忘记密码第一步
 */
public class ForgetPassOneActivity extends BaseActivity {

    @BindView(R.id.iv_Left_public)
    ImageView ivLeftPublic;
    @BindView(R.id.tv_content_public)
    TextView tvContentPublic;
    @BindView(R.id.input_username)
    TextView input_username;
    @BindView(R.id.input_register_verifycode)
    EditText edtVerifycode;
    @BindView(R.id.verificationcode)
    TextView verificationcode;
    @BindView(R.id.tv_submit_change_pass)
    TextView tv_submit_change_pass;

    /**
     * Created in initView and shared by both SMS requests, so initView must run before initData or
     * the automatic request gets null.
     */
    private TimerCount mTimeCount; // 倒计时
    /**
     * Set only from the intent in initData; used for the masked label, both SMS requests and the
     * verification post.
     */
    private String phoneNumber;

    @Override
    public int initLayout() {
        return R.layout.activity_forget_pass_one;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        final ForgetPassOneActivity activity = this;

        ivLeftPublic.setOnClickListener(view -> {
            hideKeyboard();
            activity.finish();
        });                  //返回
        tvContentPublic.setText("安全验证");

        // 60000 ms in total with 1000 ms steps, which gives 60 ticks, driving the verificationcode
        // view.
        mTimeCount = new TimerCount(60000, 1000, verificationcode);
        /**
         * 获取短信验证码
         */
        verificationcode.setOnClickListener(view -> {
            UIUtils.showBlackLoading(activity);
            // Disabled before the request so repeated taps cannot send several codes; this class
            // re-enables it only in setSmsCodeError.
            verificationcode.setEnabled(false);
            OtherSmsCodeActionVo vo = new OtherSmsCodeActionVo();
            vo.setPhone(phoneNumber);
            new AbsSmsCodeAction(activity, mTimeCount) {
                @Override
                public void setSmsCodeError() {
                    verificationcode.setEnabled(true);
                }
            }.othersmsCodeAction(vo);
        });

        /**
         * 下一步
         */
        tv_submit_change_pass.setOnClickListener(view -> {
            if (checkData()) {
                goNext();
            }
        });
    }

    @Override
    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        phoneNumber = getIntent().getStringExtra("phone");
        // Keeps the first three chars and everything from index 7, e.g. "13812345678" becomes
        // "138****5678". The extra must be non-null and at least 7 chars long.
        input_username.setText("验证码已发送至 " + phoneNumber.substring(0, 3) + "****" +
                phoneNumber.substring(7, phoneNumber.length()));
        // The first code is requested automatically on entry, with the button locked the same way
        // as a manual tap.
        verificationcode.setEnabled(false);
        OtherSmsCodeActionVo vo = new OtherSmsCodeActionVo();
        vo.setPhone(phoneNumber);
        new AbsSmsCodeAction(this, mTimeCount) {
            @Override
            public void setSmsCodeError() {
                verificationcode.setEnabled(true);
            }
        }.othersmsCodeAction(vo);

    }

    /**
     * 检查输入信息
     */
    private boolean checkData() {
        // Only emptiness is checked here; whether the code is correct is left to the server.
        if (TextUtils.isEmpty(edtVerifycode.getText().toString().trim())) {
            UIUtils.showToast(ForgetPassOneActivity.this, "请输入短信验证码");
            return false;
        }
        return true;
    }


    private void goNext() {
        if (!Utilities.canNetworkUseful(ForgetPassOneActivity.this)) {
            UIUtils.showToast(getBaseContext(), "当前网络不可用，请重试！");
            return;
        }
        UIUtils.showBlackLoading(this);
        RequestParams params = new RequestParams();
        params.put("phone", phoneNumber);
        params.put("smsCode", edtVerifycode.getText().toString().trim());
        params.serviceName = "/sys/checkForgetPasswordCode";
        RequestUtils.postRequest(params, new DisposeDataListener<SmsImageCodeBean>() {
            @Override
            public void onSuccess(SmsImageCodeBean response) {
                UIUtils.dimissLoading();
                // cancel stops the countdown, and the direct onFinish call runs its end-of-count
                // handling at once instead of waiting for the timer.
                mTimeCount.cancel();
                mTimeCount.onFinish();

                // The code field is cleared so a used code does not remain in the input.
                edtVerifycode.setText("");
                Intent toPassTwo = new Intent(ForgetPassOneActivity.this, ForgetPassTwoActivity.class);
                toPassTwo.putExtra("phone", phoneNumber);
                startActivity(toPassTwo);
                // Finishing here means Back from step two does not land on this verification
                // screen.
                ForgetPassOneActivity.this.finish();
            }

            @Override
            public void onFailure(OkHttpException failuredMessage) {
                UIUtils.dimissLoading();
                // On failure the countdown keeps running and the entered code stays, so the user
                // can correct it and resubmit.
                ExceptionHandler.handler(failuredMessage, ForgetPassOneActivity.this);

            }
        }, SmsImageCodeBean.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe
    public void onEvent(Event event) {
        // Same logout handling as ChangePassActivity: it clears the caches and returns to
        // CheckPhoneActivity with START_TYPE_FINISH.
        if (event.eventType == Event.LOGOUT) {
            CacheUtils.clearUserInfo();
            CacheUtils.clearAll();
            UIUtils.showToast("未登录，请先登录！");
            Intent gotoLogin = new Intent(this, CheckPhoneActivity.class);
            gotoLogin.putExtra(CheckPhoneActivity.KEY_START_TYPE, CheckPhoneActivity.START_TYPE_FINISH);

            startActivity(gotoLogin);
            finish();
        }
    }

}
