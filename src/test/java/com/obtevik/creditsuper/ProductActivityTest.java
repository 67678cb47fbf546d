/*
 * Opens the product detail screen for backend products 1 to 3, with the extras HomeFragment
 * passes, and checks what the screen does. One test checks the filled layout. The others tap apply
 * when signed out, when unverified and after real-name verification, watching toasts, the
 * verification dialog, click records on the server and the page that opens. Every controller built
 * by open is kept in started so the teardown can destroy it.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obtevik.creditsuper.activity.CheckPhoneActivity;
import com.obtevik.creditsuper.activity.ProductActivity;
import com.obtevik.creditsuper.activity.RiskAssessmentActivity;
import com.obtevik.creditsuper.application.BaseApplication;
import com.obtevik.creditsuper.view.InviteRulesDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProductActivityTest extends AppTestBase {
    /**
     * Every controller built by open, in build order.
     */
    private final List<ActivityController<ProductActivity>> started = new ArrayList<>();

    /** Detail screens stay on the (static) EventBus unless destroyed. */
    @After
    public void destroyProducts() {
        for (ActivityController<ProductActivity> c : started) {
            // Going through pause and stop before destroy follows the normal lifecycle order.
            c.pause().stop().destroy();
        }
    }

    /** Opens product id with the extras HomeFragment passes and waits for its detail. */
    private ProductActivity open(String id, String title) {
        Intent intent = new Intent(BaseApplication.getContext(), ProductActivity.class)
                .putExtra("title", title).putExtra("produckId", id);
        // setup runs create, start and resume. The detail arrives later, so a non-empty title in
        // tv_context marks it as loaded.
        ActivityController<ProductActivity> c = Robolectric.buildActivity(ProductActivity.class, intent).setup();
        started.add(c);
        waitUntil(() -> !text(c.get(), R.id.tv_context).isEmpty());
        return c.get();
    }

    private static void apply(ProductActivity page) {
        // Advancing 1100 ms puts the tap more than one second after any earlier one.
        advance(1100);
        click(page, R.id.tv_just_apply);
    }

    /** The detail fills name, intro, amount in 万, joined terms, labels, conditions, materials and brand text. */
    @Test
    public void detailFillsTheScreen() {
        ProductActivity page = open("2", "信用分期");
        assertEquals("产品介绍", text(page, R.id.tv_content_public));
        assertEquals("信用分期", text(page, R.id.tv_context));
        assertEquals("凭信用申请，额度高", text(page, R.id.tv_product_presentation));
        // The amount is shown in 万 with one decimal place.
        assertEquals("5.0万", text(page, R.id.tv_loan_amount));
        assertEquals("3,6,12月", text(page, R.id.tv_term_loan));
        LinearLayout labels = page.findViewById(R.id.largeLabel);
        // One label view is added; the conditions layout holds two children, and the second starts
        // with a bullet.
        assertEquals(1, labels.getChildCount());
        assertEquals("额度高", ((TextView) labels.getChildAt(0)).getText().toString());
        LinearLayout conditions = page.findViewById(R.id.basic_requirements_ll);
        assertEquals(2, conditions.getChildCount());
        assertEquals("• 实名手机号", ((TextView) conditions.getChildAt(1)).getText().toString());
        assertEquals("身份证,银行卡", text(page, R.id.tv_necessary_materials));
        assertEquals("公积金", text(page, R.id.tv_increase_credit_limit_materials));
        assertEquals("信用分期由持牌机构提供，资金安全有保障", text(page, R.id.tv_bank_brand_Introduction));
    }

    /** Apply while signed out is refused (406): session cleared, the phone check opens; no click kept. */
    @Test
    public void applySignedOutGoesToPhoneCheck() {
        ProductActivity page = open("1", "闪电借");
        // Click records taken before the tap; a refused apply must add none.
        int clicks = server.clicks.size();
        apply(page);
        waitUntil(() -> "未登录，请先登录！".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = nextStarted(page);
        assertEquals(CheckPhoneActivity.class.getName(), next.getComponent().getClassName());
        // keyStartType 1 is the value this apply path passes to the phone check.
        assertEquals(1, next.getIntExtra("keyStartType", 0));
        assertEquals(clicks, server.clicks.size());
    }

    /** Apply unverified (1001) opens the real-name dialog, which refuses bad input, then verifies; apply then opens the url. */
    @Test
    public void applyUnverifiedAsksRealNameThenOpensApplyPage() throws Exception {
        signedInAs("13800000501", "secret1");
        ProductActivity page = open("3", "小额速贷");
        apply(page);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InviteRulesDialog);
        InviteRulesDialog dialog = (InviteRulesDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog takes the place of any navigation.
        assertTrue(nextStarted(page) == null);

        dialog.findViewById(R.id.tv_auth_confirm).performClick();
        assertEquals("请输入真实姓名!", ShadowToast.getTextOfLatestToast());
        dialog.ed_real_name.setText("张三");
        // This number is refused; the same number with a different last character passes below.
        dialog.ed_sdcard_no.setText("110105194912310021");
        dialog.findViewById(R.id.tv_auth_confirm).performClick();
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.ed_sdcard_no.setText("11010519491231002X");
        dialog.findViewById(R.id.tv_auth_confirm).performClick();
        // The dialog read right after confirm is the loading dialog, which must also be gone once
        // verification ends.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !dialog.isShowing());
        assertFalse(loading.isShowing());
        // The server now reports the user as verified, with the name that was typed.
        JSONObject verified = post("/user/queryUserVerified", new JSONObject()).getJSONObject("data");
        assertEquals("1", verified.getString("wVerified"));
        assertEquals("张三", verified.getString("realName"));

        int clicks = server.clicks.size();
        apply(page);
        // peek leaves the intent in place, so nextStarted below still returns it.
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(clicks + 1, server.clicks.size());
        // Page id 3 is recorded as product 103 with action "3".
        assertEquals("103", server.clicks.get(clicks).getString("productId"));
        assertEquals("3", server.clicks.get(clicks).getString("action"));
        Intent next = nextStarted(page);
        assertEquals(RiskAssessmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("小额速贷", next.getStringExtra("title"));
        assertEquals("https://h5.example/apply/103", next.getStringExtra("url"));
    }
}
