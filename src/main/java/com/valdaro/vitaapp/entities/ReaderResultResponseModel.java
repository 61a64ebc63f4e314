/*
 * Pairs a driver with a list of services. Because it uses Java serialization, both nested types
 * must be serializable whenever they are non-null.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class ReaderResultResponseModel implements Serializable {

    @Expose
    public DriverResponseModel driver;

    @Expose
    public ArrayList<ServicesResponseItemModel> services;
}
