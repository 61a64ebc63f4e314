package com.valdaro.vitaapp.base.interfaces;

/**
 * Callback with two ints: an item position and mainPos.
 */
public interface ServiceChangeItemClick {
    void onServiceChangeItemClick(int position, int mainPos);
}
