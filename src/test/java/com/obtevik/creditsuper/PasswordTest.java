/*
 * Drives the password screens under Robolectric against the backend provided by AppTestBase. One
 * test runs the forgot-password pair of screens and then logs in; the other changes the password
 * and ends signed out. Each step types into views and clicks, then checks the latest toast or the
 * next started intent. Both tests finish by posting straight to /sys/login to prove which password
 * the server now accepts.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.obtevik.creditsuper.activity.ChangePassActivity;
import com.obtevik.creditsuper.activity.CheckPhoneActivity;
import com.obtevik.creditsuper.activity.ForgetPassOneActivity;
import com.obtevik.creditsuper.activity.ForgetPassTwoActivity;
import com.obtevik.creditsuper.activity.LoginActivity;
import com.obtevik.creditsuper.activity.MainActivity;
import com.obtevik.creditsuper.application.BaseApplication;
import com.obtevik.creditsuper.utils.CacheUtils;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends AppTestBase {
    /** Code sent on open and checked (wrong code refused), new password set (mismatch refused), then it logs in. */
    @Test
    public void forgetPasswordResetsAndNewPasswordLogsIn() throws Exception {
        String phone = "13500135001";
        // The account is registered with the old password, then clearAll drops the local session
        // so the flow runs signed out.
        signedInAs(phone, "abc123");
        CacheUtils.clearAll();
        ForgetPassOneActivity one = launch(ForgetPassOneActivity.class,
                new Intent(BaseApplication.getContext(), ForgetPassOneActivity.class).putExtra("phone", phone));
        // The phone is shown with its middle four digits masked.
        assertEquals("验证码已发送至 135****5001", text(one, R.id.input_username));
        // The code is sent when the screen opens. The wait covers both the server recording it and
        // the button switching to a seconds countdown.
        waitUntil(() -> server.smsCode(phone) != null && text(one, R.id.verificationcode).matches("\\d+s"));
        String code = server.smsCode(phone);
        // An empty code is refused on the screen itself, so the toast can be checked without
        // waiting.
        click(one, R.id.tv_submit_change_pass);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // The value is chosen to differ from the real code, so the server must reject it.
        type(one, R.id.input_register_verifycode, code.equals("000000") ? "111111" : "000000");
        click(one, R.id.tv_submit_change_pass);
        waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(one, R.id.input_register_verifycode, code);
        click(one, R.id.tv_submit_change_pass);
        Intent toTwo = started(one);
        assertEquals(ForgetPassTwoActivity.class.getName(), toTwo.getComponent().getClassName());
        assertEquals(phone, toTwo.getStringExtra("phone"));

        ForgetPassTwoActivity two = launch(ForgetPassTwoActivity.class, toTwo);
        type(two, R.id.ed_new_pass, "newpass1");
        type(two, R.id.ed_new_pass_confirm, "newpass2");
        click(two, R.id.tv_submit_change_pass);
        assertEquals("两次设置的密码不一致!", ShadowToast.getTextOfLatestToast());
        type(two, R.id.ed_new_pass_confirm, "newpass1");
        click(two, R.id.tv_submit_change_pass);
        Intent toLogin = started(two);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = launch(LoginActivity.class, toLogin);
        type(login, R.id.edt_user_register_password, "newpass1");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        // After the reset, the old password gets code 500 from login.
        assertEquals(500, (int) post("/sys/login", new JSONObject().fluentPut("username", phone)
                .fluentPut("password", "abc123")).getInteger("code"));
    }

    /** Empty / mismatched / wrong old password refused; a good change signs out and opens CheckPhone. */
    @Test
    public void changePasswordSignsOutAndOpensCheckPhone() throws Exception {
        String phone = "13500135002";
        signedInAs(phone, "abc123");
        ChangePassActivity change = launch(ChangePassActivity.class);
        click(change, R.id.tv_submit_change_pass);
        assertEquals("原始登录密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.ed_old_pass, "wrong1");
        type(change, R.id.ed_new_pass, "newpass1");
        type(change, R.id.ed_new_pass_confirm, "newpass2");
        click(change, R.id.tv_submit_change_pass);
        assertEquals("两次设置的密码不一致!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.ed_new_pass_confirm, "newpass1");
        click(change, R.id.tv_submit_change_pass);
        // A wrong old password is only caught by the server, so the test waits for the toast. The
        // session is still kept.
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CacheUtils.getBoolean(change, "islogin"));

        type(change, R.id.ed_old_pass, "abc123");
        click(change, R.id.tv_submit_change_pass);
        // the action opens CheckPhone with the phone, then its event 103 makes the screen open it again
        waitUntil(change::isFinishing);
        boolean withPhone = false;
        // The loop drains every started intent until nextStarted returns null. All of them must
        // target CheckPhone.
        for (Intent next; (next = nextStarted(change)) != null; ) {
            assertEquals(CheckPhoneActivity.class.getName(), next.getComponent().getClassName());
            withPhone |= phone.equals(next.getStringExtra("phone"));
        }
        assertTrue(withPhone);
        assertTrue(change.isFinishing());
        assertEquals(false, CacheUtils.getBoolean(change, "islogin"));
        assertEquals("", CacheUtils.getString(change, "accesstoken"));
        // The server now accepts the new password.
        assertEquals(200, (int) post("/sys/login", new JSONObject().fluentPut("username", phone)
                .fluentPut("password", "newpass1")).getInteger("code"));
    }

    /**
     * Polls until an intent has been started. The condition stores it in the array and tests it in
     * one expression, because a lambda cannot assign a local.
     */
    private static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }
}
