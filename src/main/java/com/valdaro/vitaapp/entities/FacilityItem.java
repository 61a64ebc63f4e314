/*
 * Gson model of a facility with a boxed id and name, phone, mail and image strings. Parcelable
 * lets the record be passed between Android components. The id goes through the parcel with
 * writeValue so that null survives, and the four strings follow in a fixed order shared by
 * writeToParcel and the Parcel constructor.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class FacilityItem implements Parcelable {
    @Expose
    public Integer facility_id;

    /**
     * Declared ahead of the fields it writes, but its write order is what the Parcel constructor
     * must follow: id, name, phone, mail, image.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null facility_id as null instead of forcing a primitive default.
        dest.writeValue(this.facility_id);
        dest.writeString(this.facility_name);
        dest.writeString(this.facility_phone);
        dest.writeString(this.facility_mail);
        dest.writeString(this.facility_image);
    }

    @Expose
    public String facility_name;
    @Expose
    public String facility_phone;
    @Expose
    public String facility_mail;
    @Expose
    public String facility_image;

    public FacilityItem() {
    }

    protected FacilityItem(Parcel in) {
        // The cast is needed because readValue returns Object. It gives back the Integer or null
        // written for facility_id.
        this.facility_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.facility_name = in.readString();
        this.facility_phone = in.readString();
        this.facility_mail = in.readString();
        this.facility_image = in.readString();
    }

    public static final Parcelable.Creator<FacilityItem> CREATOR = new Parcelable.Creator<FacilityItem>() {
        @Override
        public FacilityItem createFromParcel(Parcel source) {
            return new FacilityItem(source);
        }

        @Override
        public FacilityItem[] newArray(int size) {
            return new FacilityItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
