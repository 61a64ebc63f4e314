/* Stand-in for SweetAlertDialog's ProgressHelper: keeps the progress bar colour the app sets. */
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

public class ProgressHelper {
    private int barColor;

    public void setBarColor(int color) {
        barColor = color;
    }

    public int getBarColor() {
        return barColor;
    }
}
