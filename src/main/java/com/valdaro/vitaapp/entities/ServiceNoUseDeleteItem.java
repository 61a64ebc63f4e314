/*
 * Plain mutable record of a usage entry, with no Gson annotations or parcel support.
 */
package com.valdaro.vitaapp.entities;

public class ServiceNoUseDeleteItem {
    public int day_period;
    public String date;
    public int usage_id;
    public int type;
    public String address;
    public boolean IsAccepted;
}
