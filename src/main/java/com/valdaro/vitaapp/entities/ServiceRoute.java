/*
 * Holds a route between an origin and a destination, with waypoint strings, legs, an overall path,
 * a day period and origin and destination coordinates as strings, and can be parcelled.
 * writeToParcel and the Parcel constructor share one fixed order in which legs come last, after
 * the four coordinate strings rather than in declaration order, so both must change together.
 * Getters and setters expose every field directly and return the stored lists themselves, so
 * changes made through them affect this route.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ServiceRoute implements Parcelable {
    @Expose
    public String origin;
    @Expose
    public String destination;
    @Expose
    public ArrayList<String> waypoints;
    @Expose
    public ArrayList<ServiceLegsItem> legs;
    @Expose
    public String path;
    @Expose
    public Double day_period;
    @Expose
    public String originlatitude;
    @Expose
    public String originlongitude;
    @Expose
    public String destinationlatitude;
    @Expose
    public String destinationlongitude;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        // A null waypoint list is written as a -1 length and read back as null by
        // createStringArrayList.
        dest.writeStringList(this.waypoints);
        dest.writeString(this.path);
        // writeValue tags the value with its type, so a null day_period survives and readValue
        // restores it as null. The matching cast in the constructor expects a Double.
        dest.writeValue(this.day_period);
        dest.writeString(this.originlatitude);
        dest.writeString(this.originlongitude);
        dest.writeString(this.destinationlatitude);
        dest.writeString(this.destinationlongitude);

        // Legs go last, each encoded by ServiceLegsItem.writeToParcel, so the constructor must
        // read them last too.
        dest.writeTypedList(legs);
    }

    /**
     * Creates an empty route with every field null, to be filled through the setters.
     */
    public ServiceRoute() {
    }

    protected ServiceRoute(Parcel in){
        this.origin = in.readString();
        this.destination = in.readString();
        this.waypoints = in.createStringArrayList();
        this.path = in.readString();
        // Pairs with writeValue. Passing Double's class loader lets readValue rebuild the boxed
        // value, and a value written as null returns null.
        this.day_period = (Double) in.readValue(Double.class.getClassLoader());
        this.originlatitude = in.readString();
        this.originlongitude = in.readString();
        this.destinationlatitude = in.readString();
        this.destinationlongitude = in.readString();
        legs = in.createTypedArrayList(ServiceLegsItem.CREATOR);
    }

    public static final Parcelable.Creator<ServiceRoute> CREATOR = new Parcelable.Creator<ServiceRoute>() {
        @Override
        public ServiceRoute createFromParcel(Parcel source) {return new ServiceRoute(source);}

        @Override
        public ServiceRoute[] newArray(int size) {return new ServiceRoute[size];}
    };

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this route.
     */
    public ArrayList<String> getWaypoints() {
        return waypoints;
    }

    public void setWaypoints(ArrayList<String> waypoints) {
        this.waypoints = waypoints;
    }

    /**
     * Also returns the stored list, which may be null after unparcelling a null list.
     */
    public ArrayList<ServiceLegsItem> getLegs() {
        return legs;
    }

    public void setLegs(ArrayList<ServiceLegsItem> legs) {
        this.legs = legs;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Double getDay_period() {
        return day_period;
    }

    public void setDay_period(Double day_period) {
        this.day_period = day_period;
    }

    public String getOriginlatitude() {
        return originlatitude;
    }

    public void setOriginlatitude(String originlatitude) {
        this.originlatitude = originlatitude;
    }

    public String getOriginlongitude() {
        return originlongitude;
    }

    public void setOriginlongitude(String originlongitude) {
        this.originlongitude = originlongitude;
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

    @Override
    public int describeContents() {
        return 0;
    }
}
