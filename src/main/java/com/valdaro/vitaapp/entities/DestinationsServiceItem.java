/*
 * Gson model of one service, with a boxed id, number, plate, description and two start-time
 * strings. Parcelable lets it be passed between Android components. writeToParcel and the Parcel
 * constructor handle the six values in the same order, with the id first.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class DestinationsServiceItem implements Parcelable {

    @Expose
    public Integer service_id;
    @Expose
    public String service_number;
    @Expose
    public String service_plate;
    @Expose
    public String service_description;
    @Expose
    public String morning_start_time;
    @Expose
    public String evening_start_time;

    /**
     * The order here is service_id and then the five strings. The Parcel constructor must read
     * them in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type and carries null, so a missing service_id reads
        // back as null instead of 0.
        dest.writeValue(this.service_id);
        dest.writeString(this.service_number);
        dest.writeString(this.service_plate);
        dest.writeString(this.service_description);
        dest.writeString(this.morning_start_time);
        dest.writeString(this.evening_start_time);
    }

    public DestinationsServiceItem() {
    }

    /**
     * The cast is needed because readValue returns Object. It yields the Integer written by
     * writeValue, or null.
     */
    protected DestinationsServiceItem(Parcel in) {
        this.service_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.service_number = in.readString();
        this.service_plate = in.readString();
        this.service_description = in.readString();
        this.morning_start_time = in.readString();
        this.evening_start_time = in.readString();
    }

    public static final Parcelable.Creator<DestinationsServiceItem> CREATOR = new Parcelable.Creator<DestinationsServiceItem>() {
        @Override
        public DestinationsServiceItem createFromParcel(Parcel source) {
            return new DestinationsServiceItem(source);
        }

        @Override
        public DestinationsServiceItem[] newArray(int size) {
            return new DestinationsServiceItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
