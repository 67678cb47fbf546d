/*
 * Binds Product entries to rows inflated from item_index_product. It reuses rows the ListView
 * hands back and refills name, maximum amount, remark and logo on every call.
 */
package com.obtevik.creditsuper.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.bean.Product;

import java.util.List;

/**
 * 产品列表（首页和贷款页共用）
 */
public class IndexProductAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final List<Product> data;

    public IndexProductAdapter(Activity mActivity, List<Product> datas) {
        this.mActivity = mActivity;
        this.data = datas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; a recycled row is overwritten field by
        // field below.
        View view = convertView != null ? convertView : View.inflate(mActivity, R.layout.item_index_product, null);
        // The amount text is built by concatenation, so a loanMax of "5000" shows as 最高额度：5000元.
        Product product = data.get(position);
        ((TextView) view.findViewById(R.id.product_newtitle_tv1)).setText(product.getName());
        ((TextView) view.findViewById(R.id.product_amount_tv)).setText("最高额度：" + product.getLoanMax() + "元");
        ((TextView) view.findViewById(R.id.product_remark_tv)).setText(product.getRemark());
        if (!TextUtils.isEmpty(product.getLogo())) {
            Glide.with(mActivity).load(product.getLogo()).crossFade().into((ImageView) view.findViewById(R.id.product_logo_iv));
        }
        return view;
    }
}
