/*
 * Tests CheckPhoneActivity's next-step button. It must refuse empty and malformed numbers with
 * toasts and start nothing. It must send an unknown number to RegisterActivity and a number
 * already registered at the BackendStub server to LoginActivity, finishing itself in both routed
 * cases.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.obtevik.creditsuper.activity.CheckPhoneActivity;
import com.obtevik.creditsuper.activity.LoginActivity;
import com.obtevik.creditsuper.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CheckPhoneTest extends AppTestBase {
    /** Empty / malformed phones refused; a new phone goes to Register, a known (cached) one to Login. */
    @Test
    public void phoneIsCheckedThenRoutedByCheckUserExists() throws Exception {
        CheckPhoneActivity check = launch(CheckPhoneActivity.class);
        click(check, R.id.tv_next_step);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Each breaks the 11-digit mainland mobile shape: the second digit is 2, there are only
        // ten digits, or there is a letter.
        for (String bad : new String[]{"12345678901", "1380013800", "1380013800a"}) {
            type(check, R.id.input_phone, bad);
            click(check, R.id.tv_next_step);
            // The bad number is the assertion message, so a failure names the input.
            assertEquals(bad, "请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts started a screen.
        assertEquals(null, nextStarted(check));

        type(check, R.id.input_phone, "13800138001");
        click(check, R.id.tv_next_step);
        // Routing waits for the server's reply, so started runs the looper until an Intent
        // appears.
        Intent register = started(check);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("13800138001", register.getStringExtra("phone"));
        // A default of true makes a missing isVote extra fail the check.
        assertFalse(register.getBooleanExtra("isVote", true));
        assertTrue(check.isFinishing());

        // signedInAs also caches phoneNum, which the new screen shows in the input.
        signedInAs("19900138002", "abc123");
        check = launch(CheckPhoneActivity.class);
        assertEquals("19900138002", text(check, R.id.input_phone));
        click(check, R.id.tv_next_step);
        Intent login = started(check);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("19900138002", login.getStringExtra("phone"));
        assertTrue(check.isFinishing());
    }

    /**
     * The one-element array lets the lambda keep the Intent it pops, because the first non-null
     * nextStarted takes it off the list.
     */
    private static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }
}
