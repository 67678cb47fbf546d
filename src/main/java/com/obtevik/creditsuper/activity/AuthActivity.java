/*
 * Handles real-name verification. initData registers for EventBus events and asks
 * /user/queryUserVerified whether the user is already verified; if so, the form is locked and
 * shows a masked name and ID number. Otherwise the submit button validates the name and ID locally
 * and posts them to /user/realnameAuth. On success it caches the values and verification flags and
 * closes. An event of type 103 clears the cache and redirects to CheckPhoneActivity.
 */
package com.obtevik.creditsuper.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.bean.AuthBean;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.UserInfoBean;
import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.IdCardUtil;
import com.obtevik.creditsuper.utils.UIUtils;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthActivity extends BaseActivity {
    @BindView(R.id.iv_Left_public)
    ImageView ivLeftPublic;
    @BindView(R.id.tv_content_public)
    TextView tvContentPublic;
    @BindView(R.id.ed_real_name)
    EditText ed_real_name;
    @BindView(R.id.ed_sdcard_no)
    EditText ed_sdcard_no;
    @BindView(R.id.tv_auth_submit)
    TextView tv_auth_submit;
    UserInfoBean userInfoBean;
    @Override
    public void initView() {
        ButterKnife.bind(this);
        ivLeftPublic.setOnClickListener((View view) -> {
            hideKeyboard();
            finish();
        });
        tvContentPublic.setText("实名认证");
        ed_sdcard_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_auth_submit.setOnClickListener((View view) -> {
            // Checks run in a fixed order and the first failure shows its toast and stops: empty
            // name, empty ID, name rejected by IdCardUtil.isLegalName, name shorter than 2
            // characters, then the ID check.
            if (TextUtils.isEmpty(ed_real_name.getText().toString().trim())) {
                UIUtils.showToast("请输入真实姓名!");
                return;
            }
            if (TextUtils.isEmpty(ed_sdcard_no.getText().toString().trim())) {
                UIUtils.showToast("请输入身份证号码");
                return;
            }
            if (!IdCardUtil.isLegalName(ed_real_name.getText().toString().trim())) {
                UIUtils.showToast("请填写中文姓名!");
                return;
            }
            if (ed_real_name.getText().toString().trim().length()<2) {
                UIUtils.showToast("请输入2-8个汉字");
                return;
            } try {
                // Any non-empty result from IDCardValidate is treated as error text and shown as
                // the toast. Only an empty result lets submission continue.
                if (!IdCardUtil.IDCardValidate(ed_sdcard_no.getText().toString().trim()).equals("")) {
                    UIUtils.showToast(IdCardUtil.IDCardValidate(ed_sdcard_no.getText().toString().trim()));
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
            hideKeyboard();
            UIUtils.showBlackLoading(this);
            RequestParams requestParams =new RequestParams();
            // Both values are sent trimmed, matching what was validated above.
            requestParams.put("realName",ed_real_name.getText().toString().trim());
            requestParams.put("idCard",ed_sdcard_no.getText().toString().trim());
            requestParams.serviceName="/user/realnameAuth";
            RequestUtils.postRequest(requestParams, new DisposeDataListener<String>() {
                @Override
                public void onSuccess(String bean) {
                    // On success, the trimmed inputs are cached under idnumber and realName,
                    // together with isAuth=true and wverified="1". That is the same value
                    // checkAuth tests in the server's answer.
                    CacheUtils.setString(AuthActivity.this,"idnumber",ed_sdcard_no.getText().toString().trim());
                    CacheUtils.setString(AuthActivity.this,"realName",ed_real_name.getText().toString().trim());
                    UIUtils.ToastMessage("已通过实名认证",R.mipmap.right);
                    CacheUtils.setBoolean(AuthActivity.this, "isAuth",true );
                    CacheUtils.setString(AuthActivity.this, "wverified","1" );
                    UIUtils.dimissLoading();
                    finish();
                }

                @Override
                public void onFailure(OkHttpException e) {
                    UIUtils.ToastMessage("认证失败，请重新认证",R.mipmap.smile);
                    UIUtils.dimissLoading();
                    // After the generic failure toast and loading dismissal, the exception is also
                    // passed to ExceptionHandler.handler with this activity.
                    ExceptionHandler.handler(e, AuthActivity.this);
                }
            },String.class);
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_auth;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard mirrors the one in initData, so unregistering is attempted only if
        // registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reacts only to type 103, which BaseActivity.onResume posts when offline and
     * AccountSecurityActivity posts after logout. It clears all caches, shows a not-logged-in
     * toast, opens CheckPhoneActivity with START_TYPE_FINISH and finishes. Other types are ignored.
     */
    @Subscribe
    public void onEvent(Event event) {
        switch (event.eventType) {
            case Event.LOGOUT:
                CacheUtils.clearUserInfo();
                CacheUtils.clearAll();
                UIUtils.showToast("未登录，请先登录！");
                Intent intent = new Intent(this, CheckPhoneActivity.class);
                intent.putExtra(CheckPhoneActivity.KEY_START_TYPE, CheckPhoneActivity.START_TYPE_FINISH);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            hideKeyboard();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        // initData runs inside BaseActivity.onCreate, before onResume. Registering here means the
        // type-103 event that onResume posts when offline already reaches onEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        checkAuth();
    }
    private void checkAuth(){
        RequestParams requestParams=new RequestParams();
        requestParams.serviceName="/user/queryUserVerified";
        RequestUtils.postRequest(requestParams, new DisposeDataListener<AuthBean>() {
            @Override
            public void onSuccess(AuthBean authBean) {
                UIUtils.dimissLoading();
                // Only a wVerified of "1" locks the form; any other value leaves it editable.
                // getWVerified() must not return null, or this comparison throws.
                if (authBean.getWVerified().equals("1")){
                    ed_real_name.setClickable(false);
                    ed_sdcard_no.setClickable(false);
                    ed_real_name.setEnabled(false);
                    ed_sdcard_no.setEnabled(false);
                    tv_auth_submit.setVisibility(View.GONE);
                    // For example, a name of 张三 is shown as 张**, and an ID 123456789012345678 is
                    // shown as 1234**********678: its first four and last three characters.
                    ed_real_name.setText(authBean.getRealName().substring(0,1)+"**");
                    ed_sdcard_no.setText(authBean.getIdCard().substring(0,4)+"**********"+authBean.getIdCard().substring(authBean.getIdCard().length()-3));
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                UIUtils.dimissLoading();
            }
        },AuthBean.class);

    }
}
