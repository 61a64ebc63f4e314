package com.valdaro.vitaapp.base.interfaces;

/**
 * Callback with a single int value passed as pageCount.
 */
public interface SelectHourListener {
    void onSelectHourListener(int pageCount);
}
