/*
 * Callback contract with one method that receives a single int, mainPos.
 */
package com.valdaro.vitaapp.base.interfaces;

public interface SearchClickInterface {
    void onSearchClickInterface(int mainPos);
}
