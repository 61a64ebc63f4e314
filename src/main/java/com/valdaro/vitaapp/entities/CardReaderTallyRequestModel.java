package com.valdaro.vitaapp.entities;

/**
 * Body of cardreader/tally/data: the driver's service and the position of the registration.
 */
public class CardReaderTallyRequestModel {
    public String latitude;
    public String longitude;
    public int service_id;
    public int driver_id;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }
}
