/*
 * Holds a notification's title, description text, date string and sendingType. Gson fills it, and
 * it is parcelled as three strings followed by one int.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class NotificationItemModel implements Parcelable {
    @Expose
    public String title;
    @Expose
    public String ledescription;
    @Expose
    public String date;
    @Expose
    public int sendingType;

    /**
     * Reads in the order writeToParcel writes: title, ledescription, date, sendingType.
     */
    protected NotificationItemModel(Parcel in) {
        title = in.readString();
        ledescription = in.readString();
        date = in.readString();
        sendingType = in.readInt();
    }

    public static final Creator<NotificationItemModel> CREATOR = new Creator<NotificationItemModel>() {
        @Override
        public NotificationItemModel createFromParcel(Parcel in) {
            return new NotificationItemModel(in);
        }

        @Override
        public NotificationItemModel[] newArray(int size) {
            return new NotificationItemModel[size];
        }
    };

    /**
     * Leaves the three strings null and sendingType at 0, for building instances without a Parcel.
     */
    public NotificationItemModel() {

    }

     @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(ledescription);
        dest.writeString(date);
        dest.writeInt(sendingType);
    }


}
