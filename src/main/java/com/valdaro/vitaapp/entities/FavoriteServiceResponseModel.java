/*
 * Gson wrapper whose exposed results field is parsed as a FavouriteServiceModel.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class FavoriteServiceResponseModel {
    @Expose
    public FavouriteServiceModel results;
}
