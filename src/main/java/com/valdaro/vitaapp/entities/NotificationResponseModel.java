/*
 * Wraps a list of notification entries in a results field that Gson fills. The whole list is moved
 * through a Parcel as a typed list, and each element is read and written by the element type's own
 * CREATOR and writeToParcel.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class NotificationResponseModel implements Parcelable {


    @Expose
    public ArrayList<NotificationItemModelList> results;

    protected NotificationResponseModel(Parcel in) {

        // Returns null when writeToParcel was given a null list, so results can be null after a
        // round trip.
        results = in.createTypedArrayList(NotificationItemModelList.CREATOR);
    }

    public static final Creator<NotificationResponseModel> CREATOR = new Creator<NotificationResponseModel>() {
        @Override
        public NotificationResponseModel createFromParcel(Parcel in) {
            return new NotificationResponseModel(in);
        }

        @Override
        public NotificationResponseModel[] newArray(int size) {
            return new NotificationResponseModel[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each element; a null list is written as a marker that
        // reads back as null.
        dest.writeTypedList(results);
    }

}
