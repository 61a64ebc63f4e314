/*
 * Wraps one GetFavoriteServiceModel in a results field for Gson.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class GetFavoriteServiceResponseModel {

    @Expose
    public GetFavoriteServiceModel results;
}
