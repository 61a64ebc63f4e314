/*
 * Callback that receives a String key rather than an int position.
 */
package com.valdaro.vitaapp.base.interfaces;

public interface PersonnelServiceListClickListener {
    void onPersonnelServiceListClickListener(String key);
}
