/*
 * Gives a DrawerLayout screen a coloured status bar on KitKat and later by drawing it with app
 * views instead of the system. setColorForDrawerLayout makes the window's status bar see-through
 * and puts a StatusBarView as tall as the status bar at the top of the drawer's content child. It
 * then lays a black overlay of the given alpha over the activity's content root.
 * calculateStatusColor darkens the strip by that same alpha, so the two views together show the
 * requested shade. Repeated calls recolour the views already added instead of adding more.
 */
package cn.peldatix.ycstatusbarlib.dlBar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class StatusBarUtils {

    /**
     * 针对抽屉布局的沉浸式状态栏，不加半透明遮罩
     * @param activity                 Activity
     * @param drawerLayout              DrawerLayout
     * @param statusBarColor            状态栏颜色
     */
    public static void setColorNoTranslucentForDrawerLayout(Activity activity, DrawerLayout drawerLayout,
                                                            @ColorInt int statusBarColor) {
        // Alpha 0 leaves the strip at the exact colour and makes the black overlay fully
        // transparent.
        setColorForDrawerLayout(activity, drawerLayout, statusBarColor, 0);
    }

    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout,
                                               @ColorInt int statusBarColor, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // A transparent system bar lets the strip added below show through. KitKat has no
            // setStatusBarColor, so it only gets the translucent flag.
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Child 0 of the DrawerLayout is taken as the content and child 1 as the drawer menu. Both
        // must be ViewGroups or the casts throw.
        ViewGroup drawerContentLayout = (ViewGroup) drawerLayout.getChildAt(0);
        // Reusing a strip already at index 0 keeps repeated calls from stacking strips.
        if (drawerContentLayout.getChildCount() > 0 && drawerContentLayout.getChildAt(0) instanceof StatusBarView) {
            drawerContentLayout.getChildAt(0).setBackgroundColor(calculateStatusColor(statusBarColor, alpha));
        } else {
            // A new strip gets the same alpha-blended colour as a recoloured one.
            drawerContentLayout.addView(createStatusBarView(activity, calculateStatusColor(statusBarColor, alpha)), 0);
        }
        // Outside a LinearLayout the strip does not push its sibling down. The view after it
        // therefore gets top padding equal to the bar height plus the container's own top padding,
        // and its other sides take the container's padding.
        if (!(drawerContentLayout instanceof LinearLayout) && drawerContentLayout.getChildAt(1) != null) {
            drawerContentLayout.getChildAt(1).setPadding(drawerContentLayout.getPaddingLeft(),
                    cn.peldatix.ycstatusbarlib.StatusBarUtils.getStatusBarHeight(activity) + drawerContentLayout.getPaddingTop(),
                    drawerContentLayout.getPaddingRight(), drawerContentLayout.getPaddingBottom());
        }

        ViewGroup drawerMenu = (ViewGroup) drawerLayout.getChildAt(1);

        // With fitsSystemWindows off, the system adds no status-bar inset of its own on top of the
        // strip and padding set above.
        drawerLayout.setFitsSystemWindows(false);
        drawerContentLayout.setFitsSystemWindows(false);
        drawerContentLayout.setClipToPadding(true);
        drawerMenu.setFitsSystemWindows(false);

        addTranslucentView(activity, alpha);
    }

    private static StatusBarView createStatusBarView(Activity activity, @ColorInt int color) {
        //绘制⼀个和状态栏⼀样⾼的矩形
        StatusBarView statusBarView = new StatusBarView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                cn.peldatix.ycstatusbarlib.StatusBarUtils.getStatusBarHeight(activity)
        );
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * When the content root already has a view at index 1, that view is recoloured; otherwise a
     * new overlay is appended, so a second call adds nothing.
     */
    private static void addTranslucentView(Activity activity, int statusBarAlpha) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (contentView.getChildCount() > 1) {
            contentView.getChildAt(1).setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        } else {
            contentView.addView(createTranslucentStatusBarView(activity, statusBarAlpha));
        }
    }

    private static StatusBarView createTranslucentStatusBarView(Activity activity, int alpha) {
        //绘制⼀个和状态栏⼀样⾼的矩形
        StatusBarView statusBarView = new StatusBarView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, cn.peldatix.ycstatusbarlib.StatusBarUtils.getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        return statusBarView;
    }

    /**
     * 计算状态栏颜色
     * @param color color值
     * @param alpha alpha值
     */
    private static int calculateStatusColor(@ColorInt int color, int alpha) {
        // a is the share of each channel that is kept. For red 0xFF0000 and alpha 51, a is 0.8 and
        // red becomes (int)(255*0.8+0.5) = 204, giving 0xFFCC0000. The input's alpha byte is
        // dropped and the result is always opaque.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }



}
