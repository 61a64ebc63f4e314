/*
 * Describes one service entry and can be passed through a Parcel: its number, vehicle plate,
 * destination, stop text, start and end strings, arrival flag, description, parent type, shift and
 * time list. The parcel order differs from the declaration order, since service_arrived sits
 * between destination_name and service_start. writeToParcel and the Parcel constructor must
 * therefore be changed together.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ServiceItem implements Parcelable{
    @Expose
    public Double service_id;
    @Expose
    public String service_number;
    @Expose
    public String vehicle_plate;
    @Expose
    public String destination_name;
    @Expose
    public String service_stops;
    @Expose
    public String service_start;
    @Expose
    public String service_end;
    @Expose
    public Boolean service_arrived;
    @Expose
    public String service_description;

    /**
     * Starts at 0 and, as a primitive int, can never be null, so it is written to the parcel
     * without a presence marker.
     */
    @Expose
    public int service_parent_type = 0;

    /**
     * Same as service_parent_type: a plain int defaulting to 0, always parcelled directly.
     */
    @Expose
    public int shift_id = 0;
    @Expose
    public ArrayList<ServiceTimesModelList> serviceTimeList;

    /**
     * Creates an empty item in which every field is null except the two ints, which are 0.
     */
    public ServiceItem() {

    }

    protected ServiceItem(Parcel in) {
        // readValue pairs with writeValue, so a null service_id or service_arrived comes back as
        // null.
        service_id = (Double) in.readValue(Double.class.getClassLoader());
        service_number = in.readString();
        vehicle_plate = in.readString();
        destination_name = in.readString();
        service_arrived = (Boolean) in.readValue(Boolean.class.getClassLoader());
        service_start = in.readString();
        service_end = in.readString();
        service_stops = in.readString();
        service_parent_type = in.readInt();
        shift_id = in.readInt();
        // Read after the two ints and before the description, matching writeToParcel. A list
        // written as null is read back as null.
        serviceTimeList = in.createTypedArrayList(ServiceTimesModelList.CREATOR);
        service_description = in.readString();
    }

    public static final Creator<ServiceItem> CREATOR = new Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel in) {
            return new ServiceItem(in);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeValue(service_id);
        dest.writeString(service_number);
        dest.writeString(vehicle_plate);
        dest.writeString(destination_name);
        dest.writeValue(service_arrived);
        dest.writeString(service_start);
        dest.writeString(service_end);
        dest.writeString(service_stops);
        dest.writeInt(service_parent_type);

        dest.writeInt(shift_id);
        dest.writeTypedList(serviceTimeList);
        dest.writeString(service_description);
    }
}
