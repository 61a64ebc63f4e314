/*
 * Describes a coordinator by id, name, surname, phone, image and a list of OwnerDocument, filled
 * by Gson and moved through parcels. writeToParcel writes these six fields in declaration order,
 * and the Parcel constructor reads them back in the same order. The id goes through writeValue, so
 * null survives. The documents list is written with writeTypedList and rebuilt with
 * OwnerDocument.CREATOR.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ServiceCoordinator implements Parcelable {
    /**
     * The id is a Double, so an id of 42 arrives from Gson as 42.0.
     */
    @Expose public Double coordinator_id;
    @Expose public String coordinator_name;
    @Expose public String coordinator_surname;
    @Expose public String coordinator_phone;
    @Expose public String coordinator_image;
    @Expose public ArrayList<OwnerDocument> documents;



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(coordinator_id);
        dest.writeString(coordinator_name);
        dest.writeString(coordinator_surname);
        dest.writeString(coordinator_phone);
        dest.writeString(coordinator_image);
        // writeTypedList writes a count and then each OwnerDocument through its own writeToParcel.
        // A null list becomes count -1 and is read back as null.
        dest.writeTypedList(documents);
    }

    public ServiceCoordinator() {
    }

    protected ServiceCoordinator(Parcel in) {
        coordinator_id = (Double) in.readValue(Double.class.getClassLoader());
        coordinator_name = in.readString();
        coordinator_surname = in.readString();
        coordinator_phone = in.readString();
        coordinator_image = in.readString();
        documents = in.createTypedArrayList(OwnerDocument.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceCoordinator> CREATOR = new Creator<ServiceCoordinator>() {
        @Override
        public ServiceCoordinator createFromParcel(Parcel in) {
            return new ServiceCoordinator(in);
        }

        @Override
        public ServiceCoordinator[] newArray(int size) {
            return new ServiceCoordinator[size];
        }
    };
}
