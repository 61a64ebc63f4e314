/*
 * Gson model whose only exposed field, results, holds a single string.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class ChangePasswordResponseModel {
    @Expose
    public String results;
}
