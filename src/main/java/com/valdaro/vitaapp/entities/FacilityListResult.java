/*
 * Parcelable Gson wrapper around the list of FacilityItem entries in results, so a parsed facility
 * list response can be passed between Android components.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class FacilityListResult implements Parcelable {
    @Expose
    public ArrayList<FacilityItem> results;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList omits per-item class names, so reading relies on FacilityItem.CREATOR to
        // rebuild each element.
        dest.writeTypedList(this.results);
    }

    public FacilityListResult() {
    }

    protected FacilityListResult(Parcel in) {
        // A null list written above comes back as null here, and an empty list comes back empty.
        this.results = in.createTypedArrayList(FacilityItem.CREATOR);
    }

    public static final Parcelable.Creator<FacilityListResult> CREATOR = new Parcelable.Creator<FacilityListResult>() {
        @Override
        public FacilityListResult createFromParcel(Parcel source) {
            return new FacilityListResult(source);
        }

        @Override
        public FacilityListResult[] newArray(int size) {
            return new FacilityListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
