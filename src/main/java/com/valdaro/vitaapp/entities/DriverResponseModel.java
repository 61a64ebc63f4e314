/*
 * Serializable Gson model of a driver with an int id, name, surname and image path string.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DriverResponseModel implements Serializable {
    @Expose
    public int DriverId;
    @Expose
    public String DriverName;
    @Expose
    public String DriverSurname;
    @Expose
    public String ImagePath;

}
