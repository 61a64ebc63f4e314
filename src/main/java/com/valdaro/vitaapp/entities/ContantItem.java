/*
 * Contact and location details parsed by Gson, covering a nested LocationItem, address, facility
 * and call-center phone and mail, domain strings, and boxed coordinates. Parcelable lets the
 * record travel between Android components. The Parcel constructor must read each value in exactly
 * the order writeToParcel writes it: the nested location first, then the eight strings, then
 * latitude and longitude.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ContantItem implements Parcelable {


    @Expose
    public LocationItem facility_location;
    @Expose
    public String address;

    @Expose
    public String facility_phone;
    @Expose
    public String facility_mail;
    @Expose
    public String callcenter_phone;

    @Expose
    public String callcenter_mail;
    @Expose
    public String domainImg;
    @Expose
    public String domainDescription;
    @Expose
    public String domainName;
    /**
     * Latitude and Longitude are boxed Doubles, so either can be null when the source omits it.
     */
    @Expose
    public Double Latitude;
    @Expose
    public Double Longitude;

    /**
     * The nested LocationItem is read first because writeToParcel writes it first. Any reordering
     * here or there shifts every value that follows.
     */
    protected ContantItem(Parcel in) {
        facility_location = in.readParcelable(LocationItem.class.getClassLoader());
        address = in.readString();
        facility_phone = in.readString();
        facility_mail = in.readString();
        callcenter_phone = in.readString();
        callcenter_mail = in.readString();
        domainImg = in.readString();
        domainDescription = in.readString();
        domainName = in.readString();
        // written with writeValue, so read back with readValue
        Latitude = (Double) in.readValue(Double.class.getClassLoader());
        Longitude = (Double) in.readValue(Double.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name with the data, so a null facility_location is
        // written as null and reads back as null.
        dest.writeParcelable(this.facility_location, flags);
        dest.writeString(this.address);
        dest.writeString(this.facility_phone);
        dest.writeString(this.facility_mail);
        dest.writeString(this.callcenter_phone);
        dest.writeString(this.callcenter_mail);
        dest.writeString(this.domainImg);
        dest.writeString(this.domainDescription);
        dest.writeString(this.domainName);
        // writeValue is used for the boxed coordinates so that a null latitude or longitude
        // survives the round trip, which writeDouble could not carry.
        dest.writeValue(this.Latitude);
        dest.writeValue(this.Longitude);
    }

    public static final Creator<ContantItem> CREATOR = new Creator<ContantItem>() {
        @Override
        public ContantItem createFromParcel(Parcel in) {
            return new ContantItem(in);
        }

        @Override
        public ContantItem[] newArray(int size) {
            return new ContantItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
