/*
 * Gson model for a response status, pairing the text from "status" with the numeric "status_code".
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class APIResult {

    @Expose
    @SerializedName("status")
    public String STATUS;

    @Expose
    @SerializedName("status_code")
    public Integer STATUS_CODE;
}
