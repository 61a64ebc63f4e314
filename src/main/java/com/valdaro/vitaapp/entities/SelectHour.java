/*
 * Pairs a work-hour string with a boolean day-period flag, filled by Gson and carried through
 * parcels. The parcel stores the flag first as one byte (1 for true, 0 for false), then the
 * string. The Parcel constructor reads them back in that same order.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SelectHour implements Parcelable {
    @Expose public String workhour;
    @Expose public boolean dayperiod;


    protected SelectHour(Parcel in) {
        // Any nonzero byte reads as true. writeToParcel only ever writes 0 or 1.
        dayperiod = in.readByte() != 0;
        workhour = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (dayperiod ? 1 : 0));
        dest.writeString(workhour);
    }

    @Override
    public int describeContents() {
        return 0;
    }



    public static final Creator<SelectHour> CREATOR = new Creator<SelectHour>() {
        @Override
        public SelectHour createFromParcel(Parcel in) {
            return new SelectHour(in);
        }

        @Override
        public SelectHour[] newArray(int size) {
            return new SelectHour[size];
        }
    };
}
