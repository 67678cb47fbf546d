/*
 * Drives AuthActivity's real-name form against the BackendStub server. Each bad name or ID number
 * must be refused with its own toast and leave the user unverified. A valid pair must verify the
 * user and finish the screen, and a reopened screen must show the verified data masked and
 * read-only.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obtevik.creditsuper.activity.AuthActivity;
import com.obtevik.creditsuper.application.BaseApplication;
import com.obtevik.creditsuper.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AuthTest extends AppTestBase {
    /**
     * Returns the newest toast text; if this submit raised no toast, that text is from an earlier
     * one.
     */
    private static String submit(AuthActivity auth, String name, String idCard) {
        type(auth, R.id.ed_real_name, name);
        type(auth, R.id.ed_sdcard_no, idCard);
        click(auth, R.id.tv_auth_submit);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Name and ID checks refuse bad input; a valid pair verifies the user; reopened, the form is masked and locked. */
    @Test
    public void realNameChecksThenVerifiesAndLocksForm() throws Exception {
        signedInAs("13800003333", "abc123");
        AuthActivity auth = launch(AuthActivity.class);
        // A name of only a space counts as empty.
        assertEquals("请输入真实姓名!", submit(auth, " ", "11010519491231002X"));
        assertEquals("请填写中文姓名!", submit(auth, "Tom", "11010519491231002X"));
        // This number differs from the valid one only in its last character.
        assertEquals("身份证无效，不是合法的身份证号码", submit(auth, "张三", "110105194912310021"));
        // The birth date digits give 30 February 1949, which does not exist.
        assertEquals("身份证生日无效。", submit(auth, "张三", "11010519490230002X"));
        // Thirteen characters, neither 15 nor 18.
        assertEquals("身份证号码长度应该为15位或18位。", submit(auth, "张三", "1101051949123"));
        // The stub still reports wVerified "0", so none of the refused submits reached it.
        assertEquals("0", post("/user/queryUserVerified", new JSONObject()).getJSONObject("data").getString("wVerified"));

        submit(auth, "张三", "11010519491231002X");
        // A successful submit finishes the screen once the reply arrives.
        waitUntil(auth::isFinishing);
        assertEquals("1", post("/user/queryUserVerified", new JSONObject()).getJSONObject("data").getString("wVerified"));

        AuthActivity reopened = launch(AuthActivity.class);
        // Hiding the submit button marks that the reopened screen has loaded the verified state
        // from the server.
        waitUntil(() -> reopened.findViewById(R.id.tv_auth_submit).getVisibility() == View.GONE);
        // The name keeps its first character followed by **. The ID keeps its first four and last
        // three characters with ten asterisks between, whatever its length: 11010519491231002X
        // becomes 1101**********02X.
        assertEquals("张**", text(reopened, R.id.ed_real_name));
        assertEquals("1101**********02X", text(reopened, R.id.ed_sdcard_no));
        assertFalse(reopened.findViewById(R.id.ed_real_name).isEnabled());
        assertFalse(reopened.findViewById(R.id.ed_sdcard_no).isEnabled());
    }

    /** A user verified with a 15-digit legacy ID sees it masked too (first four, last three). */
    @Test
    public void legacyIdIsMaskedOnReopen() throws Exception {
        signedInAs("13800003334", "abc123");
        // A 15-digit ID; the toast from this submit is not checked.
        submit(launch(AuthActivity.class), "李四", "110105491231002");
        // Success is detected from the cached wverified "1", not from the screen finishing.
        waitUntil(() -> "1".equals(CacheUtils.getString(BaseApplication.getContext(), "wverified")));
        AuthActivity reopened = launch(AuthActivity.class);
        waitUntil(() -> reopened.findViewById(R.id.tv_auth_submit).getVisibility() == View.GONE);
        // Same masking as for 18 digits: 110105491231002 keeps 1101 and 002, with ten asterisks
        // between.
        assertEquals("1101**********002", text(reopened, R.id.ed_sdcard_no));
    }
}
