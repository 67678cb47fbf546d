/*
 * Plain View subclass with just a Context constructor, so it is created in code rather than
 * inflated from XML.
 */
package cn.peldatix.ycstatusbarlib.dlBar;

import android.content.Context;
import android.view.View;

/**
 * 和状态栏一样高的色块，StatusBarUtils 用它识别自己加过的视图
 */
public class StatusBarView extends View {
    public StatusBarView(Context context) {
        super(context);
    }
}
