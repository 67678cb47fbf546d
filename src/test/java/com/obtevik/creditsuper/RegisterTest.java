/*
 * Runs the whole registration screen under Robolectric against the AppTestBase backend: the code
 * sent on open and its 60 s countdown, a resend, the agreement link, the input checks in the order
 * the screen applies them, and a successful sign-up that stores the session and opens Main. A
 * second instance checks that leaving the screen stops the countdown.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtevik.creditsuper.activity.MainActivity;
import com.obtevik.creditsuper.activity.RegisterActivity;
import com.obtevik.creditsuper.activity.RiskAssessmentActivity;
import com.obtevik.creditsuper.application.BaseApplication;
import com.obtevik.creditsuper.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {
    /** Code sent on open with the 60 s countdown, resend, agreement link, input checks, /sys/reg -> logged in (no password kept) -> Main; leaving ends the countdown. */
    @Test
    public void registerSendsCodeCountsDownChecksAndLogsIn() {
        String phone = "13700137001";
        Intent intent = new Intent(BaseApplication.getContext(), RegisterActivity.class)
                .putExtra("phone", phone).putExtra("isVote", false);
        RegisterActivity register = launch(RegisterActivity.class, intent);
        assertEquals("验证码已发送至 137****7001", text(register, R.id.register_input_resetpass_pass_affirm));
        TextView codeButton = register.findViewById(R.id.verificationcode);
        // The code is requested on open; the button shows seconds while it counts down.
        waitUntil(() -> codeButton.getText().toString().matches("\\d+s"));
        assertFalse(codeButton.isEnabled());
        String first = server.smsCode(phone);
        assertEquals(6, first.length());
        // At 59 s the button is still counting and disabled. One more second re-enables it with
        // the resend text.
        advance(59000);
        assertTrue(codeButton.getText().toString().matches("\\d+s"));
        assertFalse(codeButton.isEnabled());
        advance(1000);
        assertTrue(codeButton.isEnabled());
        assertEquals("重新获取", codeButton.getText().toString());

        // A resend disables the button again, and the server must hold a code different from the
        // first.
        click(register, R.id.verificationcode);
        assertFalse(codeButton.isEnabled());
        waitUntil(() -> !first.equals(server.smsCode(phone)) && codeButton.getText().toString().matches("\\d+s"));

        click(register, R.id.tv_use_protocol);
        Intent agreement = started(register);
        assertEquals(RiskAssessmentActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户服务协议", agreement.getStringExtra("title"));
        assertEquals("https://h5.example/agreement/service.html", agreement.getStringExtra("url"));

        // Checks run in this order: an empty code, then the unticked agreement, then a 5-character
        // password, and only then the server's check of the code.
        click(register, R.id.btn_register);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        String code = server.smsCode(phone);
        type(register, R.id.input_register_verifycode, code);
        type(register, R.id.edt_user_register_password, "abc123");
        click(register, R.id.btn_register);
        assertEquals("请阅读并同意用户服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        type(register, R.id.edt_user_register_password, "abc12");
        click(register, R.id.btn_register);
        assertEquals("请设置6-16位的密码，支持大小写字母、数字及标点符号", ShadowToast.getTextOfLatestToast());

        type(register, R.id.edt_user_register_password, "abc123");
        type(register, R.id.input_register_verifycode, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_register);
        waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the user signed out.
        assertFalse(CacheUtils.getBoolean(register, "islogin"));

        type(register, R.id.input_register_verifycode, code);
        click(register, R.id.btn_register);
        assertEquals(MainActivity.class.getName(), started(register).getComponent().getClassName());
        assertTrue(register.isFinishing());
        assertTrue(CacheUtils.getBoolean(register, "islogin"));
        assertNotEquals("", CacheUtils.getString(register, "accesstoken"));
        assertEquals(phone, CacheUtils.getString(register, "phoneNum"));
        // Only the phone and token are cached; the password is stored as empty.
        assertEquals("", CacheUtils.getString(register, "password"));

        // A different phone makes the server send a fresh code to this second screen.
        ActivityController<RegisterActivity> left = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(intent).putExtra("phone", "13700137002")).setup();
        TextView leftButton = left.get().findViewById(R.id.verificationcode);
        waitUntil(() -> leftButton.getText().toString().matches("\\d+s"));
        click(left.get(), R.id.iv_Left_public);
        // The screen is destroyed after back is pressed. If the countdown kept running, the text
        // would change during the 3 s advance.
        left.pause().stop().destroy();
        String atExit = leftButton.getText().toString();
        advance(3000);
        assertEquals(atExit, leftButton.getText().toString());
    }

    /**
     * Same polling helper as in PasswordTest: the intent is stored in the array because a lambda
     * cannot assign a local.
     */
    private static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }
}
