/*
 * Represents one usage entry with day period, date, usage id, type, address and an accepted flag,
 * exposed through getters and setters and parcelable. The nullable Integer fields use a presence
 * byte. The Boolean uses a three-state byte, so null, true and false all survive a round trip.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ServiceNoUseItem implements Parcelable {
    @Expose
    public int day_period;
    @Expose
    public String date;
    @Expose
    public Integer usage_id;
    @Expose
    public Integer type;
    @Expose
    public String address;

    /**
     * Starts as false for new items, but a parcel can restore it as null. Callers of getAccepted
     * must therefore handle null before unboxing.
     */
    @Expose
    public Boolean isAccepted = false;


    /**
     * Creates an empty item: the strings and Integers are null, day_period is 0 and isAccepted is
     * false.
     */
    public ServiceNoUseItem() {

    }


    protected ServiceNoUseItem(Parcel in) {
        day_period = in.readInt();
        date = in.readString();
        if (in.readByte() == 0) {
            usage_id = null;
        } else {
            usage_id = in.readInt();
        }
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        address = in.readString();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value, which
        // writeToParcel sets to 2, gives false.
        byte tmpIsAccepted = in.readByte();
        isAccepted = tmpIsAccepted == 0 ? null : tmpIsAccepted == 1;
    }

    public static final Creator<ServiceNoUseItem> CREATOR = new Creator<ServiceNoUseItem>() {
        @Override
        public ServiceNoUseItem createFromParcel(Parcel in) {
            return new ServiceNoUseItem(in);
        }

        @Override
        public ServiceNoUseItem[] newArray(int size) {
            return new ServiceNoUseItem[size];
        }
    };

    public int getDay_period() {
        return day_period;
    }

    public void setDay_period(int day_period) {
        this.day_period = day_period;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getUsage_id() {
        return usage_id;
    }

    public void setUsage_id(Integer usage_id) {
        this.usage_id = usage_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Boolean getAccepted() {
        return isAccepted;
    }

    public void setAccepted(Boolean accepted) {
        isAccepted = accepted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(day_period);
        dest.writeString(date);
        if (usage_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(usage_id);
        }
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(type);
        }
        dest.writeString(address);
        // Encodes null as 0, true as 1 and false as 2, so a false flag is never confused with a
        // missing one.
        dest.writeByte((byte) (isAccepted == null ? 0 : isAccepted ? 1 : 2));
    }
}
