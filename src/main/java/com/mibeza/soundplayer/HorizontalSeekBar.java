/*
 * A SeekBar that does its own touch handling. The touch's x position between the left and right
 * paddings becomes progress, which is set on the bar and reported to the stored listener as start,
 * progress and stop callbacks. All three constructors apply the same scrubber drawables. The
 * listener setter is final and keeps its own reference, because onTouchEvent calls the listener
 * directly.
 */
package com.mibeza.soundplayer;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.SeekBar;

import com.mibeza.soundplayer.free.R;

public class HorizontalSeekBar extends SeekBar {
    /**
     * Assigned only through setOnSeekBarChangeListener. onTouchEvent calls it without a null
     * check, so a listener must be set before the first touch.
     */
    private OnSeekBarChangeListener changeListener;

    public HorizontalSeekBar (Context context) {
        super(context);
        this.setThumb(ContextCompat.getDrawable(context, R.drawable.scrubber_control));
        this.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.scrubber_progress));
        // setSplitTrack only exists from API 21, hence the guard. With it off, the track is drawn
        // unbroken under the thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setSplitTrack(false);
            this.setBackground(null);
        }
    }
    public HorizontalSeekBar (Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setThumb(ContextCompat.getDrawable(context, R.drawable.scrubber_control));
        this.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.scrubber_progress));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setSplitTrack(false);
            this.setBackground(null);
        }
    }
    public HorizontalSeekBar (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setThumb(ContextCompat.getDrawable(context, R.drawable.scrubber_control));
        this.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.scrubber_progress));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setSplitTrack(false);
            this.setBackground(null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                invalidate();
                changeListener.onStartTrackingTouch(this);
                changeListener.onProgressChanged(this, (int)progressFromEvent(event), true);
                ViewParent p = getParent();
                if (p != null) {
                    // Keeps a scrolling or paging parent from taking over the drag once it has
                    // started.
                    p.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                changeListener.onProgressChanged(this, (int) progressFromEvent(event), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                invalidate();
                changeListener.onStopTrackingTouch(this);
                break;
        }
        // Every event is consumed while the bar is enabled, so the base SeekBar's own touch
        // handling never runs.
        return true;
    }
    @Override
    public final void setOnSeekBarChangeListener(OnSeekBarChangeListener listener){
        changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }
    /**
     * Clamps x to the padded track and scales it to 0..max. For example, with width 500, paddings
     * 25 and 25 and x 275, scale is 250/450 ≈ 0.556. With max 100 that gives 55.6, so the bar is
     * set to 55 and 55.6 is returned for the caller to truncate.
     */
    private float progressFromEvent(MotionEvent event){
        int width = getWidth();
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int x = (int) event.getX();
        float scale;
        if (x < pLeft) {
            scale = 0.0f;
        }
        else if (x > width - pRight) {
            scale = 1.0f;
        }
        else {
            scale = (float)(x - pLeft) / (float)(width - pLeft - pRight);
        }
        float progress = scale * getMax();
        setProgress((int) progress);
        return progress;
    }
}
