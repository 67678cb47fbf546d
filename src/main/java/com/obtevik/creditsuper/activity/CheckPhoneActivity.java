/*
 * Entry screen for registering or logging in. It prefills the phone input from the cache key
 * "phoneNum" and reads an isVote flag from the intent. The next button requires a non-empty number
 * that passes StringUtils.isChinaPhoneLegal, then CheckPhone posts the trimmed number to
 * /sys/checkUserExists. A reply of 0 opens LoginActivity and any other value opens
 * RegisterActivity, with the phone passed along; this screen finishes in both cases.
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
import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.StringUtils;
import com.obtevik.creditsuper.utils.UIUtils;

/**
 * 功能：检查手机号是否存在
 */

public class CheckPhoneActivity extends BaseActivity {
    @BindView(R.id.iv_Left_public)
    ImageView ivLeftPublic;
    @BindView(R.id.tv_content_public)
    TextView tvContentPublic;
    @BindView(R.id.input_phone)
    EditText input_phone;
    @BindView(R.id.tv_next_step)
    TextView tv_next_step;

    /**
     * Public so other screens can say how this one was started; ChangePassActivity and
     * ForgetPassOneActivity put START_TYPE_FINISH under this key.
     */
    public static final String KEY_START_TYPE = "keyStartType";
    public static final int START_TYPE_FINISH = 1;
    public static final int START_TYPE_GESTURE = 2;
    public static final int START_TYPE_2MAIN = 0;
    public static final int START_TYPE_VOTE = 3;
    /**
     * The phone is loaded from cache in initData; isVote comes from the "isVote" intent extra.
     */
    String phone = "";
    boolean isVote = false;
    @Override
    public int initLayout() {
        return R.layout.activity_check_phone;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        final CheckPhoneActivity activity = this;
        ivLeftPublic.setOnClickListener(view -> {

            activity.hideKeyboard();
            activity.finish();

        });
        tvContentPublic.setText("注册／登录");
        tv_next_step.setOnClickListener(view -> {

                // Both checks use the trimmed text, so spaces around the digits are accepted and
                // stripped before the request.
                if (TextUtils.isEmpty( input_phone.getText().toString().trim())) {  // 手机号码为空
                    UIUtils.showToast(activity, "请输入手机号码");
                } else if (!StringUtils.isChinaPhoneLegal(input_phone.getText().toString().trim())) {
                    UIUtils.showToast(activity, "请输入正确的手机号码!");
                } else {
                    CheckPhone();
                }


        });
    }

    @Override
    public void initData() {
        phone = CacheUtils.getString(this, "phoneNum");
        // isVote defaults to false when the launching intent carries no such extra.
        isVote = getIntent().getBooleanExtra("isVote",false);
        input_phone.setText(phone);
    }
    private void CheckPhone(){
        // The loading overlay shown here is dismissed in onFailure; on the success path shown
        // below it is dismissed before navigation.
        UIUtils.showBlackLoading(this);
        RequestParams params = new RequestParams();
        params.serviceName = "/sys/checkUserExists";
        params.put("username", input_phone.getText().toString().trim());
        RequestUtils.postRequest(params, new DisposeDataListener<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                hideKeyboard();
                UIUtils.dimissLoading();
                // 0 takes the login path and any other value takes the register path.
                // RegisterActivity always receives isVote, while LoginActivity receives it only
                // when it is true.
                if(response==0){
                    //登录
                    if (isVote)
                    {
                        startActivity(new Intent(CheckPhoneActivity.this, LoginActivity.class).putExtra("phone",input_phone.getText().toString().trim()).putExtra("isVote",true));
                        finish();
                    }else {
                        startActivity(new Intent(CheckPhoneActivity.this, LoginActivity.class).putExtra("phone",input_phone.getText().toString().trim()));
                    }
                    finish();
                }else{
                    //注册
                    startActivity(new Intent(CheckPhoneActivity.this, RegisterActivity.class).putExtra("phone",input_phone.getText().toString().trim()).putExtra("isVote",isVote));
                    finish();
                }
            }

            @Override
            public void onFailure(OkHttpException failuredMessage) {
                UIUtils.dimissLoading();
                // On failure the overlay is removed and ExceptionHandler reports the error; the
                // screen stays open so the user can retry.
                ExceptionHandler.handler(failuredMessage, CheckPhoneActivity.this);

            }
        }, Integer.class);
    }
}
