/*
 * A switch drawn as a pill-shaped track with a white knob. The click listener set in the
 * constructor flips toggleOn, redraws, and then tells the optional OnToggleChanged listener.
 * setToggleOn changes the state and redraws without notifying anyone, so a caller can restore a
 * saved state silently.
 */
package com.obtevik.creditsuper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换状态并通知监听
 */
public class ToggleButton extends View {
    private boolean toggleOn;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The toggling lives in this view's own click listener, so a later setOnClickListener call
        // on the view replaces it.
        setOnClickListener(v -> {
            setToggleOn(!toggleOn);
            if (listener != null) {
                listener.onToggle(toggleOn);
            }
        });
    }

    public void setToggleOn(boolean on) {
        toggleOn = on;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The preferred size is 50 × 30 dp, for example 150 × 90 px at density 3, unless the
        // parent's specs limit it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends of the track fully round.
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(toggleOn ? 0xFF4EBB7F : 0xFFDADBDA);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob centre sits one radius in from the right end when on and from the left end when
        // off; a radius 2 px smaller leaves a thin ring of track colour around it.
        canvas.drawCircle(toggleOn ? getWidth() - r : r, r, r - 2, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
