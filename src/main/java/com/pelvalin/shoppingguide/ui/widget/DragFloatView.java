/*
 * The view moves by translation, not by layout position. Offsets come from raw screen coordinates,
 * so moving the view does not shift the reference point. A touch becomes a drag once it passes the
 * system touch slop on either axis. Only then does onInterceptTouchEvent take the gesture from
 * children, so a tap still reaches a child. start records the finger and the translation at each
 * down, and moveTo keeps the view inside its parent.
 */
package com.pelvalin.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/** A floating layout the user drags with a finger; a touch without a drag is a click. */
public class DragFloatView extends RelativeLayout {

    private final int touchSlop;
    /**
     * Finger position and translation at the last down.
     */
    private float downX, downY, startTransX, startTransY;
    private boolean dragging;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && beyondSlop(ev)) dragging = true;
                break;
        }
        // Once true, the rest of the gesture comes to onTouchEvent and the child gets a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                // Claiming the down brings the later events here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && beyondSlop(ev)) dragging = true;
                // Down at raw x 100 with translation 0 and the finger now at 160 gives tx 60.
                if (dragging) moveTo(startTransX + ev.getRawX() - downX, startTransY + ev.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                // Only a touch that never passed the slop counts as a click.
                if (!dragging) performClick();
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void start(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();
        startTransX = getTranslationX();
        startTransY = getTranslationY();
        dragging = false;
    }

    private boolean beyondSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
    }

    /** Applies the translation, clamped so the view stays inside its parent. */
    private void moveTo(float tx, float ty) {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // With left 50, right 150 and parent width 400, tx stays within -50..250.
            tx = clamp(tx, -getLeft(), parent.getWidth() - getRight());
            ty = clamp(ty, -getTop(), parent.getHeight() - getBottom());
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }

    private static float clamp(float v, float min, float max) {
        // When the view is larger than its parent, max falls below min and min wins, so the view
        // stays aligned to the left or top edge.
        return max < min ? min : Math.max(min, Math.min(max, v));
    }
}
