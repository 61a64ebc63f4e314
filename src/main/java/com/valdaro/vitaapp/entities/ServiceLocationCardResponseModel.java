/*
 * Wraps one ServiceLocationCardModel under the results key of a response.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class ServiceLocationCardResponseModel {
    @Expose
    public ServiceLocationCardModel results;
}
