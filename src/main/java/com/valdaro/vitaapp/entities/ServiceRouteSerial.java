package com.valdaro.vitaapp.entities;

import java.io.Serializable;

/**
 * One station of a service's route, passed between screens as a Serializable extra: the station's
 * name and coordinates (destination), where the route starts (origin) and the day period.
 */
public class ServiceRouteSerial implements Serializable {
    private String destination;
    private String destinationlatitude;
    private String destinationlongitude;
    private String originlatitude;
    private String originlongitude;
    private Double day_period;

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationlatitude() {
        return destinationlatitude;
    }

    public void setDestinationlatitude(String destinationlatitude) {
        this.destinationlatitude = destinationlatitude;
    }

    public String getDestinationlongitude() {
        return destinationlongitude;
    }

    public void setDestinationlongitude(String destinationlongitude) {
        this.destinationlongitude = destinationlongitude;
    }

    public void setOriginlatitude(String originlatitude) {
        this.originlatitude = originlatitude;
    }

    public void setOriginlongitude(String originlongitude) {
        this.originlongitude = originlongitude;
    }

    public Double getDay_period() {
        return day_period;
    }

    public void setDay_period(Double day_period) {
        this.day_period = day_period;
    }
}
