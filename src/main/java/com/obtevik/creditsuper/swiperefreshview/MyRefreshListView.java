/*
 * Turns a ListView into a pull-to-refresh and load-more list built from header and footer layouts
 * the caller supplies. setHeaderResourse inflates the header, hides it with a negative top padding
 * and adds it. onTouchEvent then moves a four-value header state through showHeaderViewByState,
 * growing the padding with the drag and notifying MyRefreshListener on release, until
 * onRefreshComplete slides the list back up. The footer, added by setFooterResourse, is put into a
 * loading state that notifies MyLoadMoreListener, either by the class's own scroll callbacks or by
 * a click. onLoadMoreComplete or setFooterNoMoreDataWillBeLoadFlag end that state, and a Handler
 * hides the footer after a delay; setAdapter writes the header time text, so the header must be
 * set before it.
 */
package com.obtevik.creditsuper.swiperefreshview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own scroll listener; the index fields that onScroll fills are shared by the touch
 * handling and the footer logic.
 */
public class MyRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Header states held in mHeadState; HEADER_REFRESHED_FINISH also serves as the idle state, set
     * at start when no first-shown refresh is requested and after every collapse.
     */
    private static final int HEADER_RELEASE_TO_REFRESH = 0;// 第一个头布局显示的状态
    private static final int HEADER_PULL_TO_REFRESH = 1;// 第二个头布局显示的状态
    private static final int HEADER_REFRESHING = 2;// 第三个头布局显示的状态
    private static final int HEADER_REFRESHED_FINISH = 3;// 刷新完毕显示的状态

    /**
     * Footer states held in mFooterState, which starts at 0, matching none of these, until
     * setFooterView sets FOOTER_LOAD_MORE_FINISH.
     */
    public static final int FOOTER_LOADING = 1; // 正在加载状态
    private static final int FOOTER_LOAD_MORE_FINISH = 2; // 添加加载完成之后的状态
    private static final int FOOTER_NO_MORE_DATA = 3; // 已经没有更多数据可以加载状态

    private Context context;

    // 表示是否需要下拉
    private boolean canRefresh = false;
    // 表示是否需要上拉
    private boolean canLoadMore = false;

    // 头布局
    private int headerViewId = -1;
    private LayoutInflater mInflater;
    private LinearLayout mHeaderView;
    private int headerProgressPbId;
    private int headerArrowImgId;
    private int headerTipTvId;
    private int headerTimeTvId;
    /**
     * Read only inside setHeaderView, so it must be set before setHeaderResourse to trigger the
     * initial refresh.
     */
    private boolean headerNeedRefreshAtFirstShown = false;

    /**
     * The tip setters only store the new string, which appears the next time showHeaderViewByState
     * writes that tip.
     */
    private String headerPullToRefreshTip = "\u8f7b\u8f7b\u4e0b\u62c9\uff0c\u5237\u65b0\u4e0b\u9650";
    private String headerReleaseToRefreshTip = "\u54ea\u91cc\u7684\u5996\u602a\uff0c\u5feb\u5feb\u653e\u5f00\u6211\uff01";
    private String headerRefreshingTip = "\u6b63\u5728\u5237\u65b0...";

    /**
     * Duration in milliseconds of each arrow turn; setHeaderArrowDuration also pushes it into
     * animations that already exist.
     */
    private int headerAarrowDuration = 250;
    private Interpolator headerArrowInterpolator = new LinearInterpolator();

    private String headerTimeTip = "\u6700\u8fd1\u66f4\u65b0\u65f6\u95f4";
    /**
     * SimpleDateFormat pattern used by getNewDate with Locale.CHINA.
     */
    private String headerTimeDateFormat = "yyyy\u5e74MM\u6708dd\u65e5 HH:mm";

    private String headerRefreshedFinishTip = "\u4e0b\u62c9\u5237\u65b0\u6210\u529f";

    private ImageView headerArrowImg;
    private ProgressBar headerProgressBar;
    private TextView headerTipTv;// 刷新提示
    private TextView headerTimeTv;// 刷新时间

    private RotateAnimation headerArrowAnimation;
    private RotateAnimation headerArrowReverseAnimation;

    private TranslateAnimation translateAnimation;// 平移动画补间动画

    /**
     * Duration in milliseconds of the slide-up played when the header returns to idle.
     */
    private int headerGoBackLocationDelayTime = 200;

    /**
     * Vertical offset in pixels by which the whole list slides when the header collapses; it is
     * negative and equals minus the header height unless a partial pull in onTouchEvent shrank it.
     */
    private float headerFinishTranslteDistance;

    // 尾布局
    private int footerViewId;
    private LinearLayout mFooterView;
    private int footerProgressId;
    private int footerTipTvId;

    /**
     * When true, reaching the end of the list starts loading by itself; otherwise the footer waits
     * for a click.
     */
    private boolean footerUseAutoLoadMore = false; // 是否使用自动加载

    private String footerLoadMoreTip = "\u6b63\u5728\u52a0\u8f7d...";
    private String footerLoadMoreFinishTip = "\u70b9\u51fb\u52a0\u8f7d\u5b8c\u6210";
    private String footerAutoLoadMoreFinishTip = "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a";

    /**
     * Set by setFooterNoMoreDataWillBeLoadFlag and cleared by onRefreshComplete; while it is true,
     * clicks and scroll events start no load.
     */
    private boolean footerNoMoreCanLoad = false;
    private String footerNoMoreCanLoadTip = "\u5df2\u65e0\u66f4\u591a\u53ef\u52a0\u8f7d";
    /**
     * Milliseconds the footer stays visible after the finish or no-more state before the handler
     * hides it.
     */
    private long footerNoMoreTipDelayTime = 3000;

    private ProgressBar footerProgressBar;
    private TextView footerTipTv;

    private int mHeadState; // 保存header view的状态
    private int mFooterState; // 保存footer view的状态
    /**
     * These two indexes and the count below are written only by onScroll.
     */
    private int mFirstItemIndex; // 第一个可见项索引
    private int mLastItemIndex; // 最后一个可见项索引
    private int mItemCount; // 除头尾布局外的项总数
    /**
     * Y of the last ACTION_DOWN seen while pull-to-refresh was possible; every drag distance is
     * measured from it.
     */
    private float mStartY;

    // 记录上一次Header展示到页面上的状态是否是 显示可以松手进行刷新数据
    private boolean HEADER_LAST_VIEW_IS_RELEASE;

    /**
     * With RATIO 3 and a 100 px header, a 150 px drag moves the header top padding from -100 to
     * -50, and a 300 px drag reveals it fully and reaches the release state.
     */
    private int RATIO = 3; // 滑动距离与头布局上边距变化的比例

    /**
     * Measured once in setHeaderView; every padding and slide distance is based on it.
     */
    private int mHeaderViewHeight; // header view高度
    private int mHeaderViewWidth; // header view宽度

    /**
     * Both listeners stay null until set; onRefreshing and onLoadMore skip the call while they are
     * null.
     */
    private MyRefreshListener myRefreshListener = null;
    private MyLoadMoreListener myLoadMoreListener = null;

    /**
     * All three constructors share init; the header and footer are added later by the resource
     * setters.
     */
    public MyRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public MyRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MyRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // 设置参数
    public void setHeaderNeedRefreshAtFirstShown(boolean headerNeedRefreshAtFirstShown) {
        // Must be called before setHeaderResourse, the only path that reads this flag.
        this.headerNeedRefreshAtFirstShown = headerNeedRefreshAtFirstShown;
    }

    public void setHeaderPullToRefreshString(String headerPullToRefreshTip) {
        this.headerPullToRefreshTip = headerPullToRefreshTip;
    }

    public void setHeaderReleaseToRefreshString(String headerReleaseToRefreshTip) {
        this.headerReleaseToRefreshTip = headerReleaseToRefreshTip;
    }

    public void setHeaderRefreshingString(String headerRefreshingTip) {
        this.headerRefreshingTip = headerRefreshingTip;
    }

    /**
     * Updates the arrow animations in place when setHeaderResourse has already built them;
     * otherwise initArrowRotateAnim picks up the stored value later.
     */
    public void setHeaderArrowDuration(int headerAarrowDuration) {
        this.headerAarrowDuration = headerAarrowDuration;
        if (headerArrowAnimation != null) {
            headerArrowAnimation.setDuration(headerAarrowDuration);
        }
        if (headerArrowReverseAnimation != null) {
            headerArrowReverseAnimation.setDuration(headerAarrowDuration);
        }
    }

    /**
     * Same pattern as the duration setter: stored for later, and applied at once to animations
     * that already exist.
     */
    public void setHeaderArrowInterpolator(Interpolator headerArrowInterpolator) {
        this.headerArrowInterpolator = headerArrowInterpolator;
        if (headerArrowAnimation != null) {
            headerArrowAnimation.setInterpolator(headerArrowInterpolator);
        }
        if (headerArrowReverseAnimation != null) {
            headerArrowReverseAnimation.setInterpolator(headerArrowInterpolator);
        }
    }

    public void setHeaderTimeTipString(String headerTimeTip) {
        this.headerTimeTip = headerTimeTip;
    }

    public void setHeaderTimeDateFormat(String headerTimeDateFormat) {
        this.headerTimeDateFormat = headerTimeDateFormat;
    }

    public void setHeaderRefreshedFinishTipString(String headerRefreshedFinishTip) {
        this.headerRefreshedFinishTip = headerRefreshedFinishTip;
    }

    /**
     * The collapse slide is built anew each time the header finishes, so a new value applies to
     * the next collapse.
     */
    public void setHeaderGoBackLocationDelayTime(int headerGoBackLocationDelayTime) {
        this.headerGoBackLocationDelayTime = headerGoBackLocationDelayTime;
    }

    public void setFooterAutoLoadMore(boolean footerUseAutoLoadMore) {
        this.footerUseAutoLoadMore = footerUseAutoLoadMore;
    }

    public void setFooterLoadMoreString(String footerLoadMoreTip) {
        this.footerLoadMoreTip = footerLoadMoreTip;
    }

    public void setFooterLoadMoreFinishString(String footerLoadMoreFinishTip) {
        this.footerLoadMoreFinishTip = footerLoadMoreFinishTip;
    }

    public void setFooterAutoLoadMoreFinishString(String footerAutoLoadMoreFinishTip) {
        this.footerAutoLoadMoreFinishTip = footerAutoLoadMoreFinishTip;
    }

    public void setFooterNoMoreTipDelayTime(long footerNoMoreTipDelayTime) {
        this.footerNoMoreTipDelayTime = footerNoMoreTipDelayTime;
    }

    public void setFooterNoMoreCanLoadString(String footerNoMoreCanLoadTip) {
        this.footerNoMoreCanLoadTip = footerNoMoreCanLoadTip;
    }

    /**
     * A null listener is ignored and leaves pull-to-refresh as it was; only a non-null one enables
     * it.
     */
    public void setRefreshListener(MyRefreshListener myRefreshListener) {
        if (myRefreshListener != null) {
            canRefresh = true;
            this.myRefreshListener = myRefreshListener;
        }
    }

    /**
     * Enables load-more even when passed null, in which case the footer states still change but no
     * listener is called.
     */
    public void setLoadMoreListener(MyLoadMoreListener myLoadMoreListener) {
        canLoadMore = true;
        if (myLoadMoreListener != null) {
            this.myLoadMoreListener = myLoadMoreListener;
        }
    }

    /**
     * Registering the list as its own scroll listener keeps the index fields current; a later
     * setOnScrollListener call from outside replaces it and stops that tracking.
     */
    private void init(Context context) {
        this.context = context;
        setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
        setOnLongClickListener(null);
        setOnScrollListener(this);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置头布局的样式，包括头布局，进度条圆圈，箭头图片，刷新提示文本TextView，刷新时间文本TextView
     *
     * @param headerViewId
     * @param headerArrowImgId
     * @param headerProgressPbId
     * @param headerTipTvId
     * @param headerTimeTvId
     */
    public void setHeaderResourse(int headerViewId, int headerArrowImgId, int headerProgressPbId, int headerTipTvId,
                                  int headerTimeTvId) {
        // Each call stores the ids and then inflates and adds another header view at once.
        this.headerViewId = headerViewId;
        this.headerArrowImgId = headerArrowImgId;
        this.headerProgressPbId = headerProgressPbId;
        this.headerTipTvId = headerTipTvId;
        this.headerTimeTvId = headerTimeTvId;
        // 设置头布局显示形式
        setHeaderView();
    }

    /**
     * 设置头布局
     */
    private void setHeaderView() {
        // 布局View
        mHeaderView = (LinearLayout) mInflater.inflate(headerViewId, null);
        // 进度条圆圈
        headerProgressBar = mHeaderView.findViewById(headerProgressPbId);
        // 箭头图片
        headerArrowImg = mHeaderView.findViewById(headerArrowImgId);
        // Minimum size of the arrow image in pixels.
        headerArrowImg.setMinimumHeight(70);
        headerArrowImg.setMinimumWidth(50);
        // 刷新时间文本
        headerTimeTv = mHeaderView.findViewById(headerTimeTvId);
        // 刷新提示文本
        headerTipTv = mHeaderView.findViewById(headerTipTvId);
        // 对Header View进行测量，测量的结果是将测量结果保存到MeasuredWidth和MeasureHeight里面，通过get方法获取其宽高
        measureView(mHeaderView);
        // 获得header view 高度和宽度，当header view初始化完毕才能获取的到
        mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        mHeaderViewWidth = mHeaderView.getMeasuredWidth();
        // 平移距离，就是头布局的高
        headerFinishTranslteDistance = 0 - mHeaderViewHeight;
        // 通过负的上边距隐藏头布局
        mHeaderView.setPadding(0, -1 * mHeaderViewHeight, 0, 0);
        // 重绘头布局
        mHeaderView.invalidate();

        Toast.makeText(context, "W=" + mHeaderViewWidth + "\nH=" + mHeaderViewHeight, Toast.LENGTH_LONG).show();

        // Added as a non-selectable row with no data object; it becomes position 0, which is why
        // onTouchEvent checks for first visible index 0.
        addHeaderView(mHeaderView, null, false);

        // The refresh listener is notified here only if setRefreshListener was called earlier.
        if (headerNeedRefreshAtFirstShown) {
            mHeadState = HEADER_REFRESHING;
            // 开始刷新
            onRefreshing();
        } else {
            // Idle start: showHeaderViewByState below runs the collapse slide, and its end keeps
            // the header hidden by negative padding.
            mHeadState = HEADER_REFRESHED_FINISH;
        }
        // 设置刷新的头布局显示
        showHeaderViewByState();
        // 初始化头布局下拉箭头旋转动画，用于在拉动头部不同过程中图片的角度变化
        initArrowRotateAnim();

    }

    /**
     * Measures a view that is not yet attached so that its natural height is known. Without layout
     * params it assumes match-parent width and wrap-content height; a positive fixed height is
     * measured exactly and anything else unconstrained, so a wrap-content header reports the
     * height its content needs.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        int w = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int h;
        int childHeight = lp.height;
        if (childHeight > 0) {
            h = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        } else {
            h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(w, h);
    }

    // 初始化头布局下拉箭头旋转动画，用于在拉动头部不同过程中图片的角度变化
    private void initArrowRotateAnim() {
        // Forward turn of -180 degrees about the image center, used when the drag passes the
        // release threshold; fillAfter keeps the arrow turned after it ends, and the reverse
        // animation below turns it back.
        headerArrowAnimation = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        headerArrowAnimation.setDuration(headerAarrowDuration);
        headerArrowAnimation.setInterpolator(headerArrowInterpolator);
        headerArrowAnimation.setFillAfter(true);

        headerArrowReverseAnimation = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        headerArrowReverseAnimation.setDuration(headerAarrowDuration);
        headerArrowReverseAnimation.setInterpolator(headerArrowInterpolator);
        headerArrowReverseAnimation.setFillAfter(true);
    }

    /**
     * 根据当前下拉刷新头部的状态，设置刷新状态
     */
    private void showHeaderViewByState() {
        // Applies mHeadState to the header views, so callers set mHeadState first. clearAnimation
        // in the first three cases removes any collapse slide still running on the list itself.
        switch (mHeadState) {
            case HEADER_RELEASE_TO_REFRESH:
                clearAnimation();
                headerProgressBar.setVisibility(View.GONE);
                headerArrowImg.setVisibility(View.VISIBLE);
                headerArrowImg.clearAnimation();
                headerArrowImg.startAnimation(headerArrowAnimation);
                headerTipTv.setText(headerReleaseToRefreshTip);
                break;
            case HEADER_PULL_TO_REFRESH:
                clearAnimation();
                headerProgressBar.setVisibility(View.GONE);
                headerArrowImg.setVisibility(View.VISIBLE);
                headerArrowImg.clearAnimation();
                setHeaderTipTvText(headerPullToRefreshTip);
                // The reverse turn plays only when coming back from the release state; a pull that
                // starts from idle leaves the arrow unturned.
                if (HEADER_LAST_VIEW_IS_RELEASE) {
                    HEADER_LAST_VIEW_IS_RELEASE = false;
                    headerArrowImg.startAnimation(headerArrowReverseAnimation);
                }
                break;
            case HEADER_REFRESHING:
                clearAnimation();
                // Zero padding shows the full header while the refresh runs.
                mHeaderView.setPadding(0, 0, 0, 0);
                headerArrowImg.clearAnimation();
                headerArrowImg.setVisibility(View.GONE);
                headerProgressBar.setVisibility(View.VISIBLE);
                headerTipTv.setText(headerRefreshingTip);
                break;
            case HEADER_REFRESHED_FINISH: // 当状态是刷新完毕时候作一个header向上缩进的动画
                // Back to idle: the next pull starts without the reverse arrow turn.
                HEADER_LAST_VIEW_IS_RELEASE = false;
                // Slides the whole list up by headerFinishTranslteDistance pixels. After a
                // release-triggered refresh the header sits at padding 0 and the distance is -100
                // for a 100 px header, so the list moves up by exactly the header height.
                translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.ABSOLUTE, headerFinishTranslteDistance);
                translateAnimation.setDuration(headerGoBackLocationDelayTime);
                translateAnimation.setFillAfter(true);
                translateAnimation.setInterpolator(new LinearInterpolator());
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        headerProgressBar.setVisibility(View.GONE);
                        headerArrowImg.setVisibility(View.VISIBLE);
                        headerArrowImg.clearAnimation();
                        headerArrowImg.startAnimation(headerArrowAnimation);
                        setHeaderTipTvText(headerRefreshedFinishTip);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removing the slide while putting back the negative padding leaves the
                        // header hidden in the same place, so the content does not jump back.
                        clearAnimation();
                        mHeaderView.setPadding(0, -1 * mHeaderViewHeight, 0, 0);
                        headerArrowImg.clearAnimation();
                        setHeaderTipTvText(headerPullToRefreshTip);
                    }
                });
                startAnimation(translateAnimation);
                break;
        }
    }

    private void setHeaderTipTvText(String str) {
        headerTipTv.setText(str);
    }

    /**
     * 通知刷新
     */
    private void onRefreshing() {
        // Reached both on release of a full pull and at first show when requested.
        if (myRefreshListener != null) {
            myRefreshListener.OnRefreshListener();
        }
    }

    /**
     * 当所有的数据都渲染完之后必须要调用的方法，将刷新状态改为刷新完成（HEADER_REFRESHED_FINISH）还有设置刷新时间
     * Adapter中的数据改变时调用，目的是示意下拉刷新已经完成
     */
    public void onRefreshComplete() {
        // Clearing the no-more flag lets load-more run again after fresh data; the time stamp is
        // then updated and the collapse slide starts. Needs setHeaderResourse to have run, since
        // it writes headerTimeTv.
        footerNoMoreCanLoad = false;
        mHeadState = HEADER_REFRESHED_FINISH;
        headerTimeTv.setText(getNewDate());
        showHeaderViewByState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 如果开放的刷新，且当前第一个可见项是第一项，且并不是正在加载更多，才进行下拉刷新
        if (canRefresh && mFirstItemIndex == 0 && mFooterState != FOOTER_LOADING) {
            // Touch handling applies only while refresh is enabled, the header row is first
            // visible and the footer is not loading; every event still goes to super so normal
            // scrolling keeps working.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: // 按下
                    mStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP: // 抬起
                    // 正在更新直接跳出
                    if (mHeadState == HEADER_REFRESHING)
                        break;
                    // A short pull collapses without refreshing, while a pull past the threshold
                    // starts the refresh; the first branch switches to idle, so the second check
                    // then fails for it.
                    if (mHeadState == HEADER_PULL_TO_REFRESH) {
                        mHeadState = HEADER_REFRESHED_FINISH;
                        showHeaderViewByState();
                    }
                    if (mHeadState == HEADER_RELEASE_TO_REFRESH) {
                        // Resets the slide to the full height because the refreshing header sits
                        // at padding 0.
                        headerFinishTranslteDistance = 0 - mHeaderViewHeight;
                        mHeadState = HEADER_REFRESHING;
                        showHeaderViewByState();
                        onRefreshing();
                    }
                    break;
                case MotionEvent.ACTION_MOVE: // 移动过程中
                    float currentY = ev.getY();
                    if (mHeadState == HEADER_REFRESHING)
                        break;
                    // Any downward move from idle starts a pull; a refresh in progress ignores
                    // moves entirely.
                    if (mHeadState == HEADER_REFRESHED_FINISH && currentY - mStartY > 0f) {
                        mHeadState = HEADER_PULL_TO_REFRESH;
                        showHeaderViewByState();
                    }

                    // A drag of RATIO times the header height switches to release; dragging back
                    // to the start point or above returns to idle.
                    if (mHeadState == HEADER_PULL_TO_REFRESH) {
                        // 跳转到ListView顶部
                        setSelection(0);
                        // 当前Header last view显示的是否是放松刷新的状态
                        if ((currentY - mStartY) / RATIO >= mHeaderViewHeight) {
                            HEADER_LAST_VIEW_IS_RELEASE = true;
                            mHeadState = HEADER_RELEASE_TO_REFRESH;
                            showHeaderViewByState();
                        } else if (currentY - mStartY <= 0) {
                            mHeadState = HEADER_REFRESHED_FINISH;
                            showHeaderViewByState();
                        }

                        // With a 100 px header, a 150 px drag gives padding -50 and a slide
                        // distance of -100 - (-50) = -50, so a short-pull collapse moves the list
                        // up by only the 50 px that are visible.
                        if (mHeadState == HEADER_PULL_TO_REFRESH) {
                            // 通过滑动距离动态修改头布局的上边距
                            float headerPadding = 0 - mHeaderViewHeight + (currentY - mStartY) / RATIO;
                            mHeaderView.setPadding(0, (int) headerPadding, 0, 0);
                            // 在同时设置回弹动画的递增距离
                            headerFinishTranslteDistance = 0 - mHeaderViewHeight - headerPadding;
                        }
                    }

                    if (mHeadState == HEADER_RELEASE_TO_REFRESH) {
                        // 跳转到ListView顶部
                        setSelection(0);
                        // Dropping back below the threshold returns to pull, where the reverse
                        // arrow turn plays because the release flag was set.
                        if (currentY - mStartY > 0 && (currentY - mStartY) / RATIO < mHeaderViewHeight) {
                            mHeadState = HEADER_PULL_TO_REFRESH;
                            showHeaderViewByState();
                        } else if (currentY - mStartY <= 0) {
                            mHeadState = HEADER_REFRESHED_FINISH;
                            showHeaderViewByState();
                        }

                        if (mHeadState == HEADER_RELEASE_TO_REFRESH) {
                            // 通过滑动距离动态修改头布局的上边距
                            int headerPadding = (int) (currentY - mStartY) / RATIO - mHeaderViewHeight;
                            mHeaderView.setPadding(0, headerPadding, 0, 0);
                        }
                    }

                    break;
            }
            return super.onTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * 设置底布局样式
     *
     * @param footerViewId
     * @param footerProgressId
     * @param footerTipTvId
     */
    public void setFooterResourse(int footerViewId, int footerProgressId, int footerTipTvId) {
        this.footerViewId = footerViewId;
        this.footerProgressId = footerProgressId;
        this.footerTipTvId = footerTipTvId;
        setFooterView();
    }

    /**
     * 设置底布局显示
     */
    private void setFooterView() {
        // addFooterView places the footer after all adapter rows, making it the second extra row
        // that onScroll subtracts.
        mFooterView = (LinearLayout) mInflater.inflate(footerViewId, null);
        footerProgressBar = mFooterView.findViewById(footerProgressId);
        footerTipTv = mFooterView.findViewById(footerTipTvId);
        addFooterView(mFooterView);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click starts loading only when load-more is enabled, no refresh is running and
                // the no-more flag is clear.
                if (canLoadMore) {
                    if (canRefresh && mHeadState == HEADER_REFRESHING) {
                        return;
                    }
                    if (footerNoMoreCanLoad) {
                        return;
                    }
                    mFooterState = FOOTER_LOADING;
                    showFooterViewByState();
                    onLoadMore();
                }
            }
        });
        // Initial footer state, so the footer is not treated as loading and onTouchEvent allows
        // pulling.
        mFooterState = FOOTER_LOAD_MORE_FINISH;
    }

    /**
     * 根据状态显示底布局状态
     */
    private void showFooterViewByState() {
        // Every state makes the footer visible; the two end states restart the delayed hide, while
        // loading cancels it so the spinner stays up.
        switch (mFooterState) {
            case FOOTER_LOADING:
                hideFooterViewHandler.removeMessages(0);
                mFooterView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.VISIBLE);
                footerTipTv.setText(footerLoadMoreTip);
                break;
            case FOOTER_LOAD_MORE_FINISH:
                mFooterView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                footerTipTv.setText(footerUseAutoLoadMore ? footerAutoLoadMoreFinishTip : footerLoadMoreFinishTip);
                hideFooterViewHandler.removeMessages(0);
                hideFooterViewHandler.sendEmptyMessageDelayed(0, footerNoMoreTipDelayTime);
                break;
            case FOOTER_NO_MORE_DATA:
                mFooterView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                footerTipTv.setText(footerNoMoreCanLoadTip);
                hideFooterViewHandler.removeMessages(0);
                hideFooterViewHandler.sendEmptyMessageDelayed(0, footerNoMoreTipDelayTime);
                break;
        }
    }

    /**
     * Hides the footer when the delayed message 0 arrives; removeMessages(0) in
     * showFooterViewByState cancels a hide that is still pending.
     */
    private Handler hideFooterViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mFooterView.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    };

    private void onLoadMore() {
        if (myLoadMoreListener != null) {
            myLoadMoreListener.OnLoadMore();
        }
    }

    /**
     * 用于通知正在加载更多数据任务已经完成，并且加载是成功的，目的是顺回上啦加载
     */
    public void onLoadMoreComplete() {
        // Shows the finish tip, then the footer hides after footerNoMoreTipDelayTime.
        mFooterState = FOOTER_LOAD_MORE_FINISH;
        showFooterViewByState();
    }

    /**
     * 用于在footer view中显示没有更多数据可以加载
     */
    public void setFooterNoMoreDataWillBeLoadFlag() {
        // Blocks further clicks and scroll-triggered loads until onRefreshComplete clears the
        // flag.
        footerNoMoreCanLoad = true;
        mFooterState = FOOTER_NO_MORE_DATA;
        showFooterViewByState();
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, int scrollState) {
        // Loads start only when the footer row is visible and scrolling has stopped.
        if (footerNoMoreCanLoad || mFooterState == FOOTER_LOADING)
            return;

        if (canLoadMore) {
            // mLastItemIndex equals mItemCount when the footer is the last visible row. With 20
            // data rows the total is 22 and mItemCount is 20; with first visible 12 and 10 visible
            // rows, 12 + 10 - 2 = 20, so the end is reached.
            if (mLastItemIndex == mItemCount && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    && mFooterState != FOOTER_LOADING) {
                if (canRefresh && mHeadState == HEADER_REFRESHING) {
                    // During a refresh the footer is only hidden and no load starts.
                    mFooterView.setVisibility(View.GONE);
                } else {
                    // Auto mode loads at once; otherwise the finish tip is shown and a click on
                    // the footer starts the load.
                    if (footerUseAutoLoadMore) {
                        mFooterState = FOOTER_LOADING;
                        onLoadMore();
                        showFooterViewByState();
                    } else {
                        mFooterState = FOOTER_LOAD_MORE_FINISH;
                        showFooterViewByState();
                    }

                }
            }
        } else {
            // If load-more was never enabled, the footer (when one was set) is removed on the first
            // scroll state change.
            if (mFooterView != null) {
                mFooterView.setVisibility(View.GONE);
                removeFooterView(mFooterView);
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Subtracting 2 counts the header and footer as the two non-data rows, so the last index
        // and the count line up when the footer is visible.
        mFirstItemIndex = firstVisibleItem;
        mLastItemIndex = firstVisibleItem + visibleItemCount - 2;
        mItemCount = totalItemCount - 2;
    }

    /**
     * The caller must later call onLoadMoreComplete or setFooterNoMoreDataWillBeLoadFlag; until
     * then mFooterState stays FOOTER_LOADING and onTouchEvent blocks pulling.
     */
    public interface MyLoadMoreListener {
        public void OnLoadMore();
    }

    /**
     * The caller must call onRefreshComplete; until then the header stays in the refreshing state
     * and drags are ignored.
     */
    public interface MyRefreshListener {
        public void OnRefreshListener();
    }

    /**
     * Overloads ListView.setAdapter(ListAdapter) rather than overriding it, so it runs only for
     * arguments typed as BaseAdapter; because it writes the time text, setHeaderResourse must come
     * first.
     */
    public void setAdapter(BaseAdapter adapter) {
        headerTimeTv.setText(getNewDate());
        super.setAdapter(adapter);
    }

    /**
     * Builds a new formatter on each call with the current pattern, so setHeaderTimeDateFormat
     * takes effect on the next stamp; the result is headerTimeTip followed by the formatted time.
     */
    private String getNewDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(headerTimeDateFormat, Locale.CHINA);
        Date date = new Date();
        return headerTimeTip + sdf.format(date);
    }

}
