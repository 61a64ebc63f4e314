package com.valdaro.vitaapp.base.interfaces;

/**
 * Callback with a single int value passed as position.
 */
public interface SuggestionItemClickListener {
    void onSuggestionItemClickListener(int position);
}
