/*
 * Describes one stop node with a name, surname, boarding time, a latitude and longitude stored as
 * strings, and a day-period flag. It is parcelled field by field in declaration order.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ServiceNodeItem implements Parcelable {
    @Expose
    public String node_name;
    @Expose
    public String node_surname;
    @Expose
    public String boarding_time;
    /**
     * Coordinates are kept as strings, so any numeric use needs parsing, and a null or malformed
     * value must be handled by the caller.
     */
    @Expose
    public String latitude;
    @Expose
    public String longitude;
    @Expose
    public boolean dayperiod;

    /**
     * Creates an empty node with null strings and dayperiod false.
     */
    public ServiceNodeItem() {

    }

    protected ServiceNodeItem(Parcel in) {
        node_name = in.readString();
        node_surname = in.readString();
        boarding_time = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        // Reads the flag byte written last by writeToParcel; any non-zero byte means true.
        dayperiod = in.readByte() != 0;
    }

    public static final Creator<ServiceNodeItem> CREATOR = new Creator<ServiceNodeItem>() {
        @Override
        public ServiceNodeItem createFromParcel(Parcel in) {
            return new ServiceNodeItem(in);
        }

        @Override
        public ServiceNodeItem[] newArray(int size) {
            return new ServiceNodeItem[size];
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
        dest.writeByte((byte) (dayperiod ? 1 : 0));
    }
}
