/*
 * Maps a response whose results is a single int. If the value is absent, the field keeps its
 * default of 0.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class SaveStopNodeDataResponse {
    @Expose
    public int results;
}
