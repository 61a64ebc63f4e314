package com.valdaro.vitaapp.base.interfaces;

/**
 * Callback with two ints: an item position and an action code.
 */
public interface ServiceChangeItemClick {
    void onServiceChangeItemClick(int position, int action);
}
