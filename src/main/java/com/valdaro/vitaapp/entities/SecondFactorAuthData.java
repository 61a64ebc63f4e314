package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Holds fields bound by Gson and is passed between Android components as a Parcelable. A parcel
 * stores values only, with no field names. So the Parcel constructor and writeToParcel must handle
 * the same fields in the same order, with matching read and write calls.
 */
public class SecondFactorAuthData implements Parcelable {

    @Expose public String access_token;
    @Expose public String token_type;
    @Expose public Double expires_in;

    @Expose public int auth_id;
    @Expose public String identity_number;
    @Expose public Integer service_id;
    @Expose public String name;
    @Expose public String surname;
    @Expose public Integer facility_id;
    @Expose public String facility_name;
    @Expose public int company_id;
    @Expose public String company_image;
    @Expose public String company_name;
    @Expose public String company_website;
    @Expose public String company_pos_url;
    @Expose public String auth_image;
    @Expose public String siblings;
    @Expose public Double default_latitude;
    @Expose public Double default_longitude;
    public String phone_number;
    public int auth_type;
    @Expose public String company_kvkk;
    @Expose public String company_kvkk_approve;
    @Expose public String company_kvkk_title;
    @Expose public Boolean vitaapp_servicevehicle;
    @Expose public Boolean vitaapp_parent_morning_vehicle_approach_sms;
    @Expose public Boolean vitaapp_parent_morning_vehicle_approach_push;
    @Expose public Boolean vitaapp_parent_morning_vehicle_approach_call;
    @Expose public Boolean vitaapp_parent_morning_student_absence_sms;
    @Expose public Boolean vitaapp_parent_morning_student_absence_push;
    @Expose public Boolean vitaapp_parent_vehicle_morning_arrival_sms;
    @Expose public Boolean vitaapp_parent_vehicle_morning_arrival_push;
    @Expose public Boolean vitaapp_parent_student_absence_sms;
    @Expose public Boolean vitaapp_parent_student_absence_push;
    @Expose public Boolean vitaapp_parent_evening_service_move_sms;
    @Expose public Boolean vitaapp_parent_evening_service_move_push;
    @Expose public Boolean vitaapp_parent_evening_vehicle_approach_sms;
    @Expose public Boolean vitaapp_parent_evening_vehicle_approach_push;
    @Expose public Boolean vitaapp_parent_evening_vehicle_approach_call;
    @Expose public Boolean vitaapp_parent_evening_student_absence_sms;
    @Expose public Boolean vitaapp_parent_evening_student_absence_push;
    @Expose public Boolean vitaapp_parentserviceusage;
    @Expose public Boolean vitaapp_parentservicechange;
    @Expose public Integer favorite_service_id;
    @Expose public Boolean favorite_service_permission;
    /**
     * Gson fills this class through its no-argument constructor. When the response has no
     * facility_lat or facility_lng key, these keep 0.0.
     */
    @Expose public Double facility_lat    = 0.0;
    @Expose public Double facility_lng    = 0.0;
    @Expose public int personnel_id;


    public SecondFactorAuthData() {
    }

    /**
     * Mirrors writeToParcel step for step. Adding, removing or reordering a read on one side only
     * shifts every later value, and the rest of the parcel is misread.
     */
    protected SecondFactorAuthData(Parcel in) {
        access_token = in.readString();
        token_type = in.readString();
        // readValue pairs with writeValue, which stores a type tag ahead of the value. A null
        // expires_in, service_id or favorite_service_id therefore comes back as null.
        expires_in = (Double) in.readValue(Double.class.getClassLoader());
        auth_id = in.readInt();
        identity_number = in.readString();
        service_id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        surname = in.readString();
        facility_id = in.readInt();
        facility_name = in.readString();
        auth_image = in.readString();
        // writeToParcel turns a null coordinate into 0, so after a round trip a missing default
        // location reads as 0.0, not null.
        default_latitude = in.readDouble();
        default_longitude = in.readDouble();
        auth_type = in.readInt();
        siblings = in.readString();
        company_kvkk = in.readString();
        company_kvkk_approve = in.readString();
        company_kvkk_title = in.readString();
        // Each flag takes exactly one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true. These reads must keep the order of the matching writes.
        vitaapp_servicevehicle = in.readByte() != 0;
        vitaapp_parent_morning_vehicle_approach_sms = in.readByte() != 0;
        vitaapp_parent_morning_vehicle_approach_push = in.readByte() != 0;
        vitaapp_parent_morning_vehicle_approach_call = in.readByte() != 0;
        vitaapp_parent_morning_student_absence_sms = in.readByte() != 0;
        vitaapp_parent_morning_student_absence_push = in.readByte() != 0;
        vitaapp_parent_vehicle_morning_arrival_sms = in.readByte() != 0;
        vitaapp_parent_vehicle_morning_arrival_push = in.readByte() != 0;
        vitaapp_parent_student_absence_sms = in.readByte() != 0;
        vitaapp_parent_student_absence_push = in.readByte() != 0;
        vitaapp_parent_evening_service_move_sms = in.readByte() != 0;
        vitaapp_parent_evening_service_move_push = in.readByte() != 0;
        vitaapp_parent_evening_vehicle_approach_sms = in.readByte() != 0;
        vitaapp_parent_evening_vehicle_approach_push = in.readByte() != 0;
        vitaapp_parent_evening_vehicle_approach_call = in.readByte() != 0;
        vitaapp_parent_evening_student_absence_sms = in.readByte() != 0;
        vitaapp_parent_evening_student_absence_push = in.readByte() != 0;
        vitaapp_parentserviceusage = in.readByte() != 0;
        vitaapp_parentservicechange = in.readByte() != 0;
        favorite_service_id = (Integer) in.readValue(Integer.class.getClassLoader());
        favorite_service_permission = in.readByte() != 0;
        facility_lat = in.readDouble();
        facility_lng = in.readDouble();
        // Last value in the parcel. A field written after it must also be read after it here.
        personnel_id = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(access_token);
        dest.writeString(token_type);
        dest.writeValue(expires_in);
        dest.writeInt(auth_id);
        dest.writeString(identity_number);
        dest.writeValue(service_id);
        dest.writeString(name);
        dest.writeString(surname);
        dest.writeInt(facility_id);
        dest.writeString(facility_name);
        dest.writeString(auth_image);
        // writeDouble takes a primitive, so null is mapped to 0 before writing.
        dest.writeDouble(default_latitude != null ? default_latitude : 0);
        dest.writeDouble(default_longitude != null ? default_longitude : 0);
        dest.writeInt(auth_type);
        dest.writeString(siblings);
        dest.writeString(company_kvkk);
        dest.writeString(company_kvkk_approve);
        dest.writeString(company_kvkk_title);
        dest.writeByte((byte) (vitaapp_servicevehicle ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_morning_vehicle_approach_sms ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_morning_vehicle_approach_push ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_morning_vehicle_approach_call ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_morning_student_absence_sms ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_morning_student_absence_push ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_vehicle_morning_arrival_sms ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_vehicle_morning_arrival_push ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_student_absence_sms ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_student_absence_push ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_evening_service_move_sms ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_evening_service_move_push ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_evening_vehicle_approach_sms ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_evening_vehicle_approach_push ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_evening_vehicle_approach_call ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_evening_student_absence_sms ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parent_evening_student_absence_push ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parentserviceusage ? 1 : 0));
        dest.writeByte((byte) (vitaapp_parentservicechange ? 1 : 0));
        dest.writeValue(favorite_service_id);
        dest.writeByte((byte) (favorite_service_permission ? 1 : 0));
        dest.writeDouble(facility_lat);
        dest.writeDouble(facility_lng);
        dest.writeInt(personnel_id);
    }

    /**
     * Android calls this to rebuild single instances and arrays when the parcel is unmarshalled.
     */
    public static final Creator<SecondFactorAuthData> CREATOR = new Creator<SecondFactorAuthData>() {
        @Override
        public SecondFactorAuthData createFromParcel(Parcel in) {
            return new SecondFactorAuthData(in);
        }

        @Override
        public SecondFactorAuthData[] newArray(int size) {
            return new SecondFactorAuthData[size];
        }
    };
}
