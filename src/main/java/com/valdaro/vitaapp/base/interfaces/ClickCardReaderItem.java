/*
 * Callback that passes an int position together with a boolean status flag.
 */
package com.valdaro.vitaapp.base.interfaces;

public interface ClickCardReaderItem {
    void onClickCardReaderItem(int position, boolean status);
}
