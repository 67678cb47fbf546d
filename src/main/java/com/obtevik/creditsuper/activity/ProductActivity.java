/*
 * Shows the detail page of one loan product and starts its application. initData registers for
 * EventBus events, reads the product id from the intent and requests the detail. The success
 * callback fills the text views, builds label and condition views at runtime, and stores the bean
 * and server product id that the apply button needs later. Apply records a click and then opens
 * RiskAssessmentActivity with the product's name and URL. EventBus events drive the rest: 107
 * opens the real-name dialog, whose confirm validates the input, posts it, and on success caches
 * it and posts event 105, while 103 clears the stored session and sends the user to
 * CheckPhoneActivity.
 */
package com.obtevik.creditsuper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.ProductDetailBean;
import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.AppUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.IdCardUtil;
import com.obtevik.creditsuper.utils.UIUtils;
import com.obtevik.creditsuper.view.InviteRulesDialog;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductActivity extends BaseActivity {
    @BindView(R.id.iv_Left_public)
    ImageView ivLeftPublic;
    @BindView(R.id.tv_content_public)
    TextView tv_content_public;
    @BindView(R.id.iv_goback)
    ImageView iv_goback;

    @BindView(R.id.tv_just_apply)
    TextView tv_just_apply;

    @BindView(R.id.tv_context)
    TextView tv_context;
    @BindView(R.id.tv_product_presentation)
    TextView tv_product_presentation;
    @BindView(R.id.tv_loan_amount)
    TextView tv_loan_amount;
    @BindView(R.id.tv_term_loan)
    TextView tv_term_loan;
    @BindView(R.id.largeLabel)
    LinearLayout largeLabel;
    @BindView(R.id.basic_requirements_ll)
    LinearLayout basic_requirements_ll;
    @BindView(R.id.tv_necessary_materials)
    TextView tv_necessary_materials;
    @BindView(R.id.tv_increase_credit_limit_materials)
    TextView tv_increase_credit_limit_materials;
    @BindView(R.id.iv_bank_logo)
    ImageView iv_bank_logo;
    @BindView(R.id.tv_bank_brand_Introduction)
    TextView tv_bank_brand_Introduction;

    /**
     * Created in initView, so an event 107 that arrives before initView would hit a null dialog.
     */
    InviteRulesDialog inviteRulesDialog;
    String title = "";
    /**
     * Refreshed from the cached "wverified" value whenever event 100 or 105 arrives.
     */
    String isAuth = "";
    /**
     * Id taken from the intent extra; it only forms the detail request path.
     */
    String produckId = "";
    /**
     * Stays null until the detail request succeeds; until then apply opens no page.
     */
    ProductDetailBean mProductDetailBean;
    /**
     * The id reported by the server in the detail response; it stays empty until that response
     * arrives and is what the click record sends.
     */
    String produck_id = "";

    @Override
    public int initLayout() {
        return R.layout.activity_product;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(false);
        setState(false);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        ivLeftPublic.setOnClickListener(v -> finish());

        title = getIntent().getStringExtra("title");
        tv_content_public.setText("产品介绍");

        tv_just_apply.setOnClickListener(v -> {
            // Taps that AppUtils.fastClick() flags are ignored, so a burst of taps records only
            // one click.
            if (!AppUtils.fastClick()) {
                // With no cached access token the user counts as logged out and the click is
                // recorded with an empty userId.
                if (TextUtils.isEmpty(CacheUtils.getString(ProductActivity.this, "accesstoken"))) {
                    initClick("");
                } else {
                    initClick(CacheUtils.getString(ProductActivity.this, "userId"));
                }
            }

        });
        inviteRulesDialog = new InviteRulesDialog(this);

        inviteRulesDialog.setAuthListener(new InviteRulesDialog.OnAuthListener() {
            @Override
            public void onAuthListener() {
                // The checks run in order: name empty, ID empty, Chinese name, name at least 2
                // characters; only the first failure is toasted, and each return leaves the dialog
                // open.
                if (TextUtils.isEmpty(inviteRulesDialog.ed_real_name.getText().toString().trim())) {
                    UIUtils.showToast("请输入真实姓名!");
                    return;
                }
                if (TextUtils.isEmpty(inviteRulesDialog.ed_sdcard_no.getText().toString().trim())) {
                    UIUtils.showToast("请输入身份证号码");
                    return;
                }
                // 判断是否是中文名字
                if (!IdCardUtil.isLegalName(inviteRulesDialog.ed_real_name.getText().toString().trim())) {
                    UIUtils.showToast("请填写中文姓名!");
                    return;
                }
                if (inviteRulesDialog.ed_real_name.getText().toString().trim().length() < 2) {
                    UIUtils.showToast("请输入2-8个汉字");
                    return;
                }
                try {
                    // An empty string from IDCardValidate means the number passed; any other
                    // result is the message shown, so the method runs twice on failure.
                    if (!IdCardUtil.IDCardValidate(inviteRulesDialog.ed_sdcard_no.getText().toString().trim()).equals("")) {
                        UIUtils.showToast(IdCardUtil.IDCardValidate(inviteRulesDialog.ed_sdcard_no.getText().toString().trim()));
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
                UIUtils.showBlackLoading(ProductActivity.this);
                RequestParams requestParams = new RequestParams();
                requestParams.put("realName", inviteRulesDialog.ed_real_name.getText().toString().trim());
                requestParams.put("idCard", inviteRulesDialog.ed_sdcard_no.getText().toString().trim());
                requestParams.serviceName = "/user/realnameAuth";
                RequestUtils.postRequest(requestParams, new DisposeDataListener<String>() {
                    @Override
                    public void onSuccess(String successData) {
                        UIUtils.dimissLoading();
                        // The values are cached before the fields are cleared below, because they
                        // are read straight from the dialog's edit texts.
                        CacheUtils.setString(ProductActivity.this, "idnumber", inviteRulesDialog.ed_sdcard_no.getText().toString().trim());
                        CacheUtils.setString(ProductActivity.this, "realName", inviteRulesDialog.ed_real_name.getText().toString().trim());
                        inviteRulesDialog.dismiss();
                        inviteRulesDialog.ed_real_name.setText("");
                        inviteRulesDialog.ed_sdcard_no.setText("");
                        // The flag is written before event 105 is posted, so this activity's own
                        // onEvent reads "1" when it refreshes isAuth.
                        CacheUtils.setString(ProductActivity.this, "wverified", "1");
                        UIUtils.ToastMessage("已通过实名认证", R.mipmap.right);
                        Event event = new Event();
                        event.eventType = Event.REPAYMENT;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailure(OkHttpException failureEvent) {
                        UIUtils.dimissLoading();
                        UIUtils.ToastMessage("认证失败，请重新认证", R.mipmap.smile);
                        ExceptionHandler.handler(failureEvent, ProductActivity.this);
                    }
                }, String.class);
            }

            @Override
            public void onCancleListener() {
                // Cancel only dismisses the dialog, so the typed name and ID stay for the next
                // show().
                inviteRulesDialog.dismiss();
            }
        });


    }

    @Override
    public void initData() {
        // EventBus throws when a subscriber registers twice, so a repeated initData call must skip
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        produckId = getIntent().getStringExtra("produckId");
        getProductDetail();
    }

    /**
     * 立刻申请接口调用
     */
    private void initClick(String id) {
        UIUtils.showBlackLoading(ProductActivity.this);
        RequestParams requestParams = new RequestParams();
        requestParams.serviceName = "/appClickRecord/click";
        requestParams.put("userId", id);
        // Sends produck_id, which stays empty if the detail request has not succeeded yet.
        requestParams.put("productId", produck_id);
        requestParams.put("action", "3");
        requestParams.isList = false;
        RequestUtils.postRequest(requestParams, new DisposeDataListener<String>() {
            @Override
            public void onSuccess(String s) {
                UIUtils.dimissLoading();
                // The page to open comes from the detail, so nothing opens before it has loaded.
                if (mProductDetailBean == null) {
                    return;
                }
                Intent intent = new Intent(ProductActivity.this, RiskAssessmentActivity.class);
                intent.putExtra("title", mProductDetailBean.getProductEntity().getName());
                intent.putExtra("url", mProductDetailBean.getProductEntity().getUrl());
                startActivity(intent);
            }

            @Override
            public void onFailure(OkHttpException failureEvent) {
                UIUtils.dimissLoading();
            }
        }, String.class);
    }

    private void getProductDetail() {
        RequestParams requestParams = new RequestParams();
        // The intent id is appended to the path; a missing extra yields a path ending in "null".
        requestParams.serviceName = "/product/optimization/" + produckId;
        requestParams.isList = false;
        RequestUtils.postRequest(requestParams, new DisposeDataListener<ProductDetailBean>() {
            @Override
            public void onSuccess(ProductDetailBean mProductDetailBean) {
                ProductActivity.this.mProductDetailBean = mProductDetailBean;
                // Concatenating with "" turns the numeric product id into the string that
                // initClick sends.
                produck_id = mProductDetailBean.getProductId() + "";
                StringBuilder sb = new StringBuilder();
                StringBuilder sb1 = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                //产品名称
                tv_context.setText(mProductDetailBean.getProductEntity().getName());
                //产品介绍
                tv_product_presentation.setText(mProductDetailBean.getProductEntity().getRemark());
                //最高额度
                tv_loan_amount.setText(Float.parseFloat(mProductDetailBean.getProductEntity().getLoanMax()) / 10000 + "万");
                // 贷款期数
                if (mProductDetailBean.getProductStandardLoanTerm() != null) {
                    // Joins the term values with commas and no leading comma; for 3, 6 and 12 the
                    // text is "3,6,12月", and an empty list leaves just "月".
                    for (int j = 0; j < mProductDetailBean.getProductStandardLoanTerm().size(); j++) {
                        if (mProductDetailBean.getProductStandardLoanTerm().size() > 1) {
                            if (j == 0) {
                                sb.append(mProductDetailBean.getProductStandardLoanTerm().get(j).getDictValue());
                            } else {
                                sb.append("," + mProductDetailBean.getProductStandardLoanTerm().get(j).getDictValue());
                            }
                        } else {
                            sb.append(mProductDetailBean.getProductStandardLoanTerm().get(j).getDictValue());
                        }
                    }
                    tv_term_loan.setText(sb + "月");
                }

                //产品标签
                if (mProductDetailBean.getProductLabel() != null) {
                    // Adds one 12sp white tag per label with a 24px right margin; views are only
                    // appended, so a second load would duplicate them.
                    for (ProductDetailBean.ProductLabelBean labelBean : mProductDetailBean.getProductLabel()) {
                        TextView textView = new TextView(ProductActivity.this);
                        textView.setTextSize(12);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.text_view_border_transparent);
                        LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textViewLp.setMargins(0, 0, 24, 0);
                        textView.setLayoutParams(textViewLp);
                        textView.setText(labelBean.getDictValue());
                        largeLabel.addView(textView);
                    }
                }


                //基本条件
                if (mProductDetailBean.getProductCondition() != null) {
                    for (ProductDetailBean.ProductConditionBean conditionBean : mProductDetailBean.getProductCondition()
                            ) {
                        // Each basic condition becomes its own bullet line in the vertical
                        // container.
                        TextView textView = new TextView(ProductActivity.this);
                        textView.setTextSize(13);
                        textView.setTextColor(getResources().getColor(R.color.gray_txt_6));
                        textView.setText("• " + conditionBean.getDictValue());
                        basic_requirements_ll.addView(textView);
                    }
                }
                //申请所需材料
                if (mProductDetailBean.getProductMaterialScience() != null) {

                    // Uses the same comma join as the loan terms, but with no unit suffix.
                    for (int i = 0; i < mProductDetailBean.getProductMaterialScience().size(); i++) {
                        if (mProductDetailBean.getProductMaterialScience().size() > 1) {
                            if (i == 0) {
                                sb1.append(mProductDetailBean.getProductMaterialScience().get(i).getDictValue());
                            } else {
                                sb1.append("," + mProductDetailBean.getProductMaterialScience().get(i).getDictValue());
                            }
                        } else {
                            sb1.append(mProductDetailBean.getProductMaterialScience().get(i).getDictValue());
                        }
                    }
                    tv_necessary_materials.setText(sb1);
                }
                //提额材料
                if (mProductDetailBean.getProductLamountScience() != null) {

                    // Builds the credit-limit materials text with the same comma join.
                    for (int Lamount = 0; Lamount < mProductDetailBean.getProductLamountScience().size(); Lamount++) {
                        if (mProductDetailBean.getProductLamountScience().size() > 1) {
                            if (Lamount == 0) {
                                sb2.append(mProductDetailBean.getProductLamountScience().get(Lamount).getDictValue());
                            } else {
                                sb2.append("," + mProductDetailBean.getProductLamountScience().get(Lamount).getDictValue());
                            }
                        } else {
                            sb2.append(mProductDetailBean.getProductLamountScience().get(Lamount).getDictValue());
                        }
                    }
                    tv_increase_credit_limit_materials.setText(sb2);
                }
                //银行logo
                Glide.with(ProductActivity.this).load(mProductDetailBean.getBrandLogo()).crossFade().into(iv_bank_logo);
                //银行介绍
                tv_bank_brand_Introduction.setText(mProductDetailBean.getBrandDesc());
            }

            @Override
            public void onFailure(OkHttpException failureEvent) {
                ExceptionHandler.handler(failureEvent, ProductActivity.this);
            }
        }, ProductDetailBean.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops events from reaching this finished activity and releases the bus's
        // reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(Event event) {
        // Each event carries one type, so at most one of the branches below runs.
        if (event.eventType == Event.ISAUTH) {
            inviteRulesDialog.show();
        }
        if (event.eventType == Event.LOGIN_SUCCESS || event.eventType == Event.REPAYMENT) {
            isAuth = CacheUtils.getString(ProductActivity.this, "wverified");
        }
        if (event.eventType == Event.LOGOUT) {
            // Clears both the user info and the whole cache before the login redirect, so isAuth
            // and the access-token check both see a logged-out state.
            CacheUtils.clearUserInfo();
            CacheUtils.clearAll();
            UIUtils.showToast("未登录，请先登录！");
            Intent intent = new Intent(ProductActivity.this, CheckPhoneActivity.class);
            // Starts the login screen with START_TYPE_FINISH and isVote true, and this activity stays
            // on the back stack.
            intent.putExtra(CheckPhoneActivity.KEY_START_TYPE, CheckPhoneActivity.START_TYPE_FINISH);
            intent.putExtra("isVote", true);
            startActivity(intent);
        }
    }
}
