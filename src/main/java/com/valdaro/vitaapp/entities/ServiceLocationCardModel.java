/*
 * Holds what a location card needs: whether to show it, plus the closest-stop label and value.
 * These are round-tripped through a Parcel in declaration order.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ServiceLocationCardModel implements Parcelable {
    @Expose
    public boolean show_card;
    @Expose
    public String service_closest_stop_text;
    @Expose
    public String service_closest_stop;

    protected ServiceLocationCardModel(Parcel in) {
        // The boolean travels as a byte. writeToParcel stores 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        show_card = in.readByte() != 0;
        service_closest_stop_text = in.readString();
        service_closest_stop = in.readString();
    }

    public static final Creator<ServiceLocationCardModel> CREATOR = new Creator<ServiceLocationCardModel>() {
        @Override
        public ServiceLocationCardModel createFromParcel(Parcel in) {
            return new ServiceLocationCardModel(in);
        }

        @Override
        public ServiceLocationCardModel[] newArray(int size) {
            return new ServiceLocationCardModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (show_card ? 1 : 0));
        dest.writeString(service_closest_stop_text);
        dest.writeString(service_closest_stop);
    }
}
