/*
 * Gson model of one location sample, with latitude and longitude kept as strings and two ints for
 * index and speed. Parcelable lets the sample be passed between Android components. The Parcel
 * constructor reads the two strings and then the two ints, in the same order writeToParcel writes
 * them.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class GeoLocationItem implements Parcelable {
    @Expose
    public String latitude;
    @Expose
    public String longitude;

    @Expose
    public int index;
    @Expose
    public int speed;

    /**
     * The read order must match writeToParcel exactly. Index and speed are primitive ints, so each
     * always comes back as a number, never null.
     */
    protected GeoLocationItem(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
        index = in.readInt();
        speed = in.readInt();
    }

    public static final Creator<GeoLocationItem> CREATOR = new Creator<GeoLocationItem>() {
        @Override
        public GeoLocationItem createFromParcel(Parcel in) {
            return new GeoLocationItem(in);
        }

        @Override
        public GeoLocationItem[] newArray(int size) {
            return new GeoLocationItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null coordinate strings are written as null and read back as null.
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeInt(index);
        dest.writeInt(speed);
    }
}
