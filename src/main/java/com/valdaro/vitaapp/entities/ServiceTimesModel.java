/*
 * Holds a list of service time entries and an int index. It is passed between Android components
 * as a Parcelable, and Gson can also fill it from JSON. The parcel constructor reads the fields in
 * the same order writeToParcel writes them: the position first, then the typed list. The two
 * methods must change together.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ServiceTimesModel implements Parcelable{


    /**
     * An index kept next to the list. Nothing in this class checks that it falls within the bounds
     * of serviceTimeList.
     */
    @Expose
    public int currentTimePosition;
    @Expose
    public List<ServiceTimesModelList> serviceTimeList;


    public ServiceTimesModel() {
    }

    protected ServiceTimesModel(Parcel in) {
        currentTimePosition = in.readInt();
        // The element type's CREATOR rebuilds each entry, and a list that was written as null
        // comes back as null.
        serviceTimeList = in.createTypedArrayList(ServiceTimesModelList.CREATOR);
    }

    public static final Creator<ServiceTimesModel> CREATOR = new Creator<ServiceTimesModel>() {
        @Override
        public ServiceTimesModel createFromParcel(Parcel in) {
            return new ServiceTimesModel(in);
        }

        @Override
        public ServiceTimesModel[] newArray(int size) {
            return new ServiceTimesModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentTimePosition);
        dest.writeTypedList(serviceTimeList);
    }

    public int getCurrentTimePosition() {
        return currentTimePosition;
    }

    public void setCurrentTimePosition(int currentTimePosition) {
        this.currentTimePosition = currentTimePosition;
    }

    /**
     * Gson reads and writes the serviceTimeList field itself, so the different name of this
     * accessor does not change the JSON key.
     */
    public List<ServiceTimesModelList> getServiceTimesModelList() {
        return serviceTimeList;
    }

    public void setServiceTimesModelList(List<ServiceTimesModelList> serviceTimesModelList) {
        this.serviceTimeList = serviceTimesModelList;
    }
}
