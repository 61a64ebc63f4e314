/*
 * Aggregates a profile: several integer ids, names, facility, images, contacts, department and
 * section text, a list of id-name departments, and nested address, node stop and work-hours
 * objects. It is filled through Gson and flattened into a Parcel to move between Android
 * components. The department list travels as a typed list tied to ProfileIdNameModel.CREATOR,
 * while each nested object goes through writeParcelable with its class name. The Parcel
 * constructor must read exactly what writeToParcel wrote, in the same order.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ProfileModel implements Parcelable {
    @Expose
    public int auth_id;
    @Expose
    public int user_id;
    @Expose
    public int personnel_id;
    @Expose
    public String first_name;
    @Expose
    public String last_name;
    @Expose
    public int facility_id;
    @Expose
    public String facility_name;
    @Expose
    public String auth_image;
    @Expose
    public String master_image;
    @Expose
    public String phone_number;
    @Expose
    public String email;
    @Expose
    public String registration_number;
    @Expose
    public String department;
    @Expose
    public String section;
    @Expose
    public List<ProfileIdNameModel> departments;
    @Expose
    public ProfileAddressModel address;
    @Expose
    public NodeStopModel node_stop;
    @Expose
    public PersonnelWorkHoursModel personnel_work_hours;

    /**
     * Leaves every int at 0 and every reference null until fields are assigned.
     */
    public ProfileModel() {
    }

    protected ProfileModel(Parcel in) {
        auth_id = in.readInt();
        user_id = in.readInt();
        personnel_id = in.readInt();
        first_name = in.readString();
        last_name = in.readString();
        facility_id = in.readInt();
        facility_name = in.readString();
        auth_image = in.readString();
        master_image = in.readString();
        phone_number = in.readString();
        email = in.readString();
        registration_number = in.readString();
        department = in.readString();
        section = in.readString();
        // Rebuilds each element with ProfileIdNameModel.CREATOR. If a null list was written, this
        // returns null, so departments can be null after the round trip.
        departments = in.createTypedArrayList(ProfileIdNameModel.CREATOR);
        // readParcelable reads the class name that writeParcelable stored and resolves it through
        // the given class loader. A nested object written as null comes back as null.
        address = in.readParcelable(ProfileAddressModel.class.getClassLoader());
        node_stop = in.readParcelable(NodeStopModel.class.getClassLoader());
        personnel_work_hours = in.readParcelable(PersonnelWorkHoursModel.class.getClassLoader());
    }

    public static final Creator<ProfileModel> CREATOR = new Creator<ProfileModel>() {
        @Override
        public ProfileModel createFromParcel(Parcel in) {
            return new ProfileModel(in);
        }

        @Override
        public ProfileModel[] newArray(int size) {
            return new ProfileModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(auth_id);
        parcel.writeInt(user_id);
        parcel.writeInt(personnel_id);
        parcel.writeString(first_name);
        parcel.writeString(last_name);
        parcel.writeInt(facility_id);
        parcel.writeString(facility_name);
        parcel.writeString(auth_image);
        parcel.writeString(master_image);
        parcel.writeString(phone_number);
        parcel.writeString(email);
        parcel.writeString(registration_number);
        parcel.writeString(department);
        parcel.writeString(section);
        // writeTypedList stores a count and the element data without class names. That is why the
        // reader needs CREATOR rather than a class loader.
        parcel.writeTypedList(departments);
        parcel.writeParcelable(address, i);
        parcel.writeParcelable(node_stop, i);
        parcel.writeParcelable(personnel_work_hours, i);
    }
}
