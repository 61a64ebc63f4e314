/*
 * Describes a driver by id, names, phone, image, licence strings, documents and rating, filled by
 * Gson and moved through parcels. Its three nullable numbers are parcelled behind a presence byte:
 * 0 means null and nothing follows, while 1 means the value follows as a double, float or int. The
 * strings and the document list sit between these numbers, in the same order on both sides.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ServiceDriver implements Parcelable {
    @Expose public Double driver_id;
    @Expose public String driver_name;
    @Expose public String driver_surname;
    @Expose public String driver_phone;
    @Expose public String driver_image;
    @Expose public String driver_license;
    @Expose public String driver_road_license;
    @Expose public ArrayList<OwnerDocument> documents;
    /**
     * driver_rate is a Float and driver_rate_count an Integer, so either can be null when the
     * driver has no rating data.
     */
    @Expose public Float driver_rate;
    @Expose public Integer driver_rate_count;

    protected ServiceDriver(Parcel in) {
        // Example: a null driver_id was written as the single byte 0. The reader then sets null
        // and goes straight to driver_name, with no double to consume.
        if (in.readByte() == 0) {
            driver_id = null;
        } else {
            driver_id = in.readDouble();
        }
        driver_name = in.readString();
        driver_surname = in.readString();
        driver_phone = in.readString();
        driver_image = in.readString();
        driver_license = in.readString();
        driver_road_license = in.readString();
        documents = in.createTypedArrayList(OwnerDocument.CREATOR);
        // If the presence bytes were skipped, a null rate would make the float read consume the
        // rate-count marker and shift every value after it.
        if (in.readByte() == 0) {
            driver_rate = null;
        } else {
            driver_rate = in.readFloat();
        }
        if (in.readByte() == 0) {
            driver_rate_count = null;
        } else {
            driver_rate_count = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the presence byte first, so a null id never reaches writeDouble, whose unboxing
        // would throw.
        if (driver_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(driver_id);
        }
        dest.writeString(driver_name);
        dest.writeString(driver_surname);
        dest.writeString(driver_phone);
        dest.writeString(driver_image);
        dest.writeString(driver_license);
        dest.writeString(driver_road_license);
        dest.writeTypedList(documents);
        if (driver_rate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(driver_rate);
        }
        // Example: a count of 12 is written as byte 1 followed by int 12, and a null count as byte
        // 0 alone.
        if (driver_rate_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(driver_rate_count);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceDriver> CREATOR = new Creator<ServiceDriver>() {
        @Override
        public ServiceDriver createFromParcel(Parcel in) {
            return new ServiceDriver(in);
        }

        @Override
        public ServiceDriver[] newArray(int size) {
            return new ServiceDriver[size];
        }
    };
}
