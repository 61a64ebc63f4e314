/*
 * One stop: boxed ids, name, address, coordinates stored as strings, and an optional day-period
 * flag. It is parceled so that null values survive the round trip. Each nullable Integer is
 * preceded by a presence byte, and the Boolean is packed into one three-state byte. The
 * constructor decodes in exactly the order writeToParcel encodes.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class StopResponseAuthData implements Parcelable {
    @Expose
    public Integer stop_id;
    @Expose
    public Integer facility_id;
    @Expose
    public String stop_name;
    @Expose
    public String stop_address;
    @Expose
    public String latitude;
    @Expose
    public String longitude;
    @Expose
    public Boolean dayperiod;


    /**
     * This parcel constructor is the only constructor, so there is no public no-argument
     * constructor.
     */
    protected StopResponseAuthData(Parcel in) {
        byte tmpStop_id = in.readByte();
        // The int is read only when the flag byte is nonzero. A null id uses one byte, while a
        // present id uses the byte plus the int.
        stop_id = tmpStop_id == 0 ? null : in.readInt();
        byte tmpFacility_id = in.readByte();
        facility_id = tmpFacility_id == 0 ? null : in.readInt();
        stop_name = in.readString();
        stop_address = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        byte tmpDayperiod = in.readByte();
        // Byte 0 gives null, 1 gives true, and any other value, such as the 2 written for false,
        // gives false.
        dayperiod = tmpDayperiod == 0 ? null : tmpDayperiod == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, if stop_id is null and facility_id is 7, the writer emits byte 0, then byte
        // 1 and int 7. The reader skips the int for the first field and reads 7 for the second.
        if (stop_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(stop_id);
        }
        if (facility_id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(facility_id);
        }
        dest.writeString(stop_name);
        dest.writeString(stop_address);
        dest.writeString(latitude);
        dest.writeString(longitude);
        // Encodes null as 0, true as 1 and false as 2, so the reader can tell all three cases
        // apart from one byte.
        dest.writeByte((byte) (dayperiod == null ? 0 : dayperiod ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StopResponseAuthData> CREATOR = new Creator<StopResponseAuthData>() {
        @Override
        public StopResponseAuthData createFromParcel(Parcel in) {
            return new StopResponseAuthData(in);
        }

        @Override
        public StopResponseAuthData[] newArray(int size) {
            return new StopResponseAuthData[size];
        }
    };
}
