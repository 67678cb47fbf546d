/*
 * Lets the user change their login password. The submit button first checks that the network is
 * usable, then runs checkData on the three inputs, and only then shows a loading overlay and hands
 * the old and new passwords to ModifyPassAction inside a ModifyPassActivityVo. The screen
 * registers on the default EventBus in initData and unregisters in onDestroy. While it is
 * registered, a LOGOUT event clears the cached user data and sends the user to CheckPhoneActivity.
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
import com.obtevik.creditsuper.action.request.ModifyPassAction;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.ModifyPassActivityVo;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.UIUtils;
import com.obtevik.creditsuper.utils.Utilities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description ：修改密码
 */
public class ChangePassActivity extends BaseActivity {

    @BindView(R.id.iv_Left_public)
    ImageView ivLeftPublic;
    @BindView(R.id.tv_content_public)
    TextView tvContentPublic;
    @BindView(R.id.ed_old_pass)
    EditText ed_old_pass;
    @BindView(R.id.ed_new_pass)
    EditText ed_new_pass;
    @BindView(R.id.ed_new_pass_confirm)
    EditText ed_new_pass_confirm;
    @BindView(R.id.tv_submit_change_pass)
    TextView tv_submit_change_pass;

    /**
     * These three fields are refreshed from the inputs on every checkData call; the submit handler
     * rereads the inputs itself instead of using them.
     */
    private String mOldPassText; // 旧密码
    private String mNewPassText; // 新密码
    private String mAffimNewPassText; // 确认新密码;

    @Override
    public int initLayout() {
        return R.layout.activity_change_pass;
    }

    @Override
    public void initView() {

        // Fills the @BindView fields; it must run before any listener is set below, or the views
        // are still null.
        ButterKnife.bind(this);

        final ChangePassActivity activity = this;
        // The back arrow hides the soft keyboard before closing, so the keyboard does not stay up
        // over the previous screen.
        ivLeftPublic.setOnClickListener(view -> {
            hideKeyboard();
            activity.finish();
        });                  //返回
        tvContentPublic.setText("修改登录密码");
        //提交
        tv_submit_change_pass.setOnClickListener(view -> {
            // The network check comes before validation, so an offline user sees only the network
            // toast and no field errors.
            if (!Utilities.canNetworkUseful(activity)) {
                UIUtils.showToast(activity, "当前网络不可用，请重试！");
                return;
            }
            if (checkData()) {
                // The overlay is shown only after validation passes; this class never calls
                // dimissLoading, so closing it happens outside this file.
                UIUtils.showBlackLoading(activity);
                ModifyPassActivityVo vo = new ModifyPassActivityVo();
                vo.setOldPassword(ed_old_pass.getText().toString());
                vo.setPassword(ed_new_pass.getText().toString());
                new ModifyPassAction(activity).modifyPassNextAction(vo);
            }
        });
    }

    @Override
    public void initData() {
        // The isRegistered guard keeps a repeated initData call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the bus stops holding and notifying this
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe
    public void onEvent(Event event) {
        // Only LOGOUT is acted on; every other event type is ignored.
        if (event.eventType == Event.LOGOUT) {
            CacheUtils.clearUserInfo();
            CacheUtils.clearAll();
            UIUtils.showToast("未登录，请先登录！");
            Intent gotoLogin = new Intent(this, CheckPhoneActivity.class);
            // The login screen is opened with START_TYPE_FINISH under KEY_START_TYPE, and this
            // screen then finishes so Back cannot return to it.
            gotoLogin.putExtra(CheckPhoneActivity.KEY_START_TYPE, CheckPhoneActivity.START_TYPE_FINISH);
            startActivity(gotoLogin);
            finish();
        }
    }

    /**
     * 检查输入信息
     */
    private boolean checkData() {
        // The checks run in a fixed order and stop at the first failure with one toast: old empty,
        // new empty, new length, new equals old, confirmation empty, confirmation mismatch. For
        // example, old "abc123" with new "abc12" fails on length even if the confirmation matches.
        mOldPassText = ed_old_pass.getText().toString();
        mNewPassText = ed_new_pass.getText().toString();
        mAffimNewPassText = ed_new_pass_confirm.getText().toString();
        if (TextUtils.isEmpty(mOldPassText)) {
            UIUtils.showToast(this, "原始登录密码不能为空!");
            return false;
        } else if (TextUtils.isEmpty(mNewPassText)) {
            UIUtils.showToast(this, "请输入新密码!");
            return false;
        } else if (!(mNewPassText.length() >= 6 && mNewPassText.length() <= 16)) {
            UIUtils.showToast(this, "请设置6-16位的密码，支持大小写字母、数字及标点符号");
            return false;
        } else if (mOldPassText.equals(mNewPassText)) {
            UIUtils.showToast(this, "原密码和新密码一致，请重新输入!");
            return false;
        } else if (TextUtils.isEmpty(mAffimNewPassText)) {
            UIUtils.showToast(this, "请再次输入新密码!");
            return false;
        } else if (!mNewPassText.equals(mAffimNewPassText)) {//两次密码是否一致
            UIUtils.showToast(this, "两次设置的密码不一致!");
            return false;
        }
        return true;

    }
}
