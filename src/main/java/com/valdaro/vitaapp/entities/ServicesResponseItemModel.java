/*
 * One service entry with number, description, id, type, facility id and facility name. Gson fills
 * it from JSON, and it is passed around through Java serialization rather than as a Parcelable.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ServicesResponseItemModel implements Serializable {

    @Expose
    public String service_number;

    @Expose
    public String service_description;

    @Expose
    public int service_id;

    @Expose
    public int service_type;

    @Expose
    public int facility_id;

    @Expose
    public String facility_name;
}
