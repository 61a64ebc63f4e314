/*
 * Wraps one NotificationRequestItem in a results field and parcels it by handing off to that
 * type's own Parcelable support.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class NotificationDataResult implements Parcelable {

    @Expose
    public NotificationRequestItem results;

    protected NotificationDataResult(Parcel in) {
        // NotificationRequestItem's class loader lets readParcelable find its CREATOR. A null
        // written by writeParcelable reads back as null.
        results = in.readParcelable(NotificationRequestItem.class.getClassLoader());
    }

    public static final Creator<NotificationDataResult> CREATOR = new Creator<NotificationDataResult>() {
        @Override
        public NotificationDataResult createFromParcel(Parcel in) {
            return new NotificationDataResult(in);
        }

        @Override
        public NotificationDataResult[] newArray(int size) {
            return new NotificationDataResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(results, flags);
    }
}
