/*
 * Top-level Gson target whose results field holds the parsed list of stops.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

import java.util.List;

public class StopResponse {
    @Expose
    public List<StopResponseAuthData> results;
}
