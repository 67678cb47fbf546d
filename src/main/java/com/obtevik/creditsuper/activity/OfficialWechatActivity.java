/*
 * Shows the official WeChat account screen with a back button, a header title, a copy action and a
 * QR code image. initView binds the views and wires the clicks, and initLayout supplies the layout
 * resource. The copy action puts the account text shown in tv_wechat on the clipboard and confirms
 * with a toast. initData calls showQrCode, the only path that fills iv_qrcode, with that account
 * text.
 */
package com.obtevik.creditsuper.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.utils.QRCodeUtil;
import com.obtevik.creditsuper.utils.UIUtils;

public class OfficialWechatActivity extends BaseActivity {

    @BindView(R.id.iv_Left_public)
    ImageView ivLeftPublic;
    @BindView(R.id.tv_content_public)
    TextView tvContentPublic;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    /**
     * Holds the most recent QR bitmap built by showQrCode and is replaced on each call.
     */
    private Bitmap btmp;
    private ClipboardManager mClipboard;
    private ClipData mClip;

    @Override
    public int initLayout() {
        return R.layout.activity_official_wechat;
    }

    @Override
    public void initView() {
        // Binding must come first, because every listener below dereferences a bound view.
        ButterKnife.bind(this);
        ivLeftPublic.setOnClickListener(v -> finish());
        tv_copy.setOnClickListener(v -> {
            //复制
            mClipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the trimmed account text, so surrounding whitespace in the layout text never
            // reaches the clipboard.
            mClip = ClipData.newPlainText("text", tv_wechat.getText().toString().trim());
            mClipboard.setPrimaryClip(mClip);
            UIUtils.showToast("复制成功，请到微信中搜索公众号即可");
        });
        tvContentPublic.setText("官方微信");
    }

    @Override
    public void initData() {
        showQrCode(tv_wechat.getText().toString().trim());
    }

    public void showQrCode(String str) {
        // The new thread only posts a runnable back to the UI thread, so both the QR encoding and
        // setImageBitmap run on the main thread.
        new Thread(() -> OfficialWechatActivity.this.runOnUiThread(() -> {
            // Encodes str as a 250 by 250 image with the app logo bitmap passed in for the centre.
            btmp = QRCodeUtil.getQRImage(str, 250, 250, BitmapFactory.decodeResource(getResources(), R.mipmap.logo_bbh));
            iv_qrcode.setImageBitmap(btmp);

        })).start();
    }
}
