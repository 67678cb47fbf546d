/*
 * Robolectric tests of LoginActivity against the app's HTTP API. Each login test creates an
 * account with signedInAs and then clears CacheUtils, so the session keys checked afterwards come
 * only from the login under test. The screen is launched with the extras a calling screen would
 * pass: a phone number, or isVote for the flow that returns a result. Repeated taps on the same
 * button are separated by advance(1100) on the scheduler clock. The tests cover password login
 * with its show-password toggle, SMS-code login, and the forget-password and register links.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obtevik.creditsuper.activity.ForgetPassOneActivity;
import com.obtevik.creditsuper.activity.LoginActivity;
import com.obtevik.creditsuper.activity.MainActivity;
import com.obtevik.creditsuper.activity.RegisterActivity;
import com.obtevik.creditsuper.application.BaseApplication;
import com.obtevik.creditsuper.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    /** Eye toggle, empty and wrong password refused, /sys/login stores the session (not the password) and opens Main (startType 0). */
    @Test
    public void passwordLoginStoresSessionAndOpensMain() throws Exception {
        String phone = "13600136001";
        signedInAs(phone, "abc123");
        post("/user/realnameAuth", new JSONObject().fluentPut("realName", "张三").fluentPut("idCard", "11010519491231002X"));
        // clearAll empties CacheUtils, so islogin and the token read below reflect only this
        // login.
        CacheUtils.clearAll();
        LoginActivity login = launch(LoginActivity.class, loginIntent(phone));
        EditText password = login.findViewById(R.id.edt_user_register_password);
        // Hidden input combines the text class with the password variation. The eye button toggles
        // between that value and plain TYPE_CLASS_TEXT.
        int hidden = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(hidden, password.getInputType());
        click(login, R.id.visiable);
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
        click(login, R.id.visiable);
        assertEquals(hidden, password.getInputType());

        // An empty password is refused with a toast.
        click(login, R.id.btn_login);
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        advance(1100);
        password.setText("wrong1");
        click(login, R.id.btn_login);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves islogin false.
        assertFalse(CacheUtils.getBoolean(login, "islogin"));

        advance(1100);
        password.setText("abc123");
        click(login, R.id.btn_login);
        // started polls, because the login reply is handled before Main is started.
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(CacheUtils.getBoolean(login, "islogin"));
        assertNotEquals("", CacheUtils.getString(login, "accesstoken"));
        assertEquals(phone, CacheUtils.getString(login, "phoneNum"));
        assertNotEquals("", CacheUtils.getString(login, "userId"));
        assertTrue(CacheUtils.getBoolean(login, "isAuth")); // the stand-in's wverified "1"
        assertEquals("", CacheUtils.getString(login, "password"));
    }

    /** Mode switches, SMS-code login (/sys/sendSmsLogin, /sys/vCodeLogin) for the phone typed in, wrong code refused; startType 3 -> RESULT_OK. */
    @Test
    public void codeLoginFromVoteReturnsResultOk() throws Exception {
        String phone = "13600136002";
        signedInAs(phone, "abc123");
        CacheUtils.clearAll();
        // With isVote set, the screen finishes with a result instead of starting Main.
        LoginActivity login = launch(LoginActivity.class, new Intent(BaseApplication.getContext(), LoginActivity.class).putExtra("isVote", true));
        type(login, R.id.input_username, phone);
        click(login, R.id.tv_verification_code_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.verifycode_login_ll).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.pass_login_ll).getVisibility());
        click(login, R.id.tv_pass_login_btn);
        assertEquals(View.GONE, login.findViewById(R.id.verifycode_login_ll).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.pass_login_ll).getVisibility());
        click(login, R.id.tv_verification_code_login);

        // Requesting a code disables the button while its countdown text (digits followed by s)
        // runs. The wait also needs the server to have recorded the code sent to this phone.
        click(login, R.id.verify_code);
        assertFalse(login.findViewById(R.id.verify_code).isEnabled());
        waitUntil(() -> server.smsCode(phone) != null && text(login, R.id.verify_code).matches("\\d+s"));
        String code = server.smsCode(phone);

        advance(1100);
        click(login, R.id.btn_login);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        advance(1100);
        // Picks a six-digit value that always differs from the real code, so the wrong-code path
        // runs.
        type(login, R.id.input_login_verifycode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        advance(1100);
        type(login, R.id.input_login_verifycode, code);
        click(login, R.id.btn_login);
        // The verify request completes later, so the test waits for the activity to finish.
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // nextStarted returns null, showing that no activity was started in this mode.
        assertNull(nextStarted(login));
        assertTrue(CacheUtils.getBoolean(login, "islogin"));
        assertNotEquals("", CacheUtils.getString(login, "accesstoken"));
    }

    /** The forget-password and register links open their screens, handing on the phone. */
    @Test
    public void linksOpenForgetPasswordAndRegister() {
        String phone = "13600136003";
        LoginActivity login = launch(LoginActivity.class, loginIntent(phone));
        click(login, R.id.tv_forget_pass);
        Intent forget = nextStarted(login);
        assertEquals(ForgetPassOneActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals(phone, forget.getStringExtra("phone"));

        advance(1100);
        login = launch(LoginActivity.class, loginIntent(phone));
        // The register link hands the phone on and finishes login. RegisterActivity masks the
        // middle digits, so 13600136003 shows as 136****6003.
        click(login, R.id.tv_register);
        Intent register = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("验证码已发送至 136****6003", text(launch(RegisterActivity.class, register), R.id.register_input_resetpass_pass_affirm));
    }

    /** As CheckPhoneActivity starts it for a known phone. */
    private static Intent loginIntent(String phone) {
        return new Intent(BaseApplication.getContext(), LoginActivity.class).putExtra("phone", phone);
    }

    /**
     * Polls nextStarted until the activity has started something, keeping the hit in a one-element
     * array because the lambda cannot assign a local. How long it waits depends on waitUntil.
     */
    private static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }
}
