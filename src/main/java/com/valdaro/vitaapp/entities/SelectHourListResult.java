/*
 * Wraps a list of SelectHour entries under results and carries it across a parcel. writeTypedList
 * stores the item count and then each item through SelectHour's writeToParcel.
 * createTypedArrayList rebuilds the items through SelectHour.CREATOR. A null list is written as
 * count -1 and read back as null.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SelectHourListResult implements Parcelable {
    @Expose
    public ArrayList<SelectHour> results;

    protected SelectHourListResult(Parcel in) {
        results = in.createTypedArrayList(SelectHour.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(results);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectHourListResult> CREATOR = new Creator<SelectHourListResult>() {
        @Override
        public SelectHourListResult createFromParcel(Parcel in) {
            return new SelectHourListResult(in);
        }

        @Override
        public SelectHourListResult[] newArray(int size) {
            return new SelectHourListResult[size];
        }
    };
}
