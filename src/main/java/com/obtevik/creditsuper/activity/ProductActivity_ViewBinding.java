/*
 * Connects fourteen views of ProductActivity to its fields and later releases them under
 * ButterKnife's Unbinder contract. The one-argument constructor passes the window's decor view to
 * the two-argument one as the search root. That constructor looks up each view by resource id and
 * casts it to the field's type. unbind clears the stored target before nulling the fields, so a
 * second call finds no target and throws.
 */
package com.obtevik.creditsuper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.creditsuper.R;

public class ProductActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; it is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private ProductActivity target;

  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target) {
    // The decor view spans the whole window, so every id in the activity's layout can be found
    // from it; the window must already have its content set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is not under source or the view is
    // not of the given class, so a layout missing any of these ids cannot be bound.
    target.ivLeftPublic = Utils.findRequiredViewAsType(source, R.id.iv_Left_public, "field 'ivLeftPublic'", ImageView.class);
    target.iv_goback = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'iv_goback'", ImageView.class);
    target.tv_content_public = Utils.findRequiredViewAsType(source, R.id.tv_content_public, "field 'tv_content_public'", TextView.class);
    target.tv_just_apply = Utils.findRequiredViewAsType(source, R.id.tv_just_apply, "field 'tv_just_apply'", TextView.class);
    target.tv_context = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tv_context'", TextView.class);
    target.largeLabel = Utils.findRequiredViewAsType(source, R.id.largeLabel, "field 'largeLabel'", LinearLayout.class);
    target.tv_loan_amount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'tv_loan_amount'", TextView.class);
    target.tv_term_loan = Utils.findRequiredViewAsType(source, R.id.tv_term_loan, "field 'tv_term_loan'", TextView.class);
    target.tv_product_presentation = Utils.findRequiredViewAsType(source, R.id.tv_product_presentation, "field 'tv_product_presentation'", TextView.class);
    target.tv_necessary_materials = Utils.findRequiredViewAsType(source, R.id.tv_necessary_materials, "field 'tv_necessary_materials'", TextView.class);
    target.tv_increase_credit_limit_materials = Utils.findRequiredViewAsType(source, R.id.tv_increase_credit_limit_materials, "field 'tv_increase_credit_limit_materials'", TextView.class);
    target.iv_bank_logo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'iv_bank_logo'", ImageView.class);
    target.tv_bank_brand_Introduction = Utils.findRequiredViewAsType(source, R.id.tv_bank_brand_Introduction, "field 'tv_bank_brand_Introduction'", TextView.class);
    target.basic_requirements_ll = Utils.findRequiredViewAsType(source, R.id.basic_requirements_ll, "field 'basic_requirements_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    ProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field means the activity no longer holds its views after unbinding.
    target.ivLeftPublic = null;
    target.iv_goback = null;
    target.tv_content_public = null;
    target.tv_just_apply = null;
    target.tv_context = null;
    target.largeLabel = null;
    target.tv_loan_amount = null;
    target.tv_term_loan = null;
    target.tv_product_presentation = null;
    target.tv_necessary_materials = null;
    target.tv_increase_credit_limit_materials = null;
    target.iv_bank_logo = null;
    target.tv_bank_brand_Introduction = null;
    target.basic_requirements_ll = null;
  }
}
