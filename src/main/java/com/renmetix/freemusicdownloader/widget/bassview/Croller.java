package com.renmetix.freemusicdownloader.widget.bassview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial with steps 0..MAX over a half-turn arc (left, over the top, to the right); the knob
 * face is an image the fragment turns 18 degrees per step. Turning it by touch or setProgress
 * reports each new step to the listener.
 */
public class Croller extends View {
    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    /** Steps; the service takes step × 100 as strength (0..1000). */
    public static final int MAX = 10;

    public int progress;
    public onProgressChangedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arc = new RectF();

    public Croller(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        // Setting the same step again neither redraws nor calls the listener, so a drag within one
        // step reports only once.
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled dial is dimmed to 40% opacity.
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // At 80% of the smaller half-size, the round-capped stroke stays inside the view.
        float radius = Math.min(cx, cy) * 0.8f;
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(radius * 0.12f);
        paint.setColor(Color.LTGRAY);
        // Angles run clockwise from 3 o'clock: starting at 180 (9 o'clock), a 180-degree sweep
        // passes 12 o'clock and ends at 3 o'clock.
        canvas.drawArc(arc, 180, 180, false, paint);
        paint.setColor(Color.parseColor("#ff592f"));
        // Sweep for the step: with progress 4, 180 × 4 / 10 = 72 degrees.
        canvas.drawArc(arc, 180, 180f * progress / MAX, false, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Down, move and up all set the step; a cancel keeps the last one.
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            setProgress(progressAt(event.getX(), event.getY()));
        }
        return true;
    }

    /** Step for a touch point: its angle round the centre; below the centre it sticks to the near end. */
    public int progressAt(float x, float y) {
        // Screen y grows downward, so points above the centre give -180 (left) through -90 (top)
        // to 0 (right).
        double deg = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        if (deg >= 0) {
            // Below the centre, the right quarter (0..90) sticks to MAX and the left quarter
            // sticks to 0.
            return deg < 90 ? MAX : 0;
        }
        // For example, the top (-90) gives 90 / 180 × 10 = 5, and -36 gives 8.
        return (int) Math.round((deg + 180) / 180 * MAX);
    }
}
