/*
 * A SeekBar drawn upright: the base class lays out and draws a horizontal bar whose length is the
 * view's height. onMeasure and onSizeChanged swap width and height before the base class sees
 * them, and onDraw rotates the canvas a quarter turn to match. Touches are read along y and
 * inverted, so the top end is max and the bottom is zero. Each progress change re-runs the size
 * layout. The listener is handled as in the horizontal bar.
 */
package com.mibeza.soundplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.SeekBar;

import com.mibeza.soundplayer.free.R;

public class VerticalSeekBar extends SeekBar {
    private OnSeekBarChangeListener changeListener;

    public VerticalSeekBar (Context context) {
        super(context);
        this.setThumb(ContextCompat.getDrawable(context, R.drawable.scrubber_control));
        this.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.scrubber_progress));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setSplitTrack(false);
            this.setBackground(null);
        }
    }
    public VerticalSeekBar (Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setThumb(ContextCompat.getDrawable(context, R.drawable.scrubber_control));
        this.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.scrubber_progress));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setSplitTrack(false);
            this.setBackground(null);
        }
    }
    public VerticalSeekBar (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setThumb(ContextCompat.getDrawable(context, R.drawable.scrubber_control));
        this.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.scrubber_progress));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setSplitTrack(false);
            this.setBackground(null);
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        // Turning the canvas -90 degrees and shifting it by the height maps the base class's
        // left-to-right track onto the view from bottom to top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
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
        return true;
    }
    @Override
    public final void setOnSeekBarChangeListener(OnSeekBarChangeListener listener){
        changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the specs swapped, the base class measures its width as the bar's length. Swapping
        // the result back gives the upright view its size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are passed swapped, so the base class lays out its drawables for a bar as long as
        // the view is tall.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    /**
     * Same clamping as the horizontal bar, but along y over the height, then inverted. For
     * example, with height 500, paddings 25 and 25 and y 125, scale is 100/450 ≈ 0.222. With max
     * 100, progress is 100 − 22.2 = 77.8, and the bar is set to 77.
     */
    private float progressFromEvent(MotionEvent event){
        int width = getHeight();
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int x = (int) event.getY();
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
        float progress = getMax() - scale * getMax();
        setProgress((int)progress);
        return progress;
    }
    @Override
    public final void setProgress(int p) {
        super.setProgress(p);
        // Re-runs the swapped size layout with the current size, so the base class recomputes its
        // drawable bounds after every progress change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
