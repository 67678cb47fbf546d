/*
 * Login screen with two modes, password and SMS code, chosen by the isVerification flag. Two
 * separate pairs of controls switch the mode and show different layouts. The login button runs
 * checkData and builds RequestParams for "/sys/login" or "/sys/vCodeLogin", carrying the start
 * type in extraParams, and hands them to LoginAction. Other controls request an SMS code with a
 * 60-second countdown, or open the forgot-password or register screen with the phone extra and
 * close this one. The back controls either return a result to the caller or go to MainActivity.
 */
package com.obtevik.creditsuper.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.action.request.AbsSmsCodeAction;
import com.obtevik.creditsuper.action.request.LoginAction;
import com.obtevik.creditsuper.bean.SmsCodeActionVo;
import com.obtevik.creditsuper.bean.UserInfoBean;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.utils.AppUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.TimerCount;
import com.obtevik.creditsuper.utils.UIUtils;
import com.obtevik.creditsuper.utils.Utilities;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.input_username)
    EditText inputUsername;
    @BindView(R.id.edt_user_register_password)
    EditText edt_user_register_password;
    @BindView(R.id.input_phone)
    EditText input_phone;
    @BindView(R.id.verify_code)
    TextView verify_code;
    @BindView(R.id.input_register_verifycode)
    EditText edtVerifycode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_pass)
    TextView tvForgetPassLogin;
    @BindView(R.id.iv_Left_public)
    ImageView ivLeftPublic;
    @BindView(R.id.tv_content_public)
    TextView tvContentPublic;
    @BindView(R.id.input_login_verifycode)
    EditText input_login_verifycode;
    @BindView(R.id.visiable)
    ImageView visiable;
    @BindView(R.id.tv_code_login)
    TextView tv_code_login;
    @BindView(R.id.tv_pass_login)
    TextView tv_pass_login;
    @BindView(R.id.verificationcode)
    TextView verificationcode;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.pass_login_ll)
    RelativeLayout pass_login_ll;
    @BindView(R.id.verifycode_login_ll)
    RelativeLayout verifycode_login_ll;
    @BindView(R.id.tv_forgot_pass)
    TextView tv_forgot_pass;
    @BindView(R.id.iv_goback)
    ImageView iv_goback;
    @BindView(R.id.pass_login_bottom_ll)
    LinearLayout pass_login_bottom_ll;
    @BindView(R.id.tv_pass_login_btn)
    TextView tv_pass_login_btn;
    @BindView(R.id.tv_verification_code_login)
    TextView tv_verification_code_login;
    @BindView(R.id.message)
    LinearLayout re_message;
    @BindView(R.id.pass)
    LinearLayout re_pass;

    /**
     * Built in initView with a 60000 ms total and a 1000 ms tick on verify_code, and handed to
     * AbsSmsCodeAction when a code is requested.
     */
    private TimerCount mTimeCount;
    /**
     * Filled by checkData. userName and passWord are trimmed, and passWord is used only for the
     * emptiness test.
     */
    private String userName;
    private String passWord;
    private String oncePass;

    private TextWatcher username_watcher;
    private TextWatcher password_watcher;

    private String phoneNumber;
    private final int REGISTER_TYPE = 1;
    private final int GETCODE_TYPE = 0;

    /**
     * Start-type codes chosen in initData and forwarded as a string in the login request's
     * extraParams.
     */
    public static final int START_TYPE_2MAIN = 0;
    public static final int START_TYPE_FINISH = 1;
    public static final int START_TYPE_GESTURE = 2;
    public static final int START_TYPE_VOTE = 3;
    public static final String KEY_START_TYPE = "keyStartType";
    private int startType;
    /**
     * Read from the "isVote" extra. It changes the default start type and makes the iv_goback
     * control return RESULT_OK instead of opening MainActivity.
     */
    boolean isVote = false;
    /**
     * False at start, so the password mode is active until a code-login control is tapped.
     * checkData and the login branch both read it.
     */
    boolean isVerification = false;
    /**
     * Set by checkData from the login code field, and only tested for emptiness; the SMS request
     * reads the field again.
     */
    private static String verfycode;

    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        ivLeftPublic.setVisibility(View.VISIBLE);
        ivLeftPublic.setOnClickListener(this);
        iv_goback.setOnClickListener(this);
        tvForgetPassLogin.setOnClickListener(this);
        verificationcode.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tv_code_login.setOnClickListener(this);
        tv_pass_login.setOnClickListener(this);
        tv_forgot_pass.setOnClickListener(this);
        verify_code.setOnClickListener(this);
        tv_pass_login_btn.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tv_verification_code_login.setOnClickListener(this);
        iv_goback.setVisibility(View.VISIBLE);
        // 60000 ms total with a 1000 ms tick gives a 60-step countdown shown on verify_code.
        mTimeCount = new TimerCount(60000L, 1000L, verify_code);

    }

    @Override
    public void initData() {
        initViewOpers();
        tvContentPublic.setText("登录");
        // The cached "phoneNum" is shown first, and a "phone" extra, when present, replaces it.
        inputUsername.setText(CacheUtils.getString(LoginActivity.this, "phoneNum"));
        isVote = getIntent().getBooleanExtra("isVote", false);
        phoneNumber = getIntent().getStringExtra("phone");
        if (phoneNumber != null) {
            inputUsername.setText(phoneNumber);
        }

        // An explicit start-type extra always wins. Without one, a vote launch defaults to
        // START_TYPE_VOTE (3) and any other launch to START_TYPE_2MAIN (0).
        if (isVote) {
            startType = getIntent().getIntExtra(KEY_START_TYPE, START_TYPE_VOTE);
        } else {
            startType = getIntent().getIntExtra(KEY_START_TYPE, START_TYPE_2MAIN);
        }
    }

    private void initViewOpers() {
        visiable.setOnClickListener(v -> {
            // Only the exact text-plus-password type counts as masked. In that case the field
            // switches to plain text with the eye2 icon; any other type switches back to masked
            // with eye1.
            if (edt_user_register_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                visiable.setImageResource(R.mipmap.eye2);
                edt_user_register_password.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                visiable.setImageResource(R.mipmap.eye1);
                edt_user_register_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Moves the cursor to the end of the text after the input type change.
            edt_user_register_password.setSelection(edt_user_register_password.getText().toString().length());
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pass://忘记密码
                if (!AppUtils.fastClick()) {
                    Intent intent = new Intent(LoginActivity.this, ForgetPassOneActivity.class);
                    // phoneNumber comes from the launch intent, not the typed username, and may be
                    // null.
                    intent.putExtra("phone", phoneNumber);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_register://注册
                if (!AppUtils.fastClick()) {
                    Intent intent1 = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent1.putExtra("phone", phoneNumber);
                    startActivity(intent1);
                    finish();
                }
                break;
            case R.id.iv_Left_public://返回
                hideKeyboard();
                finish();
                break;
            case R.id.iv_goback:
                hideKeyboard();
                // A vote launch returns RESULT_OK to the caller. Any other launch opens
                // MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an
                // existing MainActivity.
                if (isVote) {
                    setResult(RESULT_OK);
                } else {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.btn_login://登录
                if (!AppUtils.fastClick()) {
                    // checkData covers network and input. The loading overlay is shown before the
                    // request, and this method does not dismiss it.
                    if (checkData()) {
                        UIUtils.showBlackLoading(this);
                        if(isVerification){
                            RequestParams params1 = new RequestParams();
                            // The SMS code is sent untrimmed, as typed, while the username is the
                            // trimmed value from checkData.
                            params1.urlParams.put("smsCode", input_login_verifycode.getText().toString());
                            params1.urlParams.put("username", userName);
                            params1.extraParams.put("startType", String.valueOf(startType));
                            params1.clazz = UserInfoBean.class;
                            params1.serviceName = "/sys/vCodeLogin";
                            params1.mActivity = this;
                            new LoginAction().execute(params1);
                        }else {
                            RequestParams params = new RequestParams();
                            params.urlParams.put("username", userName);
                            // The password field is read again and sent untrimmed. A password of
                            // only spaces fails checkData, but surrounding spaces on a real
                            // password are sent.
                            params.urlParams.put("password", edt_user_register_password.getText().toString());
                            params.extraParams.put("startType", String.valueOf(startType));
                            params.clazz = UserInfoBean.class;
                            params.serviceName = "/sys/login";
                            params.mActivity = this;
                            new LoginAction().execute(params);
                        }


                        hideKeyboard();
                    }
                }
                break;
            case R.id.verify_code:

                if (!AppUtils.fastClick()) {
                    UIUtils.showBlackLoading(LoginActivity.this);
                    // Disabled so the code cannot be requested twice. The override re-enables it
                    // only when AbsSmsCodeAction reports an error. The trimmed username is sent as
                    // the phone without a local check.
                    verify_code.setEnabled(false);

                    SmsCodeActionVo vo = new SmsCodeActionVo();
                    vo.setPhone(inputUsername.getText().toString().trim());
                    new AbsSmsCodeAction(LoginActivity.this, mTimeCount) {
                        @Override
                        public void setSmsCodeError() {
                            LoginActivity.this.verify_code.setEnabled(true);
                        }
                    }.loginsmsCodeAction(vo);
                }
                break;
            // This pair switches re_message and re_pass and swaps the tab backgrounds; the pair at
            // tv_pass_login_btn and tv_verification_code_login switches other layouts. Both pairs
            // set isVerification.
            case R.id.tv_code_login:
                isVerification = true;
                re_message.setVisibility(View.VISIBLE);
                re_pass.setVisibility(View.GONE);
                tv_code_login.setBackgroundResource(R.drawable.text_view_border_left_radius_white);
                tv_pass_login.setBackgroundResource(R.drawable.text_view_border_right_radius);
                break;
            case R.id.tv_pass_login:
                isVerification = false;
                re_message.setVisibility(View.GONE);
                re_pass.setVisibility(View.VISIBLE);
                tv_code_login.setBackgroundResource(R.drawable.text_view_border_left_radius);
                tv_pass_login.setBackgroundResource(R.drawable.text_view_border_right_radius_white);
                break;
            case R.id.tv_forgot_pass:
                if (!AppUtils.fastClick()) {
                    Intent intent = new Intent(LoginActivity.this, ForgetPassOneActivity.class);
                    intent.putExtra("phone", phoneNumber);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_pass_login_btn:
                isVerification = false;
                // Clears the password field when switching back to password mode.
                edt_user_register_password.setText("");

                pass_login_ll.setVisibility(View.VISIBLE);
                verifycode_login_ll.setVisibility(View.GONE);

                tv_pass_login_btn.setVisibility(View.GONE);
                pass_login_bottom_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_verification_code_login:
                isVerification = true;
                // Clears the previous code when switching to code mode.
                input_login_verifycode.setText("");

                pass_login_ll.setVisibility(View.GONE);
                verifycode_login_ll.setVisibility(View.VISIBLE);

                tv_pass_login_btn.setVisibility(View.VISIBLE);
                pass_login_bottom_ll.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 校验网络和登录输入
     */
    private boolean checkData() {
        // The network check comes first, so nothing is read when offline.
        if (!Utilities.canNetworkUseful(this)) {
            UIUtils.showToast(this, "当前网络不可用，请重试！");
            return false;
        }
        userName = inputUsername.getText().toString().trim();
        passWord = edt_user_register_password.getText().toString().trim();
        verfycode = input_login_verifycode.getText().toString();

        // Only the field for the current mode is checked. The username is not checked here, so an
        // empty one is sent as-is.
        if (isVerification) {
            if(  TextUtils.isEmpty(verfycode)){
                UIUtils.showToast(this, "请输入短信验证码");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(passWord)) {
            UIUtils.showToast(this, "请输入登录密码");
            return false;
        }
        }

        return true;
    }


    //暂无
    private void initWatcher() {

    }


}
