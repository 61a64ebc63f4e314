/*
 * Wraps one ServiceDetail under results and carries it through parcels. writeParcelable records
 * the detail's class name and then its own fields. readParcelable uses ServiceDetail's class
 * loader to find that class and returns null if a null detail was written.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ServiceDetailResult implements Parcelable {
    @Expose public ServiceDetail results;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.results, flags);
    }

    public ServiceDetailResult() {
    }

    protected ServiceDetailResult(Parcel in) {
        this.results = in.readParcelable(ServiceDetail.class.getClassLoader());
    }

    public static final Creator<ServiceDetailResult> CREATOR = new Creator<ServiceDetailResult>() {
        @Override
        public ServiceDetailResult createFromParcel(Parcel source) {
            return new ServiceDetailResult(source);
        }

        @Override
        public ServiceDetailResult[] newArray(int size) {
            return new ServiceDetailResult[size];
        }
    };
}
