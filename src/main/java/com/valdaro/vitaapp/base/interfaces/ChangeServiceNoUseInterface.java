/*
 * Callback contract with one no-argument method that implementers react to when invoked.
 */
package com.valdaro.vitaapp.base.interfaces;

public interface ChangeServiceNoUseInterface {
    void onChangeServiceNoUseInterface();
}
