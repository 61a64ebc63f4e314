package com.valdaro.vitaapp.base.interfaces;

/**
 * Callback with a single int value passed as position.
 */
public interface ServiceListItemClickListener {
    void onServiceListItemClickListener(int position);
}
