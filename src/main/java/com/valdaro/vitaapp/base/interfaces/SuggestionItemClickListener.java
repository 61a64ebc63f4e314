package com.valdaro.vitaapp.base.interfaces;

/**
 * Callback with a single int value passed as key.
 */
public interface SuggestionItemClickListener {
    void onSuggestionItemClickListener(int key);
}
