/*
 * Wraps the list of ServiceStopsModel entries under the results key.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ServiceStopsResponseModel {
    @Expose
    public ArrayList<ServiceStopsModel> results;
}
