/*
 * Robolectric test of the three-page guide screen. It checks the pager's page count, the tip image
 * on the first and last pages, and that the start button stays hidden until the last page and then
 * starts MainActivity.
 */
package com.obtevik.creditsuper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obtevik.creditsuper.activity.GuideActivity;
import com.obtevik.creditsuper.activity.MainActivity;

import org.junit.Test;

public class GuideTest extends AppTestBase {
    /** Three guide pages with their tips; the start button shows on the last page and opens Main. */
    @Test
    public void lastGuidePageShowsStartButtonThatOpensMain() {
        GuideActivity guide = launch(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.pager_guide);
        View start = guide.findViewById(R.id.btn_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // getCreatedFromResId shows which mipmap the tip ImageView was given, since two drawables
        // cannot be compared directly.
        assertEquals(R.mipmap.textyd01, shadowOf(((ImageView) guide.findViewById(R.id.iv_tip)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, start.getVisibility());

        // Index 2 is the last of the three pages, counting from 0.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(R.mipmap.textyd03, shadowOf(((ImageView) guide.findViewById(R.id.iv_tip)).getDrawable()).getCreatedFromResId());
        start.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
    }
}
