/*
 * Gson model whose only exposed field, results, carries a string payload.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class AboutResult {
    @Expose
    public String results;
}
