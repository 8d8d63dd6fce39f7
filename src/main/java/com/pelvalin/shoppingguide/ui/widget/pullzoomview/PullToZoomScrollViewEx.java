package com.pelvalin.shoppingguide.ui.widget.pullzoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose header (first child of its content) grows when pulled down at the top and
 * springs back to its resting height on release.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private int headerHeight = -1;
    private float downY;
    private boolean zooming;

    public PullToZoomScrollViewEx(Context context) {
        super(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderLayoutParams(ViewGroup.LayoutParams lp) {
        View header = getHeaderView();
        if (header != null) header.setLayoutParams(lp);
        headerHeight = lp.height;
    }

    private View getHeaderView() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) return null;
        ViewGroup content = (ViewGroup) getChildAt(0);
        return content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            zooming = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View header = getHeaderView();
        if (header == null) return super.onTouchEvent(ev);
        if (headerHeight < 0) headerHeight = header.getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!zooming && getScrollY() == 0 && ev.getY() > downY) {
                    zooming = true;
                    downY = ev.getY();
                }
                if (zooming) {
                    float pull = ev.getY() - downY;
                    if (pull > 0) {
                        setHeaderHeight(header, headerHeight + (int) (pull / 2));
                        return true;
                    }
                    zooming = false;
                    setHeaderHeight(header, headerHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    zooming = false;
                    springBack(header);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void springBack(final View header) {
        ValueAnimator animator = ValueAnimator.ofInt(header.getLayoutParams().height, headerHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight(header, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private static void setHeaderHeight(View header, int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }
}
