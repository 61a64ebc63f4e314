/*
 * Maps each stop state to a pair of color resource ids, a color and a text color, which are read
 * through the two getters.
 */
package com.valdaro.vitaapp.entities;

import com.valdaro.vitaapp.R;

public enum StopStatus {
    /**
     * Each constant passes color first and textColor second. NOT_CHECKED and NOT_OK each use the
     * same id for both.
     */
    NOT_CHECKED(R.color.success_stroke_color, R.color.success_stroke_color), OK(R.color.sweet_dialog_bg_color, R.color.success_stroke_color), NOT_OK(R.color.sweet_dialog_bg_color, R.color.sweet_dialog_bg_color), NOT_ATTENDED(R.color.sweet_dialog_bg_color, R.color.tab_selected_text_color);

    private final int color;
    private final int textColor;

    StopStatus(int color, int textColor) {
        this.color = color;
        this.textColor = textColor;
    }

    public int getColor() {
        return color;
    }

    public int getTextColor() {
        return textColor;
    }

}
