/*
 * Adds nothing to SwipeRefreshLayout; the AttributeSet constructor is the one used when it is
 * inflated from XML.
 */
package com.obtevik.creditsuper.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    public CustomSwipeToRefresh(Context context) {
        super(context);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
