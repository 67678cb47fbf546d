/*
 * Backs a single-choice list: each row shows one string from data beside a checkbox image, and
 * only the row whose position equals mSelect draws the checked image. Rows are inflated once and
 * reused through a ViewHolder kept in the view's tag.
 */
package com.obtevik.creditsuper.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevik.creditsuper.R;

import java.util.List;

public class ScreenThirdAdapter extends BaseAdapter {
    private List<String> data;
    /**
     * Index of the checked row; it starts at 0, so the first row is checked until setmSelect
     * changes it.
     */
    int mSelect = 0;
    private final Activity mActivity;

    public ScreenThirdAdapter(Activity mActivity) {
        this.mActivity = mActivity;

    }

    public ScreenThirdAdapter(Activity mActivity, List<String> datas) {
        this.mActivity = mActivity;
        this.data = datas;
    }

    @Override
    public int getCount() {
        if (data.size() == 0) {
            return 0;
        } else {
            return data.size();
        }

    }

    public int getmSelect() {
        return mSelect;
    }

    /**
     * Only stores the index; rows show the change the next time getView redraws them.
     */
    public void setmSelect(int mSelect) {
        this.mSelect = mSelect;
    }

    /**
     * Returns the position itself as a boxed Integer, not the string at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    boolean isCheck = false;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mActivity, R.layout.item_screen_first, null);
            holder.tv_value = view.findViewById(R.id.tv_value);
            holder.iv_select = view.findViewById(R.id.iv_select);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_value.setText(data.get(position));
        if (position == mSelect) {
            holder.iv_select.setImageResource(R.drawable.checkbox_border_yes);
        } else {
            holder.iv_select.setImageResource(R.drawable.checkbox_border_no);

        }
        return view;
    }

    static class ViewHolder {
        TextView tv_value;
        ImageView iv_select;
    }
}
