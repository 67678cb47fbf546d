/*
 * Registration screen opened with a phone number in the intent: it sends an SMS code as soon as
 * data loads, lets the user request it again, and submits phone, password and code to the /sys/reg
 * service. initView binds the views, sets listeners and creates the countdown timer. initData then
 * reads the intent extras and calls initViewOpers, which needs both the timer and phoneNumber to
 * be set already. Clicks go through onClick to checkInfo, whose type argument decides how much
 * input is validated. A successful registration writes the session to CacheUtils, posts a
 * LOGIN_SUCCESS event and either returns RESULT_OK to the caller or opens MainActivity.
 */
package com.obtevik.creditsuper.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.action.request.AbsSmsCodeAction;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.RegistereAgreement;
import com.obtevik.creditsuper.bean.SmsCodeActionVo;
import com.obtevik.creditsuper.bean.UserInfoBean;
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Password text as last read by checkInfo.
     */
    private String oncePass;
    /**
     * Passed to checkInfo before a resend, so only the network is checked.
     */
    private final int GETCODE_TYPE = 0;
    /**
     * Passed to checkInfo before registering, so code, agreement, password and network are all
     * checked.
     */
    private final int REGISTER_TYPE = 1;

    @BindView(R.id.btn_register)
    TextView btnLogin;
    @BindView(R.id.register_input_resetpass_pass_affirm)
    TextView phone;
    @BindView(R.id.edt_user_register_password)
    EditText edtPassword;
    @BindView(R.id.input_register_verifycode)
    EditText edtVerifycode;
    @BindView(R.id.verificationcode)
    TextView verificationcode;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_use_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.iv_Left_public)
    ImageView ivLeftPublic;
    @BindView(R.id.tv_content_public)
    TextView tvContentPublic;
    @BindView(R.id.iv_goback)
    ImageView iv_goback;
    @BindView(R.id.re_visiable)
    ImageView visiable;

    private TextWatcher username_watcher;
    /**
     * Mirrors the checkbox through the listener set in initView; registration is refused while
     * this is false.
     */
    private boolean isAgree = false;
    private String smsCheckCode;
    private String captchaId;
    private TextWatcher recommen_watcher;
    private TextWatcher password_watcher;
    private TimerCount mTimeCount;
    /**
     * Code text as last read by checkInfo.
     */
    private static String verfycode;
    private String phoneNumber;
    /**
     * True when the caller passed isVote; success then ends this screen with RESULT_OK instead of
     * opening MainActivity.
     */
    boolean isVote = false;

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // Must run first: it fills every @BindView field through the generated
        // RegisterActivity_ViewBinding, and the lines below dereference those fields.
        ButterKnife.bind(this);
        ivLeftPublic.setOnClickListener(this);
        verificationcode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        iv_goback.setOnClickListener(this);
        iv_goback.setVisibility(View.VISIBLE);
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> isAgree = isChecked);
        tvUserProtocol.setOnClickListener(this);
        // Countdown of 60000 ms in 1000 ms steps, tied to the code button; it is created here
        // because initViewOpers hands it to the SMS action.
        mTimeCount = new TimerCount(60000, 1000, verificationcode);
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        tvContentPublic.setText("注册");
        phoneNumber = getIntent().getStringExtra("phone");
        // Masks the middle of the phone extra, e.g. 12345678901 becomes 123****8901. The extra
        // must be present and at least 7 characters long, or substring throws.
        phone.setText("验证码已发送至 " + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length()));
        isVote = getIntent().getBooleanExtra("isVote",false);
        initViewOpers();
    }

    /**
     * 初始化监听并发送验证码
     */
    private void initViewOpers() {
        visiable.setOnClickListener(view -> {
            // Only the exact masked text type counts as hidden: it switches to plain text with the
            // eye2 icon, and any other input type is switched back to masked with eye1.
            if (edtPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                visiable.setImageResource(R.mipmap.eye2);
                edtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                visiable.setImageResource(R.mipmap.eye1);
                edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Puts the cursor back at the end of the text after the input type changes.
            edtPassword.setSelection(edtPassword.getText().toString().length());
        });
        // The button stays disabled while a code request is outstanding; the override below
        // re-enables it when setSmsCodeError is called, so the user can try again.
        verificationcode.setEnabled(false);
        SmsCodeActionVo smsCodeActionVo = new SmsCodeActionVo();
        smsCodeActionVo.setPhone(phoneNumber);
        // The first code is sent without any click, as soon as initData runs.
        new AbsSmsCodeAction(this, mTimeCount) {
            @Override
            public void setSmsCodeError() {
                verificationcode.setEnabled(true);
            }
        }.registersmsCodeAction(smsCodeActionVo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Left_public:
                hideKeyboard();
                finish();
                break;
            //注册
            case R.id.btn_register:
                // The loading overlay is shown only after validation passes; both request
                // callbacks in getRegister dismiss it.
                if (checkInfo(REGISTER_TYPE)) {
                    UIUtils.showBlackLoading(RegisterActivity.this);
                    getRegister();
                }
                break;
            case R.id.verificationcode:
                // Resending repeats the request made in initViewOpers, again disabling the button
                // until setSmsCodeError re-enables it.
                if (checkInfo(GETCODE_TYPE)) {
                    verificationcode.setEnabled(false);
                    SmsCodeActionVo smsCodeActionVo = new SmsCodeActionVo();
                    smsCodeActionVo.setPhone(phoneNumber);
                    new AbsSmsCodeAction(this, mTimeCount) {
                        @Override
                        public void setSmsCodeError() {
                            verificationcode.setEnabled(true);
                        }
                    }.registersmsCodeAction(smsCodeActionVo);
                }
                break;
            case R.id.tv_use_protocol:
                getUserAgreementData();
                break;
            case R.id.checkbox:
                isAgree = !isAgree;
                break;
            case R.id.iv_goback:
                hideKeyboard();
                // FLAG_ACTIVITY_CLEAR_TOP clears the activities stacked above an existing
                // MainActivity in the task instead of adding another one on top.
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
        }
    }

    /**
     * 查看用户协议
     */
    private void getUserAgreementData() {
        RequestParams params = new RequestParams();
        params.serviceName = "/agreement/queryAgreement";
        // The response value is opened as the url extra of RiskAssessmentActivity, under the title
        // set below.
        params.put("agreementType", "1");
        RequestUtils.postRequest(params, new DisposeDataListener<RegistereAgreement>() {
            @Override
            public void onSuccess(RegistereAgreement bean) {
                // A null response is ignored, so nothing opens.
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(RegisterActivity.this, RiskAssessmentActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", bean.getValue());
                RegisterActivity.this.startActivity(intent);
            }

            @Override
            public void onFailure(OkHttpException e) {
                ExceptionHandler.handler(e,RegisterActivity.this);
            }
        }, RegistereAgreement.class);
    }


    /**
     * 用户注册
     */
    private void getRegister() {
        // getRegister sends the request directly, so the network is checked again here and nothing
        // is sent without it.
        if (!Utilities.canNetworkUseful(this)) {
            UIUtils.showToast(this, "当前网络不可用，请重试！");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("phone", phoneNumber);
        params.put("password", edtPassword.getText().toString().trim());
        params.put("smsCode", edtVerifycode.getText().toString().trim());
        params.serviceName = "/sys/reg";
        RequestUtils.postRequest(params, new DisposeDataListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                hideKeyboard();
                UIUtils.dimissLoading();
                UIUtils.showAuthLoading(RegisterActivity.this, "注册成功", R.mipmap.right);
                CacheUtils.setBoolean(RegisterActivity.this, "islogin", true);
                // The session id is kept as accesstoken and the user fields as strings;
                // bean.getUser() must be non-null here or these lines throw.
                CacheUtils.setString(RegisterActivity.this, "userId", bean.getUser().getId() + "");
                CacheUtils.setString(RegisterActivity.this, "accesstoken", bean.getSessionId());
                CacheUtils.setString(RegisterActivity.this, "phoneNum", params.urlParams.get("phone"));
                CacheUtils.setString(RegisterActivity.this, "wverified", bean.getUser().getWverified());
                CacheUtils.setString(RegisterActivity.this, "idnumber", bean.getUser().getIdCard());
                CacheUtils.setString(RegisterActivity.this, "realName", bean.getUser().getRealName());
                // phoneNum is written twice; this later write of the server's mobile value
                // replaces the phone from the request.
                CacheUtils.setString(RegisterActivity.this, "phoneNum", bean.getUser().getMobile());

                // onFinish is called directly after cancel so the timer's completion handling runs
                // now; the entered code is then cleared.
                mTimeCount.cancel();
                mTimeCount.onFinish();
                edtVerifycode.setText("");
                // Callers that set isVote get RESULT_OK back; all others are sent on to
                // MainActivity.
                if (isVote) {
                    RegisterActivity.this.setResult(RESULT_OK);
                } else {
                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    RegisterActivity.this.startActivity(intent);
                }
                // finish only schedules the close, so the cache writes and the event post below
                // still run.
                finish();
                // isAuth is stored as true only when wverified is exactly "1"; null or any other
                // value stores false.
                if ("1".equals(bean.getUser().getWverified())) {
                    CacheUtils.setBoolean(RegisterActivity.this, "isAuth", true);
                } else {
                    CacheUtils.setBoolean(RegisterActivity.this, "isAuth", false);
                }
                Event event = new Event();
                event.eventType = Event.LOGIN_SUCCESS;
                // Subscribers on the default EventBus receive LOGIN_SUCCESS.
                EventBus.getDefault().post(event);

            }

            @Override
            public void onFailure(OkHttpException e) {
                UIUtils.dimissLoading();
                ExceptionHandler.handler(e,RegisterActivity.this);
            }
        }, UserInfoBean.class);
    }

    /**
     * 检查验证码、协议、密码及网络
     */
    private boolean checkInfo(int type) {
        // Both fields are read every time, even for a resend, where they are not checked.
        oncePass = edtPassword.getText().toString();
        verfycode = edtVerifycode.getText().toString();
        // Checks run in this order and stop at the first failure, each with its own toast: empty
        // code, agreement not ticked, empty password, then a length outside 6 to 16. For example,
        // 5 characters fail, 6 and 16 pass, and 17 fail.
        if (type == REGISTER_TYPE) {
            if (TextUtils.isEmpty(verfycode)) {
                UIUtils.showToast(this, "请输入短信验证码");
                return false;
            }
            if (!isAgree) {
                UIUtils.showToast(this, "请阅读并同意用户服务协议");
                return false;
            }
            if (TextUtils.isEmpty(oncePass)) {
                UIUtils.showToast(this, "请输入登录密码");
                return false;
            }
            if (oncePass.length() < 6 || oncePass.length() > 16) {
                UIUtils.showToast(this, "请设置6-16位的密码，支持大小写字母、数字及标点符号");
                return false;
            }
        }
        // 判断网络是否可用
        if (!Utilities.canNetworkUseful(this)) {
            UIUtils.showToast(this, "当前网络不可用，请重试！");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking after the screen is destroyed.
        mTimeCount.cancel();
    }

    /**
     * 资源文件布局
     *
     * @return 布局文件
     */
    @Override
    public int initLayout() {
        return R.layout.activity_register;
    }
}
