/*
 * Wraps a single leg path string so a route's legs can be parsed and carried inside a ServiceRoute
 * parcel. Its parcel form is just that one string.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ServiceLegsItem implements Parcelable {
    @Expose
    public String leg_path;

    /**
     * readString mirrors writeString, so a null leg_path round-trips as null.
     */
    protected ServiceLegsItem(Parcel in) {
        leg_path = in.readString();
    }

    public static final Creator<ServiceLegsItem> CREATOR = new Creator<ServiceLegsItem>() {
        @Override
        public ServiceLegsItem createFromParcel(Parcel in) {
            return new ServiceLegsItem(in);
        }

        @Override
        public ServiceLegsItem[] newArray(int size) {
            return new ServiceLegsItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(leg_path);
    }
}
