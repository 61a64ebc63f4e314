/* Stand-in for SweetAlertDialog's ProgressHelper: takes the progress bar colour the app sets; the
   stand-in dialog draws no progress bar. */
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

public class ProgressHelper {
    public void setBarColor(int color) {
    }
}
