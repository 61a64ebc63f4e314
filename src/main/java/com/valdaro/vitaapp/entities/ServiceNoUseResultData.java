/*
 * Wraps the list of ServiceNoUseItem entries found under the results key.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ServiceNoUseResultData {
    @Expose
    public ArrayList<ServiceNoUseItem> results;
}
