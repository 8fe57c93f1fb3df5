/*
 * Turns a stock SeekBar on its side: measuring and sizing swap width and height, drawing rotates
 * the canvas, and touches are handled here instead of by SeekBar. A touch's y becomes a level
 * through progressAt and is applied with setProgress. The wrapped listener reports those changes
 * as user changes because tracking is true from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
 */
package com.renmetix.freemusicdownloader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn bottom-to-top, range 0..3000 (1500 = flat band). Drags report fromUser = true;
 * setProgress from code (presets, animations) reports false.
 */
public class VerticalSeekBar extends SeekBar {
    /**
     * The caller's listener: touches call its start and stop methods directly, and the wrapper
     * below forwards only progress changes to it.
     */
    public OnSeekBarChangeListener listener;
    public boolean tracking;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(3000);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // SeekBar.setProgress(int) reports fromUser false, so a drag's own changes would
                // look like code changes without the tracking flag.
                listener.onProgressChanged(seekBar, progress, fromUser || tracking);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // SeekBar lays its track out for a horizontal bar, so it gets the swapped size: a 40×300
        // view is laid out as 300 wide and 40 high.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measures with the specs swapped and then swaps the result back, so a bar SeekBar
        // measures as 300 by 40 takes 40 by 300 on screen.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        // Together these map a track point x to screen y = height − x, so progress 0 is drawn at
        // the bottom and max at the top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Lays the thumb out again for the new progress in the rotated frame.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over a vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                tracking = true;
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // fall through: the touch point sets the level at once
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                setProgress(progressAt(event.getY()));
                // fall through
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        // Consumes every event while enabled, so this view keeps getting the MOVE and UP events of
        // its own gesture.
        return true;
    }

    /** Top of the bar = max, bottom = 0. */
    public int progressAt(float y) {
        // Example: height 300, y 75 gives 3000 − 750 = 2250.
        int progress = getMax() - (int) (getMax() * y / getHeight());
        // A drag past the top gives more than 3000 and one past the bottom a negative value; both
        // are clamped.
        return Math.max(0, Math.min(getMax(), progress));
    }
}
