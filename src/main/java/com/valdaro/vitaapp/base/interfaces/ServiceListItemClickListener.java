package com.valdaro.vitaapp.base.interfaces;

/**
 * Callback with a single int value passed as KEY.
 */
public interface ServiceListItemClickListener {
    void onServiceListItemClickListener(int KEY);
}
