/*
 * Holds a personnel id, an address text, a latitude and a longitude kept as strings, and a status
 * flag, and moves them through a Parcel.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ProfileAddressModel implements Parcelable {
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

    protected ProfileAddressModel(Parcel in) {
        personnel_id = in.readInt();
        address = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        // The boolean travels as one byte. Any nonzero byte reads back as true, matching the 1 or
        // 0 that writeToParcel stores.
        status = in.readByte() != 0;
    }

    public static final Creator<ProfileAddressModel> CREATOR = new Creator<ProfileAddressModel>() {
        @Override
        public ProfileAddressModel createFromParcel(Parcel in) {
            return new ProfileAddressModel(in);
        }

        @Override
        public ProfileAddressModel[] newArray(int size) {
            return new ProfileAddressModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must mirror the Parcel constructor field for field: int, three strings,
        // then the status byte.
        parcel.writeInt(personnel_id);
        parcel.writeString(address);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeByte((byte) (status ? 1 : 0));
    }
}
