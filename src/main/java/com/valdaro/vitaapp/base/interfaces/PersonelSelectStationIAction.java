/*
 * Callback contract with one method that receives an int position.
 */
package com.valdaro.vitaapp.base.interfaces;

public interface PersonelSelectStationIAction {
    void onPersonelSelectStationIAction(int position);
}
