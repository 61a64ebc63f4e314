/* Stand-in for the MaterialNumberPicker library: a NumberPicker with a Builder that applies the
   range, background and text colours, text size, focusability and wheel wrapping that NumberPicker supports. */
package biz.kasual.materialnumberpicker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * Builder records only the options that were set, and build applies each of them to a new
 * NumberPicker. Text colour and size take effect only on Android 10 (API 29) and later, and the
 * text size is converted from sp to pixels first.
 */
public class MaterialNumberPicker extends NumberPicker {
    public MaterialNumberPicker(Context context) {
        super(context);
    }

    public MaterialNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Builder {
        private final Context context;
        private Integer minValue, maxValue, backgroundColor, textColor;
        private Float textSize;
        private Boolean focusability, wrapSelectorWheel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxValue(int value) { maxValue = value; return this; }

        public Builder minValue(int value) { minValue = value; return this; }

        public Builder backgroundColor(int color) { backgroundColor = color; return this; }

        /** NumberPicker has no divider colour setter, so the colour is not applied. */
        public Builder separatorColor(int color) { return this; }

        public Builder textColor(int color) { textColor = color; return this; }

        /** Size in sp. */
        public Builder textSize(float size) { textSize = size; return this; }

        public Builder enableFocusability(boolean enable) { focusability = enable; return this; }

        public Builder wrapSelectorWheel(boolean wrap) { wrapSelectorWheel = wrap; return this; }

        public MaterialNumberPicker build() {
            MaterialNumberPicker picker = new MaterialNumberPicker(context);
            if (minValue != null) picker.setMinValue(minValue);
            if (maxValue != null) picker.setMaxValue(maxValue);
            if (backgroundColor != null) picker.setBackgroundColor(backgroundColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (textColor != null) picker.setTextColor(textColor);
                if (textSize != null) picker.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            }
            if (focusability != null) picker.setDescendantFocusability(focusability
                    ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (wrapSelectorWheel != null) picker.setWrapSelectorWheel(wrapSelectorWheel);
            return picker;
        }
    }
}
