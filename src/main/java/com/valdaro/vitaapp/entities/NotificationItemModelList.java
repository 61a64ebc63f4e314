/*
 * Groups notification items under one section title. Parcelling writes the list first and the
 * title second, the reverse of declaration order. The Parcel constructor reads list then title,
 * rebuilding each element with NotificationItemModel.CREATOR.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class NotificationItemModelList implements Parcelable{

    @Expose
    public String titleSection;
    @Expose
    public ArrayList<NotificationItemModel> resultSectionData;

    /**
     * Leaves both titleSection and resultSectionData null.
     */
    public NotificationItemModelList() {
    }


    protected NotificationItemModelList(Parcel in) {
        // A null list written by writeTypedList comes back null here, not as an empty list.
        resultSectionData = in.createTypedArrayList(NotificationItemModel.CREATOR);
        titleSection = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(resultSectionData);
        dest.writeString(titleSection);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationItemModelList> CREATOR = new Creator<NotificationItemModelList>() {
        @Override
        public NotificationItemModelList createFromParcel(Parcel in) {
            return new NotificationItemModelList(in);
        }

        @Override
        public NotificationItemModelList[] newArray(int size) {
            return new NotificationItemModelList[size];
        }
    };
}
