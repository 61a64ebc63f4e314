/*
 * Groups the location data for one service: nodes, geolocation points, times, route path, progress
 * percentage, estimated arrival, message, facility address, service details and parent type. It
 * has Gson annotations but no parcel support, unlike most classes beside it.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ServiceLocation {
    @Expose
    public ArrayList<ServiceNodeItem> service_nodes;
    @Expose
    public ArrayList<GeoLocationItem> geolocation;
    @Expose
    public ServiceTimesModel service_times;
    @Expose
    public Double day_period;
    @Expose
    public String route_path;
    @Expose
    public Integer percentage;
    @Expose
    public Integer estimated_arrival_time;
    @Expose
    public String location_message;
    @Expose
    public FacilityAddressItem facility_address;
    @Expose
    public ServiceLocationServiceModel service;
    @Expose
    public boolean location_appearance;

    @Expose
    public int service_parent_type;

}
