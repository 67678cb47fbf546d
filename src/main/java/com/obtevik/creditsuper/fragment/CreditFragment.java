/*
 * Shows a paged product list from HOME_PRODUCK_LIST inside a swipe-to-refresh list, with three
 * filter dropdowns above it. Refresh and load-more share CURRENT_PAGE and the products list.
 * getProductData either replaces the list and adapter for page 1 or appends later pages to them.
 * The error layout replaces the list when a load fails or returns nothing, and its refresh text
 * reloads page 1. Three open flags, at most one of them true, decide through open and close which
 * dropdown shows and how each header is colored; choosing a row only highlights it and closes the
 * panel.
 */
package com.obtevik.creditsuper.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.adapter.IndexProductAdapter;
import com.obtevik.creditsuper.adapter.ScreenThirdAdapter;
import com.obtevik.creditsuper.bean.Product;
import com.obtevik.creditsuper.constant.ServiceName;
import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.swiperefreshview.SwipeListView;
import com.obtevik.creditsuper.utils.UIUtils;
import com.obtevik.creditsuper.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CreditFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,SwipeListView.LoadMoreListener{

    /**
     * ButterKnife fills these in initView through CreditFragment_ViewBinding, so they must not be
     * private.
     */
    @BindView(R.id.lv_listView)
    SwipeListView mSwipeListView;
    @BindView(R.id.swipeRefresh_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.relative_error)
    RelativeLayout relative_error;
    @BindView(R.id.tv_reflush)
    TextView tv_reflush;
    @BindView(R.id.re_sort)
    RelativeLayout re_sort;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.iv_sort)
    ImageView iv_sort;
    @BindView(R.id.re_limit)
    RelativeLayout re_limit;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.iv_limit)
    ImageView iv_limit;
    @BindView(R.id.re_deadline)
    RelativeLayout re_deadline;
    @BindView(R.id.tv_deadline)
    TextView tv_deadline;
    @BindView(R.id.iv_deadline)
    ImageView iv_deadline;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.null_ll)
    LinearLayout null_ll;



    /**
     * All three start false (every dropdown closed), so the first tap on a filter header opens it.
     */
    boolean isFirstOpen=false;
    boolean isSecondOpen=false;
    boolean isThirdOpen=false;

    /**
     * Pages start at 1; refresh resets to 1 and load-more increments; each request asks for it.
     */
    private int CURRENT_PAGE = 1;//当前页码


    @BindView(R.id.screen_list)
    LinearLayout screen_list;

    @BindView(R.id.first_list)
    MyListView first_list;
    @BindView(R.id.second_list)
    MyListView second_list;
    @BindView(R.id.third_list)
    MyListView third_list;

    private  IndexProductAdapter mAdapter;
    private DisplayMetrics dm;
    /**
     * The labels are copied into the list behind each ScreenThirdAdapter.
     */
    String [] firstvalue ={"不限","按期限排序","按额度排序"};
    List<String> firstdata = new ArrayList<String>();
    String [] secondvalue ={"不限","1000-3000","3000-5000","5000-1万","1万-5万","5万以上"};
    List<String> seconddata = new ArrayList<String>();
    String [] thirdvalue ={"不限","7-21天","21-30天","30-45天","45-90天","90-180天"};
    List<String> thirddata = new ArrayList<String>();
    private List<Product> products = new ArrayList<>();

    ScreenThirdAdapter firstAdapter ;
    ScreenThirdAdapter secondAdapter ;
    ScreenThirdAdapter thirdAdapter ;
    /**
     * Filled from params.totalCounts after each successful load; onLoadMore compares the loaded
     * count against it.
     */
    private int totalcount;
    @Override
    protected View initView() {
        View v = View.inflate(mActivity, R.layout.fragment_credit, null);
        ButterKnife.bind(this, v);
        dm = this.getResources().getDisplayMetrics();
        swipeRefreshLayout.setColorSchemeResources(R.color.colorSwpiePrimary,
                R.color.colorSwpieAccent, R.color.colorSwpiePrimary, R.color.colorSwpieAccent);
        swipeRefreshLayout.setOnRefreshListener(this);
        mSwipeListView.setLoadMoreListener(this);

        // initView runs only once per fragment because BaseFragment caches the root view, so these
        // lists are filled once and never duplicated.
        for (int i = 0; i<firstvalue.length;i++){
            firstdata.add(firstvalue[i]);
        }
        firstAdapter = new ScreenThirdAdapter(mActivity,firstdata);
        first_list.setAdapter(firstAdapter);
        // Marks the chosen position and redraws it, then close hides the panel and resets all
        // three open flags.
        first_list.setOnItemClickListener((parent, view, position, id) -> {
            firstAdapter.setmSelect(position);
            firstAdapter.notifyDataSetChanged();
            close();
        });

        for (int i = 0; i<secondvalue.length;i++){
            seconddata.add(secondvalue[i]);
        }
        secondAdapter = new ScreenThirdAdapter(mActivity,seconddata);
        second_list.setAdapter(secondAdapter);
        second_list.setOnItemClickListener((parent, view, position, id) -> {
            secondAdapter.setmSelect(position);
            secondAdapter.notifyDataSetChanged();
            close();
        });

        for (int i = 0; i<thirdvalue.length;i++){
            thirddata.add(thirdvalue[i]);
        }
        thirdAdapter = new ScreenThirdAdapter(mActivity,thirddata);
        third_list.setAdapter(thirdAdapter);
        third_list.setOnItemClickListener((parent, view, position, id) -> {
            thirdAdapter.setmSelect(position);
            thirdAdapter.notifyDataSetChanged();
            close();
        });

        //设置点击监听
        re_sort.setOnClickListener(this);
        re_limit.setOnClickListener(this);
        re_deadline.setOnClickListener(this);
        tv_reflush.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        null_ll.setOnClickListener(this);
        return v;
    }

    @Override
    protected void initData() {
        // Starts on the error layout with the list hidden, and loads page 1 as a refresh does.
        relative_error.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        onRefresh();
    }
    /**
     * The loading overlay is always dismissed, even when the refresh layout is null and the method
     * returns early.
     */
    private void closeRefresh() {
        UIUtils.dimissLoading();
        if(swipeRefreshLayout==null){
            return ;
        }
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }
    //获取产品列表
    private void getProductData() {
        RequestParams params=new RequestParams();
        params.serviceName = ServiceName.HOME_PRODUCK_LIST;
        // Asks for a fixed 10 items per page; isList together with Product.class requests a
        // List<Product> result.
        params.put("page", CURRENT_PAGE + "");
        params.put("limit", "10");
        params.isList = true;
        RequestUtils.postRequest(params, new DisposeDataListener<List<Product>>() {
            @Override
            public void onSuccess(List<Product> products) {
                // Read back from the same params object after the response, and used as the upper
                // bound for load-more.
                totalcount=params.totalCounts;
                closeRefresh();
                // This is checked before the page number, so an empty later page also switches to
                // the error layout.
                if(products.size()==0){
                    relative_error.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }else{
                    relative_error.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list and adapter; a load-more page is added below.
                    if (CURRENT_PAGE > 1) {
                        // The adapter built for page 1 holds this same list object, so addAll
                        // followed by notify shows the new rows.
                        CreditFragment.this.products.addAll(products);
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Page 1 keeps the returned list itself and builds a new adapter and item
                    // listener on each load.
                    CreditFragment.this.products = products;
                    mAdapter = new IndexProductAdapter(mActivity, CreditFragment.this.products);
                    mSwipeListView.setAdapter(mAdapter);
                    mSwipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            // The list's header row comes first, so rows start after it.
                            openProduct(view, CreditFragment.this.products.get(position - mSwipeListView.getHeaderViewsCount()));
                        }
                    });
                }
            }

            @Override
            public void onFailure(OkHttpException failureEvent) {
                // Stops both loading indicators and shows the error layout before handing the
                // failure to ExceptionHandler.
                closeRefresh();
                relative_error.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                ExceptionHandler.handler(failureEvent, getActivity());
            }

        }, Product.class);
    }

    @Override
    public void onRefresh() {
        // Both spinners show at once, and the reset and request run 2000 ms later; refreshComplete
        // is called as soon as the request is sent, not when it answers.
        swipeRefreshLayout.setRefreshing(true);
        UIUtils.showBlackLoading(getActivity());
        new Handler().postDelayed(() -> {
            CURRENT_PAGE = 1;
            // The adapter shares this list, so clearing it and invalidating the adapter empties
            // the visible rows before page 1 arrives.
            if(products!=null&&products.size()>0){
                products.clear();
                if(mAdapter!=null){
                    mAdapter.notifyDataSetInvalidated();
                }
            }
            getProductData();
            mSwipeListView.refreshComplete();
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // For example, with 20 of totalcount 25 loaded, CURRENT_PAGE goes from 2 to 3 and page 3
        // is requested; with 25 of 25, or none loaded, load-more ends.
        new Handler().postDelayed(() -> {
           if(products.size()>=totalcount||products.size()==0){
               mSwipeListView.loadMoreEnd();
           }else{
               CURRENT_PAGE ++;
               getProductData();
               mSwipeListView.loadMoreComplete();
           }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        // The header taps toggle their own dropdowns, while the close icon and null_ll both close
        // the panel.
        switch (view.getId()){
            case R.id.tv_reflush:
                onRefresh();
                break;
            case R.id.re_sort:
                FirstopenOrclose();
                break;
            case R.id.re_limit:
                SecondopenOrclose();
                break;
            case R.id.re_deadline:
                ThirdopenOrclose();
                break;
            case R.id.iv_close:
                close();
                break;
            case R.id.null_ll:
                close();
                break;

        }
    }
    /**
     * Flips its own flag and clears the others, so at most one flag is true; for example, tapping
     * sort twice opens it and then closes it.
     */
    private void FirstopenOrclose(){
        isFirstOpen = !isFirstOpen;
        isSecondOpen=false;
        isThirdOpen=false;
        if (isFirstOpen){
            open(first_list,second_list,third_list);
        } else {
            close();
        }
    }
    private void SecondopenOrclose(){
        isSecondOpen = !isSecondOpen;
        isFirstOpen=false;
        isThirdOpen=false;
        if (isSecondOpen){
            open(second_list,first_list,third_list);
        } else {
            close();
        }
    }
    private void ThirdopenOrclose(){
        isThirdOpen = !isThirdOpen;
        isFirstOpen=false;
        isSecondOpen=false;
        if (isThirdOpen){
            open(third_list,first_list,second_list);
        } else {
            close();
        }
    }

    /**
     * Shows the panel and only v1 inside it, then colors each header from the flags: the open one
     * is blue with xl_click, and the others are xiao_black with xl. Callers must set the flags
     * first.
     */
    private void open(View v1,View v2,View v3){
        screen_list.setVisibility(View.VISIBLE);
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);
        tv_sort.setTextColor(isFirstOpen?getResources().getColor(R.color.blue):getResources().getColor(R.color.xiao_black));
        iv_sort.setImageResource(isFirstOpen?R.mipmap.xl_click:R.mipmap.xl);
        tv_limit.setTextColor(isSecondOpen?getResources().getColor(R.color.blue):getResources().getColor(R.color.xiao_black));
        iv_limit.setImageResource(isSecondOpen?R.mipmap.xl_click:R.mipmap.xl);
        tv_deadline.setTextColor(isThirdOpen?getResources().getColor(R.color.blue):getResources().getColor(R.color.xiao_black));
        iv_deadline.setImageResource(isThirdOpen?R.mipmap.xl_click:R.mipmap.xl);

    }
    /**
     * The flags are cleared first, so every ternary below picks the idle color and icon.
     */
    private void close(){
        isFirstOpen=false;
        isSecondOpen=false;
        isThirdOpen=false;
        screen_list.setVisibility(View.GONE);
        tv_sort.setTextColor(isFirstOpen?getResources().getColor(R.color.blue):getResources().getColor(R.color.xiao_black));
        iv_sort.setImageResource(isFirstOpen?R.mipmap.xl_click:R.mipmap.xl);
        tv_limit.setTextColor(isSecondOpen?getResources().getColor(R.color.blue):getResources().getColor(R.color.xiao_black));
        iv_limit.setImageResource(isSecondOpen?R.mipmap.xl_click:R.mipmap.xl);
        tv_deadline.setTextColor(isThirdOpen?getResources().getColor(R.color.blue):getResources().getColor(R.color.xiao_black));
        iv_deadline.setImageResource(isThirdOpen?R.mipmap.xl_click:R.mipmap.xl);

    }

}
