/*
 * Carries one service id that Gson reads from JSON and that Android components pass around as a
 * Parcelable. The Parcel constructor and writeToParcel move the single long field and must stay in
 * step.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class GetFavoriteServiceModel  implements Parcelable{

    @Expose
    public long service_id;

    protected GetFavoriteServiceModel(Parcel in) {
        service_id = in.readLong();
    }

    /**
     * Android calls this CREATOR to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<GetFavoriteServiceModel> CREATOR = new Creator<GetFavoriteServiceModel>() {
        @Override
        public GetFavoriteServiceModel createFromParcel(Parcel in) {
            return new GetFavoriteServiceModel(in);
        }

        @Override
        public GetFavoriteServiceModel[] newArray(int size) {
            return new GetFavoriteServiceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(service_id);
    }
}
