/*
 * Stand-in for com.zhy.autolayout.AutoLayoutActivity of the AutoLayout library (hongyangAndroid),
 * which no package registry serves. The real class scales layouts to the design size; this one is
 * only the AppCompat activity that BaseActivity extends, so screens keep their plain layout sizes.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public abstract class AutoLayoutActivity extends AppCompatActivity {
}
