/*
 * Callback contract with one method that receives an int position.
 */
package com.valdaro.vitaapp.base.interfaces;

public interface SurveyClickListener {
    void onSurveyClickListener(int position);
}
