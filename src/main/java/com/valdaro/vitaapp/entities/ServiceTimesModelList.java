/*
 * One service time entry: an id, a time string, a day-period flag, a stops string, an occupancy
 * rate and a stop index. It can be parceled on its own or as an element of a typed list. Its
 * parcel layout is six values in a fixed order, and the constructor and writeToParcel must list
 * them in the same order.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ServiceTimesModelList implements Parcelable {

    @Expose
    private int id;

    @Expose
    private String time;

    /**
     * This field is public while id and time are private, and only id, time, occupancy_rate and
     * stop_index have accessors.
     */
    @Expose
    public boolean isDayPeriod;

    @Expose
    public String service_stops;

    @Expose
    public int occupancy_rate;

    @Expose
    public int stop_index;

    public ServiceTimesModelList(){
    }

    protected ServiceTimesModelList(Parcel in) {
        id = in.readInt();
        time = in.readString();
        service_stops = in.readString();
        // The boolean is stored as one byte, and any nonzero byte reads back as true.
        isDayPeriod = in.readByte() != 0;
        occupancy_rate = in.readInt();
        stop_index = in.readInt();
    }

    public static final Creator<ServiceTimesModelList> CREATOR = new Creator<ServiceTimesModelList>() {
        @Override
        public ServiceTimesModelList createFromParcel(Parcel in) {
            return new ServiceTimesModelList(in);
        }

        @Override
        public ServiceTimesModelList[] newArray(int size) {
            return new ServiceTimesModelList[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getOccupancy_rate() {
        return occupancy_rate;
    }

    public void setOccupancy_rate(int occupancy_rate) {
        this.occupancy_rate = occupancy_rate;
    }

    public int getStop_index() {
        return stop_index;
    }

    public void setStop_index(int stop_index) {
        this.stop_index = stop_index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(time);
        dest.writeString(service_stops);
        // Writes 1 for true and 0 for false. This byte sits between the two strings and the two
        // ints. That matches the read order, where service_stops comes before isDayPeriod even
        // though the fields are declared the other way round.
        dest.writeByte((byte) (isDayPeriod ? 1 : 0));
        dest.writeInt(occupancy_rate);
        dest.writeInt(stop_index);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
