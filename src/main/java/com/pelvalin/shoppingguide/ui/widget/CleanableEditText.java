/*
 * A grey oval, sized 16dp by screen density, is set as the right compound drawable while the field
 * holds text and removed when it is empty. A text watcher refreshes it after every edit, and a
 * touch released over it empties the field. The left, top and bottom drawables set elsewhere are
 * kept each time.
 */
package com.pelvalin.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** EditText with a clear control on the right, shown only while it holds text. */
public class CleanableEditText extends EditText {

    private GradientDrawable clearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Converts 16dp to pixels: at density 2.0 the oval is 32 px.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        clearDrawable = new GradientDrawable();
        clearDrawable.setShape(GradientDrawable.OVAL);
        clearDrawable.setColor(Color.GRAY);
        clearDrawable.setSize(size, size);
        // setCompoundDrawables draws with the drawable's own bounds, so without this line the oval
        // would have zero size.
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearDrawable();
            }
        });
        // The super constructor may already have set text from XML before the watcher existed, so
        // the control is shown for that text here.
        updateClearDrawable();
    }

    private void updateClearDrawable() {
        Drawable[] d = getCompoundDrawables();
        // Slots are left, top, right, bottom; only the right one changes.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // The hit area runs from the right edge, less padding and oval width, to the view width:
        // with width 300, padding 20 and oval 32, x must fall in 248..300.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()
                && event.getX() <= getWidth()) {
            // Emptying the text fires the watcher, which hides the control; returning true keeps
            // the release from reaching EditText.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
