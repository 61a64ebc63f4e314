/*
 * Has the same five fields and Parcel layout as the address model, plus a public constructor that
 * sets all of them. Callers can fill one in directly, for example new
 * ProfileAddressRequestModel(12, text, "41.0", "29.0", true).
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ProfileAddressRequestModel implements Parcelable {
    @Expose
    public int personnel_id;
    @Expose
    public String address;
    @Expose
    public String latitude;
    @Expose
    public String longitude;
    @Expose
    public boolean status;

    /**
     * Stores the arguments as given. Latitude and longitude stay strings, so no range or number
     * format is checked here.
     */
    public ProfileAddressRequestModel(int personnel_id, String address, String latitude, String longitude, boolean status) {
        this.personnel_id = personnel_id;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.status = status;
    }

    protected ProfileAddressRequestModel(Parcel in) {
        personnel_id = in.readInt();
        address = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        // Status is read from a single byte, and any nonzero value becomes true.
        status = in.readByte() != 0;
    }

    public static final Creator<ProfileAddressRequestModel> CREATOR = new Creator<ProfileAddressRequestModel>() {
        @Override
        public ProfileAddressRequestModel createFromParcel(Parcel in) {
            return new ProfileAddressRequestModel(in);
        }

        @Override
        public ProfileAddressRequestModel[] newArray(int size) {
            return new ProfileAddressRequestModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keeps the order the Parcel constructor reads: int, address, latitude, longitude, then
        // status written as 1 or 0.
        parcel.writeInt(personnel_id);
        parcel.writeString(address);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeByte((byte) (status ? 1 : 0));
    }
}
