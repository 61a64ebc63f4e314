/*
 * Parcelable Gson wrapper around the list of DestinationItem entries in results. It writes them as
 * a typed list and rebuilds them with DestinationItem.CREATOR, so a parsed destinations response
 * can be passed between Android components.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class DestinationsResult implements Parcelable {

    @Expose
    public ArrayList<DestinationItem> results;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes only each item's contents, without its class name, so reading must
        // use DestinationItem.CREATOR rather than a class loader.
        dest.writeTypedList(this.results);
    }

    public DestinationsResult() {
    }

    protected DestinationsResult(Parcel in) {
        // Returns null when a null list was written, so results round-trips as null rather than as
        // an empty list.
        this.results = in.createTypedArrayList(DestinationItem.CREATOR);
    }

    public static final Parcelable.Creator<DestinationsResult> CREATOR = new Parcelable.Creator<DestinationsResult>() {
        @Override
        public DestinationsResult createFromParcel(Parcel source) {
            return new DestinationsResult(source);
        }

        @Override
        public DestinationsResult[] newArray(int size) {
            return new DestinationsResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
