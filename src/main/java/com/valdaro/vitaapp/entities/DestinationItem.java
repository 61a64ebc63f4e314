/*
 * Gson model of a destination with its id, name, service count and list of ServiceItem entries,
 * plus an extra isExpandable flag. Parcelable lets it be passed between Android components, with
 * the service list written as a typed list of ServiceItem. The constructor reads the values in the
 * order writeToParcel writes them, with the flag last.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class DestinationItem implements Parcelable {
    @Expose
    public int destination_id;
    @Expose
    public String destination_name;
    /**
     * Parsed from the source independently of destination_services, so nothing here keeps it equal
     * to that list's size.
     */
    @Expose
    public int services_count;

    public boolean isExpandable = false;

    @Expose
    public ArrayList<ServiceItem> destination_services;

    public DestinationItem() {
    }

    protected DestinationItem(Parcel in) {
        this.destination_id = in.readInt();
        this.destination_name = in.readString();
        this.services_count = in.readInt();
        // createTypedArrayList returns null when a null list was written, so destination_services
        // keeps its null state across the parcel.
        this.destination_services = in.createTypedArrayList(ServiceItem.CREATOR);
        this.isExpandable = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.destination_id);
        dest.writeString(this.destination_name);
        dest.writeInt(this.services_count);
        dest.writeTypedList(this.destination_services);
        // The flag is written after the list, matching the constructor's final readByte. A nonzero
        // byte reads back as true.
        dest.writeByte((byte) (this.isExpandable ? 1 : 0));
    }

    public static final Parcelable.Creator<DestinationItem> CREATOR = new Parcelable.Creator<DestinationItem>() {
        @Override
        public DestinationItem createFromParcel(Parcel source) {
            return new DestinationItem(source);
        }

        @Override
        public DestinationItem[] newArray(int size) {
            return new DestinationItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
