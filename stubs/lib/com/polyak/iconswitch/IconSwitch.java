/* Stand-in for the IconSwitch library's two-state switch: a FrameLayout showing a left and a right
   half, the checked half highlighted; a click toggles it and notifies the listener. */
package com.polyak.iconswitch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class IconSwitch extends FrameLayout {
    public enum Checked { LEFT, RIGHT }

    public interface CheckedChangeListener {
        void onCheckChanged(Checked current);
    }

    private final View leftHalf;
    private final View rightHalf;
    private Checked checked = Checked.LEFT;
    private CheckedChangeListener listener;

    public IconSwitch(Context context) {
        this(context, null);
    }

    public IconSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = Math.round(32 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        leftHalf = new View(context);
        rightHalf = new View(context);
        row.addView(leftHalf, new LinearLayout.LayoutParams(0, height, 1f));
        row.addView(rightHalf, new LinearLayout.LayoutParams(0, height, 1f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
        showState();
    }

    public Checked getChecked() {
        return checked;
    }

    /** Changes the state; the listener hears of it only when the state actually changes. */
    public void setChecked(Checked newChecked) {
        if (newChecked == null || newChecked == checked) return;
        checked = newChecked;
        showState();
        if (listener != null) listener.onCheckChanged(checked);
    }

    public void toggle() {
        setChecked(checked == Checked.LEFT ? Checked.RIGHT : Checked.LEFT);
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    private void showState() {
        // Two grey shades mark the checked half here, whereas the library draws its left and right
        // icons under a sliding thumb.
        leftHalf.setBackgroundColor(checked == Checked.LEFT ? Color.DKGRAY : Color.LTGRAY);
        rightHalf.setBackgroundColor(checked == Checked.RIGHT ? Color.DKGRAY : Color.LTGRAY);
    }
}
