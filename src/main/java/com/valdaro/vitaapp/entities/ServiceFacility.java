/*
 * Holds a facility's id, name, phone, mail and image as parsed by Gson, and parcels them in
 * declaration order. The id is a primitive int, so an absent JSON value becomes 0. The four
 * strings may be null, and writeString/readString carry null through unchanged.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ServiceFacility implements Parcelable {
    @Expose public int facility_id;
    @Expose public String facility_name;
    @Expose public String facility_phone;
    @Expose public String facility_mail;
    @Expose public String facility_image;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(facility_id);
        dest.writeString(facility_name);
        dest.writeString(facility_phone);
        dest.writeString(facility_mail);
        dest.writeString(facility_image);
    }

    public ServiceFacility() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them.
     */
    protected ServiceFacility(Parcel in) {
        facility_id = in.readInt();
        facility_name = in.readString();
        facility_phone = in.readString();
        facility_mail = in.readString();
        facility_image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceFacility> CREATOR = new Creator<ServiceFacility>() {
        @Override
        public ServiceFacility createFromParcel(Parcel in) {
            return new ServiceFacility(in);
        }

        @Override
        public ServiceFacility[] newArray(int size) {
            return new ServiceFacility[size];
        }
    };
}
