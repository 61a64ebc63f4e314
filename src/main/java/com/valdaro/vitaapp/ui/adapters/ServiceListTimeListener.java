/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package com.valdaro.vitaapp.ui.adapters;

public interface ServiceListTimeListener {
    void onServiceListTimeListener();
}
