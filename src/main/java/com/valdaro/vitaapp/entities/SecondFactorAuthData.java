/*
 * Holds the access token and account profile returned after a second authentication step, and lets
 * them travel between Android components as a Parcelable. Gson fills the @Expose fields from JSON.
 * writeToParcel flattens every field and the Parcel constructor rebuilds it, both in one fixed
 * sequence that differs from the declaration order. Nullable wrappers go through
 * writeValue/readValue, primitive ints through writeInt/readInt, and the two default coordinates
 * through writeDouble. A new field must be written and read at the same position in both methods,
 * or every value after it is misread.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SecondFactorAuthData implements Parcelable {

    /**
     * The token fields come first in the parcel. expires_in is a Double, so a missing value can
     * stay null, and a whole-number lifetime such as 3600 is held as 3600.0.
     */
    @Expose public String access_token;
    @Expose public String token_type;
    @Expose public Double expires_in;

    /**
     * auth_id, company_id and personnel_id are primitive ints, so a key absent from the JSON
     * leaves 0. They are parcelled with writeInt, with no null marker.
     */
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
    /**
     * siblings is one String here. In the parcel it sits after auth_type, not where it is
     * declared.
     */
    @Expose public String siblings;
    /**
     * These are declared nullable, but writeToParcel maps null to 0. A null latitude or longitude
     * therefore comes back from a parcel as 0.0.
     */
    @Expose public Double default_latitude;
    @Expose public Double default_longitude;
    public String phone_number;
    public int auth_type;
    @Expose public String company_kvkk;
    @Expose public String company_kvkk_approve;
    @Expose public String company_kvkk_title;
    /**
     * Boolean wrappers let each flag be true, false or unset. Every flag goes through writeValue,
     * so null survives a parcel round trip.
     */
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
     * The 0.0 initialisers mean that an instance built through the no-arg constructor and filled
     * from a response without these keys keeps 0.0 rather than null. An explicit JSON null still
     * overwrites them.
     */
    @Expose public Double facility_lat    = 0.0;
    @Expose public Double facility_lng    = 0.0;
    @Expose public int personnel_id;


    /**
     * Empty constructor for building an instance from JSON or by hand. Field initialisers still
     * run, so facility_lat and facility_lng start at 0.0.
     */
    public SecondFactorAuthData() {
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. Each read consumes the next
     * slot, so this sequence must mirror writeToParcel call for call.
     */
    protected SecondFactorAuthData(Parcel in) {
        access_token = in.readString();
        token_type = in.readString();
        // readValue pairs with writeValue, which stores a type tag ahead of the value. A null
        // Integer, Double or Boolean read this way therefore comes back as null.
        expires_in = (Double) in.readValue(Double.class.getClassLoader());
        auth_id = in.readInt();
        identity_number = in.readString();
        service_id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        surname = in.readString();
        facility_id = (Integer) in.readValue(Integer.class.getClassLoader());
        facility_name = in.readString();
        company_id = in.readInt();
        company_image = in.readString();
        company_name = in.readString();
        company_website = in.readString();
        company_pos_url = in.readString();
        auth_image = in.readString();
        // These values were written with writeDouble, so each read always yields a number. A
        // coordinate that was null on the writing side arrives as 0.0.
        default_latitude = in.readDouble();
        default_longitude = in.readDouble();
        phone_number = in.readString();
        auth_type = in.readInt();
        // siblings follows auth_type here, matching writeToParcel rather than the field
        // declarations.
        siblings = in.readString();
        company_kvkk = in.readString();
        company_kvkk_approve = in.readString();
        company_kvkk_title = in.readString();
        // Each flag may be null. These reads must keep the order of the matching writes.
        vitaapp_servicevehicle = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_morning_vehicle_approach_sms = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_morning_vehicle_approach_push = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_morning_vehicle_approach_call = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_morning_student_absence_sms = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_morning_student_absence_push = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_vehicle_morning_arrival_sms = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_vehicle_morning_arrival_push = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_student_absence_sms = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_student_absence_push = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_evening_service_move_sms = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_evening_service_move_push = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_evening_vehicle_approach_sms = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_evening_vehicle_approach_push = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_evening_vehicle_approach_call = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_evening_student_absence_sms = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parent_evening_student_absence_push = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parentserviceusage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        vitaapp_parentservicechange = (Boolean) in.readValue(Boolean.class.getClassLoader());
        favorite_service_id = (Integer) in.readValue(Integer.class.getClassLoader());
        favorite_service_permission = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // facility_lat and facility_lng go through readValue, unlike the default coordinates, so a
        // null written for them reads back as null.
        facility_lat = (Double) in.readValue(Double.class.getClassLoader());
        facility_lng = (Double) in.readValue(Double.class.getClassLoader());
        // personnel_id is the last slot on both sides, so a new field added after it must also be
        // appended last in writeToParcel.
        personnel_id = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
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
        dest.writeValue(facility_id);
        dest.writeString(facility_name);
        dest.writeInt(company_id);
        dest.writeString(company_image);
        dest.writeString(company_name);
        dest.writeString(company_website);
        dest.writeString(company_pos_url);
        dest.writeString(auth_image);
        // writeDouble takes a primitive, and unboxing a null Double would throw
        // NullPointerException. A missing coordinate is therefore written as 0.
        dest.writeDouble(default_latitude != null ? default_latitude : 0);
        dest.writeDouble(default_longitude != null ? default_longitude : 0);
        dest.writeString(phone_number);
        dest.writeInt(auth_type);
        dest.writeString(siblings);
        dest.writeString(company_kvkk);
        dest.writeString(company_kvkk_approve);
        dest.writeString(company_kvkk_title);
        dest.writeValue(vitaapp_servicevehicle);
        dest.writeValue(vitaapp_parent_morning_vehicle_approach_sms);
        dest.writeValue(vitaapp_parent_morning_vehicle_approach_push);
        dest.writeValue(vitaapp_parent_morning_vehicle_approach_call);
        dest.writeValue(vitaapp_parent_morning_student_absence_sms);
        dest.writeValue(vitaapp_parent_morning_student_absence_push);
        dest.writeValue(vitaapp_parent_vehicle_morning_arrival_sms);
        dest.writeValue(vitaapp_parent_vehicle_morning_arrival_push);
        dest.writeValue(vitaapp_parent_student_absence_sms);
        dest.writeValue(vitaapp_parent_student_absence_push);
        dest.writeValue(vitaapp_parent_evening_service_move_sms);
        dest.writeValue(vitaapp_parent_evening_service_move_push);
        dest.writeValue(vitaapp_parent_evening_vehicle_approach_sms);
        dest.writeValue(vitaapp_parent_evening_vehicle_approach_push);
        dest.writeValue(vitaapp_parent_evening_vehicle_approach_call);
        dest.writeValue(vitaapp_parent_evening_student_absence_sms);
        dest.writeValue(vitaapp_parent_evening_student_absence_push);
        dest.writeValue(vitaapp_parentserviceusage);
        dest.writeValue(vitaapp_parentservicechange);
        dest.writeValue(favorite_service_id);
        dest.writeValue(favorite_service_permission);
        dest.writeValue(facility_lat);
        dest.writeValue(facility_lng);
        dest.writeInt(personnel_id);
    }

    /**
     * Android finds this static field by name to rebuild instances from a parcel. newArray backs
     * typed arrays of this class.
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
