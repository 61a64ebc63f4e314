/*
 * Holds a single string results value that Gson picks up through @Expose.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class ImageResponseResponseModel {

    @Expose
    public String results;

}
