/*
 * Address record parsed by Gson, holding latitude and longitude as strings together with a
 * formatted address. Parcelable lets it be passed between Android components, with the three
 * strings read back in their written order.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class FacilityAddressItem implements Parcelable {
    /**
     * Coordinates are kept as strings as received, so any numeric use requires parsing them first.
     */
    @Expose
    public String latitude;
    @Expose
    public String longitude;
    @Expose
    public String formatted_address;


    /**
     * The only constructor shown takes a Parcel. Its reads must match the order in writeToParcel:
     * latitude, longitude, formatted_address.
     */
    protected FacilityAddressItem(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
        formatted_address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null.
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(formatted_address);
    }


    public static final Creator<FacilityAddressItem> CREATOR = new Creator<FacilityAddressItem>() {
        @Override
        public FacilityAddressItem createFromParcel(Parcel in) {
            return new FacilityAddressItem(in);
        }

        @Override
        public FacilityAddressItem[] newArray(int size) {
            return new FacilityAddressItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
