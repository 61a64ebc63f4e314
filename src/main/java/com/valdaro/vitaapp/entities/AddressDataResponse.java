/*
 * Gson wrapper whose exposed results field is parsed as a SecondFactorAuthData object.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class AddressDataResponse {
    @Expose
    public SecondFactorAuthData results;
}
