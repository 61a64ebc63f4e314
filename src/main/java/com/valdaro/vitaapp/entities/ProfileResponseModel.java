/*
 * Wraps a single profile under a results field for Gson.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class ProfileResponseModel {
    @Expose
    public ProfileModel results;
}
