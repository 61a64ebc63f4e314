/*
 * Carries the list of ServiceItem entries found under a results key. It can pass that whole list
 * through a Parcel, leaving each element's encoding to ServiceItem.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ServiceListResult implements Parcelable{
    @Expose
    public ArrayList<ServiceItem> results;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list length and then each item through ServiceItem.writeToParcel. The Parcel
        // constructor reverses this with ServiceItem.CREATOR, and a null list comes back null.
        dest.writeTypedList(results);
    }

    public ServiceListResult() {
    }

    protected ServiceListResult(Parcel in){
        results = in.createTypedArrayList(ServiceItem.CREATOR);
    }

    public static final Parcelable.Creator<ServiceListResult> CREATOR = new Parcelable.Creator<ServiceListResult>() {

        @Override
        public ServiceListResult createFromParcel(Parcel in) {
            return new ServiceListResult(in);
        }

        @Override
        public ServiceListResult[] newArray(int size) {
            return new ServiceListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
