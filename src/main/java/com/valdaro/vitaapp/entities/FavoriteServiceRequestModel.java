/*
 * Request object carrying one long service_id, reachable both as a public field and through a
 * getter and setter.
 */
package com.valdaro.vitaapp.entities;

public class FavoriteServiceRequestModel {
    public long service_id;

    public long getService_id() {
        return service_id;
    }

    public void setService_id(long service_id) {
        this.service_id = service_id;
    }
}
