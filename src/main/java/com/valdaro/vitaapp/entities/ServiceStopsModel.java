/*
 * Describes a stop with name, boarding time, coordinates, distances to node and service, proximity
 * flags, a day-period flag and working hours. It is parcelled in declaration order.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ServiceStopsModel implements Parcelable {
    @Expose
    public String node_name;
    @Expose
    public String node_surname;
    @Expose
    public String boarding_time;
    @Expose
    public String latitude;
    @Expose
    public String longitude;
    /**
     * A primitive double, so a missing distance stays 0.0 and is written without a null marker.
     */
    @Expose
    public double node_distance;
    @Expose
    public double service_distance;
    @Expose
    public boolean node_close;
    @Expose
    public boolean service_close;
    @Expose
    public boolean dayperiod;
    @Expose
    public String work_hour;

    /**
     * Reads the five strings, then the two distances, then three flag bytes and finally work_hour,
     * mirroring writeToParcel. Swapping two same-typed reads would silently mix up values, for
     * example node_distance with service_distance.
     */
    protected ServiceStopsModel(Parcel in) {
        node_name = in.readString();
        node_surname = in.readString();
        boarding_time = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        node_distance = in.readDouble();
        service_distance = in.readDouble();
        node_close = in.readByte() != 0;
        service_close = in.readByte() != 0;
        dayperiod = in.readByte() != 0;
        work_hour = in.readString();
    }

    public static final Creator<ServiceStopsModel> CREATOR = new Creator<ServiceStopsModel>() {
        @Override
        public ServiceStopsModel createFromParcel(Parcel in) {
            return new ServiceStopsModel(in);
        }

        @Override
        public ServiceStopsModel[] newArray(int size) {
            return new ServiceStopsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(node_name);
        dest.writeString(node_surname);
        dest.writeString(boarding_time);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeDouble(node_distance);
        dest.writeDouble(service_distance);
        // Each boolean becomes one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (node_close ? 1 : 0));
        dest.writeByte((byte) (service_close ? 1 : 0));
        dest.writeByte((byte) (dayperiod ? 1 : 0));
        dest.writeString(work_hour);
    }
}
