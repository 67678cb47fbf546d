/*
 * Provides the common lifecycle and helpers for the app's activities. onCreate locks portrait,
 * applies the optional title and fullscreen flags, styles the status bar, then sets the layout
 * from initLayout, binds views and calls initView and initData in that order. Every instance is
 * pushed onto a shared static stack and removed in onDestroy. It also offers a shared toast,
 * click-debounce checks, keyboard helpers and a Resources override that keeps the default font
 * scale. onResume broadcasts event type 103 when the network is unavailable.
 */
package com.obtevik.creditsuper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.utils.StatusBarUtil;
import com.obtevik.creditsuper.utils.UIUtils;
import com.obtevik.creditsuper.utils.Utilities;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * base父类
 */

public abstract class BaseActivity extends AutoLayoutActivity {
    private boolean isshowtitle = true;
    private boolean isshowstate = true;
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * A single static timer is shared by all instances, and each Countdown() call replaces the
     * reference.
     */
    public static CountDownTimer timer;
    /**
     * Holds every created BaseActivity until its onDestroy removes it.
     */
    private static Stack<Activity> listActivity = new Stack<Activity>();
    /**
     * 控制防止连续点击
     */
    private long lastClickTime;

    public static final int CLICK_TIME = 500;

    /**
     * With a 2000 ms total and 1000 ms interval, Countdown() keeps the loading overlay up for
     * about two seconds.
     */
    private int adTimer = 2000;// 倒计时时长
    private int TimerInterval = 1000;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
        // These flags are read only here, so setTitle or setState must be called before onCreate
        // to have effect. requestWindowFeature also has to precede setContentView below.
        if (!isshowtitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!isshowstate) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        listActivity.push(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // When the dark status-bar theme cannot be applied, a fixed status bar color is set
        // instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x50FFFFFF);
        }
        // Views are bound before initView, so subclasses can use their annotated fields there.
        setContentView(initLayout());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground; when offline, it shows a toast and posts event
        // type 103 for any subscriber, such as AuthActivity.
        if (!Utilities.canNetworkUseful(this)) {
            UIUtils.ToastMessage("当前网络不可用，请检查你的网络设置",R.mipmap.smile);
            Event event = new Event();
            event.eventType = Event.LOGOUT;
            EventBus.getDefault().post(event);
        }
    }

    //初始化布局
    public abstract int initLayout();

    //初始化View
    public abstract void initView();

    //初始化数据
    public abstract void initData();

    public void Countdown() {
        UIUtils.showBlackLoading(this);
        timer = new CountDownTimer(adTimer, TimerInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive with about 2000 ms and then about 1000 ms left, giving quotients of
                // 2 and 1, so the overlay normally closes in onFinish.
                if (millisUntilFinished / 1000 == 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    UIUtils.dimissLoading();
                }
            }

            @Override
            public void onFinish() {
                if (timer != null) {
                    timer.cancel();
                }
                UIUtils.dimissLoading();
            }
        };
        timer.start();
    }

    public void setTitle(boolean isshowtitle) {
        this.isshowtitle = isshowtitle;
    }

    public void setState(boolean isshowstate) {
        this.isshowstate = isshowstate;
    }

    private static Toast toast;

    //显示长时间的吐司
    public void toastLong(String content) {
        // The toast is static and created once with the application context and the first caller's
        // duration. Later calls from either method only change its text, so toastShort after
        // toastLong still shows for the long duration.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_LONG);
            toast.show();
        } else {
            toast.setText(content);
            toast.show();
        }
    }

    //显示短时间的吐司
    public void toastShort(String content) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(content);
            toast.show();
        }
    }

    public String getStringMethod(int id) {
        return getResources().getString(id);
    }

    protected int getDimenIntegerMethod(int id) {
        // getDimension returns pixels as a float; the cast truncates, so 12.75 becomes 12.
        return (int) getResources().getDimension(id);
    }

    long last = 0;

    /**
     * 防止快速点击的控制方法
     *
     * @return
     */
    public boolean fastClick() {
        // Returns true when a click may proceed. A click at T is allowed; one at T+1500 is refused
        // and leaves last unchanged; one at T+2100 is allowed.
        if (System.currentTimeMillis() - last <= 2000) {
            return false;
        }
        last = System.currentTimeMillis();
        return true;
    }

    public boolean verifyClickTime() {
        // Works like fastClick but with a 500 ms window tracked separately in lastClickTime.
        if (System.currentTimeMillis() - lastClickTime <= CLICK_TIME) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        UIUtils.dimissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIUtils.dimissLoading();//释放请求dialog
        if (listActivity.contains(this)) {
            listActivity.remove(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources() here triggers its font-scale reset whenever the new configuration
        // carries a non-default scale.
        if (newConfig.fontScale != 1)// 非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {// 限制用户手机字体大小
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Any font scale other than 1 is overwritten with a default Configuration, so text ignores
        // the system font-size setting.
        if (config.fontScale != 1)//非默认值
        {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Assigned in onCreate; the keyboard helpers must not run before then.
     */
    private InputMethodManager mManager;

    public void hideKeyboard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            mManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    private void showViewKeyboard(EditText v) {
        // 关闭系统键盘
        hideKeyboard();
        // 先清空再恢复原输入类型
        int inputType = v.getInputType();
        // Setting the input type to TYPE_NULL and back reapplies the original type.
        v.setInputType(InputType.TYPE_NULL);
        v.setInputType(inputType);
        // 光标固定在最后
        int length = v.length();
        v.setSelection(length);
    }

    protected void setClickAndTouchListener(final EditText v) {
        v.setOnTouchListener(((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                showViewKeyboard(v);
            }
            // Returning false leaves the touch to the EditText's normal handling after the
            // keyboard logic runs.
            return false;
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            hideKeyboard();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that reaches the activity rather than a view hides the keyboard for
        // whichever view has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
