/*
 * Callback contract with one method that receives an int position.
 */
package com.valdaro.vitaapp.base.interfaces;

public interface ClickRouteInterface {
    void onClickRouteInterface(int position);
}
