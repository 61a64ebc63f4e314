/*
 * Wraps one ServiceLocation under the results key of a response.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class ServiceLocationDataResult {
    @Expose
    public ServiceLocation results;
}
