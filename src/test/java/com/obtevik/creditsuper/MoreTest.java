/*
 * Robolectric tests of MoreActivity and OfficialWechatActivity. tapAndWaitForStart moves the
 * clock, taps a row and polls until an activity start is recorded. dialogText reads a TextView
 * inside a dialog. The tests check the version label and the agreement pages, and the
 * storage-permission step before the manual update check. They also check that the environment
 * switch appears only in a debuggable build, and that the copy button and the rendered QR code
 * both carry the account text shown on screen.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obtevik.creditsuper.activity.MoreActivity;
import com.obtevik.creditsuper.activity.OfficialWechatActivity;
import com.obtevik.creditsuper.activity.RiskAssessmentActivity;
import com.obtevik.creditsuper.application.BaseApplication;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreTest extends AppTestBase {
    /**
     * Moves the clock 1100 ms before each tap, so consecutive taps in one test are spaced apart.
     * It then polls nextStarted, since the start may not be recorded at once.
     */
    private static Intent tapAndWaitForStart(MoreActivity more, int id) {
        advance(1100);
        click(more, id);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(more)) != null);
        return started[0];
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Version text; each agreement row opens the web page with its title and the stand-in's agreement. */
    @Test
    public void versionAndAgreementsOpenWebPage() {
        MoreActivity more = launch(MoreActivity.class);
        assertEquals("V1.0.0", text(more, R.id.tv_version));
        Intent privacy = tapAndWaitForStart(more, R.id.privacy);
        assertEquals(RiskAssessmentActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals("https://h5.example/agreement/privacy.html", privacy.getStringExtra("url"));

        Intent service = tapAndWaitForStart(more, R.id.service);
        assertEquals("用户服务协议", service.getStringExtra("title"));
        // Launching the page from the same intent checks both the title text and the URL the
        // WebView loaded.
        RiskAssessmentActivity page = launch(RiskAssessmentActivity.class, service);
        assertEquals("用户服务协议", text(page, R.id.tv_content_public));
        assertEquals("https://h5.example/agreement/service.html",
                shadowOf((WebView) page.findViewById(R.id.wv_private)).getLastLoadedUrl());
    }

    /** The manual check asks for the storage permission (denied: nothing), once granted it offers the newest version. */
    @Test
    public void updateCheckNeedsPermissionThenOffersNewestVersion() {
        MoreActivity more = launch(MoreActivity.class);
        click(more, R.id.check_version);
        // The first tap only requests READ_EXTERNAL_STORAGE. The result is then fed in by hand
        // with request code 1.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(more).getLastRequestedPermission().requestedPermissions[0]);
        more.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial and 500 ms, there is still no dialog.
        advance(500);
        assertNull(ShadowDialog.getLatestDialog());

        // Once the permission is granted, the next tap goes on to the version check, and the
        // update dialog appears when the reply lands.
        shadowOf(more.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        advance(1100);
        click(more, R.id.check_version);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 V1.1.0", dialogText(update, R.id.alertTitle));
        assertEquals("1. 新增验证码登录\n2. 修复已知问题", dialogText(update, android.R.id.message));
    }

    /** The environment switch (long press on the version row) exists only in a debuggable build. */
    @Test
    public void environmentSwitchOnlyWhenDebuggable() {
        // Without FLAG_DEBUGGABLE, a long press on the version row shows no dialog.
        MoreActivity release = launch(MoreActivity.class);
        release.findViewById(R.id.check_version).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());

        ApplicationInfo info = BaseApplication.getContext().getApplicationInfo();
        // The flag is set on the shared ApplicationInfo before launching. The finally block clears
        // it so later tests see a release build again.
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            MoreActivity debug = launch(MoreActivity.class);
            debug.findViewById(R.id.check_version).performLongClick();
            AlertDialog env = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("当前环境：正式环境", dialogText(env, R.id.alertTitle));
            // The list offers two choices, and item 1 switches to the test environment.
            assertEquals(2, env.getListView().getAdapter().getCount());
            assertEquals("切换至测试环境Test", env.getListView().getAdapter().getItem(1));
        } finally {
            info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }

    /** Copy puts the account text on the clipboard; the screen's QR code (showQrCode) reads back as the text. */
    @Test
    public void wechatCopiesAccountAndRendersQrCode() throws Exception {
        OfficialWechatActivity wx = launch(OfficialWechatActivity.class);
        String account = text(wx, R.id.tv_wechat);
        click(wx, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) wx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(account, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，请到微信中搜索公众号即可", ShadowToast.getTextOfLatestToast());

        ImageView qr = wx.findViewById(R.id.iv_qrcode);
        // The QR bitmap is set some time after launch, so the test waits for the drawable.
        waitUntil(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Reads 250 x 250 = 62,500 ARGB pixels. RGBLuminanceSource turns them into grey levels and
        // HybridBinarizer into black and white for QRCodeReader.
        int[] pixels = new int[250 * 250];
        bitmap.getPixels(pixels, 0, 250, 0, 0, 250, 250);
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(250, 250, pixels)));
        // The decoded text must equal the account text, so the code carries what the copy button
        // copies.
        assertEquals(account, new QRCodeReader().decode(read).getText());
    }
}
