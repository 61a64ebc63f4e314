/*
 * Request body naming a personnel's chosen stop node with its coordinates and address, each field
 * marked @Expose for Gson.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

/**
 * Body of profile/savestopnode: the chosen stop.
 */
public class StopNodeRequestModel {
    @Expose
    public int personnel_id;
    @Expose
    public int node_id;
    @Expose
    public String latitude;
    @Expose
    public String longitude;
    @Expose
    public String address;
}
