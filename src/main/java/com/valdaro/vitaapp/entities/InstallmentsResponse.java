/*
 * Wraps one InstallmentsResults in a results field and makes the wrapper Parcelable. writeToParcel
 * writes the nested object with writeParcelable. The Parcel constructor reads it back through
 * InstallmentsResults' class loader, so the nested type's own parcel layout decides the bytes.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class InstallmentsResponse implements Parcelable {
    @Expose
    public InstallmentsResults results;

    /***************************** Parcel code segment */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also accepts a null results and marks it, and readParcelable then
        // returns null.
        dest.writeParcelable(this.results, flags);
    }

    /**
     * Lets instances be built without a Parcel; results starts null.
     */
    public InstallmentsResponse() {
    }

    protected InstallmentsResponse(Parcel in) {
        this.results = in.readParcelable(InstallmentsResults.class.getClassLoader());
    }

    public static final Creator<InstallmentsResponse> CREATOR = new Creator<InstallmentsResponse>() {
        @Override
        public InstallmentsResponse createFromParcel(Parcel source) {
            return new InstallmentsResponse(source);
        }

        @Override
        public InstallmentsResponse[] newArray(int size) {
            return new InstallmentsResponse[size];
        }
    };
}
