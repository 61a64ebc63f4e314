/*
 * Gson model holding one favourite flag. It is Parcelable so the flag can be passed between
 * Android components, stored as a single 1 or 0 byte.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class FavouriteServiceModel implements Parcelable {
    @Expose
    public boolean is_favorite_service;

    protected FavouriteServiceModel(Parcel in) {
        // Any nonzero byte reads as true, while writeToParcel only writes 1 or 0.
        is_favorite_service = in.readByte() != 0;
    }

    public static final Creator<FavouriteServiceModel> CREATOR = new Creator<FavouriteServiceModel>() {
        @Override
        public FavouriteServiceModel createFromParcel(Parcel in) {
            return new FavouriteServiceModel(in);
        }

        @Override
        public FavouriteServiceModel[] newArray(int size) {
            return new FavouriteServiceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (is_favorite_service ? 1 : 0));
    }
}
