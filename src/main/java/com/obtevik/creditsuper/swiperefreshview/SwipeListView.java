/*
 * Configures MyRefreshListView with this app's header and footer layouts, and adds shorter
 * completion and load-more methods that forward to the parent.
 */
package com.obtevik.creditsuper.swiperefreshview;

import android.content.Context;
import android.util.AttributeSet;

import com.obtevik.creditsuper.R;

/**
 * MyRefreshListView under the names the fragments use; its footer does the load-more work.
 */
public class SwipeListView extends MyRefreshListView {

    public SwipeListView(Context context) {
        // Delegates here so that both constructors apply the same header and footer setup.
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeaderResourse(R.layout.swipe_list_header, R.id.header_arrow, R.id.header_progress, R.id.header_tip, R.id.header_time);
        setFooterResourse(R.layout.swipe_list_footer, R.id.footer_progress, R.id.footer_tip);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        // The bound method reference evaluates listener right away, so a null listener throws
        // NullPointerException here.
        super.setLoadMoreListener(listener::onLoadMore);
    }

    public void refreshComplete() {
        onRefreshComplete();
    }

    public void loadMoreComplete() {
        onLoadMoreComplete();
    }

    public void loadMoreEnd() {
        setFooterNoMoreDataWillBeLoadFlag();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
