/*
 * Gathers one service run as parsed by Gson: identifiers and times, nested facility, vehicle,
 * driver, guide and coordinator objects, route and node lists, timing data, and occupancy counts.
 * writeToParcel flattens it and the Parcel constructor rebuilds it in one sequence, which is not
 * the declaration order, since dailyWorkOrderId and ownerId follow service_nodes. Nested objects
 * go through writeParcelable/readParcelable, which store the concrete class name, so a null object
 * comes back as null. Lists go through the typed-list calls together with each item type's
 * CREATOR.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ServiceDetail implements Parcelable {
    @Expose public int service_id;
    @Expose public String service_name;
    @Expose public String service_number;
    @Expose public ServiceFacility service_facility;
    @Expose public ServiceVehicle service_vehicle;
    @Expose public ServiceDriver service_driver;
    @Expose public ServiceGuide service_guide;
    @Expose public ServiceCoordinator service_coordinator;
    @Expose public String service_start;
    @Expose public String service_end;
    @Expose public String service_time;
    /**
     * dailyWorkOrderId is a long, parcelled with writeLong right after service_nodes rather than
     * at its declared position.
     */
    @Expose public long dailyWorkOrderId;
    @Expose public int ownerId;
    @Expose public ArrayList<ServiceRoute> service_routes;
    @Expose public String service_duration;
    /**
     * A Boolean wrapper written with writeValue, so an unset arrival state stays null after a
     * parcel round trip.
     */
    @Expose public Boolean service_arrived;
    @Expose public ArrayList<ServiceNodeItem> service_nodes;
    @Expose public ServiceTimesModel service_times;
    @Expose public int service_parent_type;
    @Expose public String destination_name;
    /**
     * is_favorite_service and periodType are primitive booleans. Each is parcelled as one byte, 1
     * or 0.
     */
    @Expose public boolean is_favorite_service;
    /**
     * These counts are primitive ints, so a key absent from the JSON leaves 0.
     */
    @Expose public int service_people_count;
    @Expose public int vehicle_capacity;
    @Expose public int service_occupancy;
    @Expose public boolean periodType;



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(service_id);
        dest.writeString(service_name);
        dest.writeString(service_number);
        // writeParcelable records each nested object's class name before its fields, so
        // readParcelable can pick the matching creator. flags is passed through to each nested
        // writer.
        dest.writeParcelable(service_facility, flags);
        dest.writeParcelable(service_vehicle, flags);
        dest.writeParcelable(service_driver, flags);
        dest.writeParcelable(service_guide, flags);
        dest.writeParcelable(service_coordinator, flags);
        dest.writeString(service_start);
        dest.writeString(service_end);
        dest.writeString(service_time);
        // A null route list is written as count -1 and read back as null, not as an empty list.
        dest.writeTypedList(service_routes);
        dest.writeString(service_duration);
        dest.writeValue(service_arrived);
        dest.writeTypedList(service_nodes);
        // This placement, after the node list, is what the reader expects. Moving it would shift
        // every later slot.
        dest.writeLong(dailyWorkOrderId);
        dest.writeInt(ownerId);
        dest.writeParcelable(service_times, flags);
        dest.writeInt(service_parent_type);
        dest.writeString(destination_name);
        dest.writeByte((byte) (is_favorite_service ? 1 : 0));
        dest.writeInt(service_people_count);
        dest.writeInt(vehicle_capacity);
        dest.writeInt(service_occupancy);
        dest.writeByte((byte) (periodType ? 1 : 0));
    }

    /**
     * Empty constructor for building an instance from JSON or by hand.
     */
    public ServiceDetail() {
    }

    /**
     * Reads slots in the same order writeToParcel wrote them. Any change to one side must be made
     * to the other as well.
     */
    protected ServiceDetail(Parcel in) {
        service_id = in.readInt();
        service_name = in.readString();
        service_number = in.readString();
        service_facility = in.readParcelable(ServiceFacility.class.getClassLoader());
        service_vehicle = in.readParcelable(ServiceDriver.class.getClassLoader());
        service_driver = in.readParcelable(ServiceDriver.class.getClassLoader());
        service_guide = in.readParcelable(ServiceGuide.class.getClassLoader());
        service_coordinator = in.readParcelable(ServiceCoordinator.class.getClassLoader());
        service_start = in.readString();
        service_end = in.readString();
        service_time = in.readString();
        // createTypedArrayList returns null when the stored count is -1, otherwise a new list of
        // that many items built through the given CREATOR.
        service_routes = in.createTypedArrayList(ServiceRoute.CREATOR);
        service_duration = in.readString();
        service_arrived = (Boolean) in.readValue(Boolean.class.getClassLoader());
        service_nodes = in.createTypedArrayList(ServiceNodeItem.CREATOR);
        dailyWorkOrderId = in.readLong();
        ownerId = in.readInt();
        service_times = in.readParcelable(ServiceCoordinator.class.getClassLoader());
        service_parent_type = in.readInt();
        destination_name = in.readString();
        // Any nonzero byte reads as true.
        is_favorite_service = in.readByte() != 0;
        service_people_count = in.readInt();
        vehicle_capacity = in.readInt();
        service_occupancy = in.readInt();
        periodType = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceDetail> CREATOR = new Creator<ServiceDetail>() {
        @Override
        public ServiceDetail createFromParcel(Parcel in) {
            return new ServiceDetail(in);
        }

        @Override
        public ServiceDetail[] newArray(int size) {
            return new ServiceDetail[size];
        }
    };
}
