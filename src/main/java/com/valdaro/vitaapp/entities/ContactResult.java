/*
 * Parcelable Gson wrapper around one ContantItem in results, so a parsed contact response can be
 * passed between Android components. writeToParcel nests the item with writeParcelable, and the
 * Parcel constructor reads it back.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ContactResult implements Parcelable {


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the item's class name before its data. A null results field is
        // written as null and comes back as null.
        dest.writeParcelable(this.results, flags);
    }

    @Expose
    public ContantItem results;

    public ContactResult() {
    }

    protected ContactResult(Parcel in) {
        // ContantItem's class loader is passed so the nested item's class can be resolved when it
        // is unparcelled.
        this.results = in.readParcelable(ContantItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<ContactResult> CREATOR = new Parcelable.Creator<ContactResult>() {
        @Override
        public ContactResult createFromParcel(Parcel source) {
            return new ContactResult(source);
        }

        @Override
        public ContactResult[] newArray(int size) {
            return new ContactResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
