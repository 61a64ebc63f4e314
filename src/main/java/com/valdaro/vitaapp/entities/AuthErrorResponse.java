/*
 * Gson model carrying one exposed error_description string from an error response.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class AuthErrorResponse {

    @Expose
    public String error_description;
}
