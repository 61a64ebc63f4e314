/*
 * Holds a latitude and longitude as boxed Doubles and parcels them. Both values go through
 * writeValue and readValue, which tag each value with its type. A null coordinate therefore comes
 * back as null instead of failing on unboxing.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class LocationItem implements Parcelable {
    @Expose
    public Double latitude;
    @Expose
    public Double longitude;




    /*********************** Parcel code segment */


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude is written before longitude, and the Parcel constructor reads them in that same
        // order.
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);

    }

    /**
     * Leaves both coordinates null.
     */
    public LocationItem() {
    }

    protected LocationItem(Parcel in) {
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());

    }

    public static final Creator<LocationItem> CREATOR = new Creator<LocationItem>() {
        @Override
        public LocationItem createFromParcel(Parcel source) {
            return new LocationItem(source);
        }

        @Override
        public LocationItem[] newArray(int size) {
            return new LocationItem[size];
        }
    };
}
