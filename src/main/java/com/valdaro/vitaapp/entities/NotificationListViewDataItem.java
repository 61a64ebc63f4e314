/*
 * Combines display state for one group row with a flat set of parent notification preferences. The
 * four fields at the top carry defaults: a group name, three channel labels, a status flag for
 * each label and a group-active flag. The @Expose fields fall into morning, evening and general
 * student blocks. Each block uses approach type/value ints, push/sms/call booleans and coordinates
 * as strings.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class NotificationListViewDataItem {
    public String groupName = "SABAH";
    public String[] items = {"SMS",  "Arama", "Bildirim"};
    /**
     * Parallel to items: index i here is the on/off state of items[i], so both arrays hold three
     * entries and start all false.
     */
    public boolean[] itemsStatuses = {false,false,false};
    public boolean isGroupActive = false;

    /****  Morning Menu Start */
    @Expose
    public int vitaapp_parent_morning_vehicle_approach_type;
    @Expose
    public int vitaapp_parent_morning_vehicle_approach_value;
    @Expose
    public boolean vitaapp_parent_morning_vehicle_approach_push;
    @Expose
    public boolean vitaapp_parent_morning_vehicle_approach_sms;
    @Expose
    public boolean vitaapp_parent_morning_vehicle_approach_call;
    @Expose
    public String vitaapp_parent_morning_vehicle_approach_latitude;
    @Expose
    public String vitaapp_parent_morning_vehicle_approach_longitude;
    @Expose
    public boolean vitaapp_parent_morning_student_absence_push;
    @Expose
    public boolean vitaapp_parent_morning_student_absence_sms;
    @Expose
    public boolean vitaapp_parent_vehicle_morning_arrival_push;
    @Expose
    public boolean vitaapp_parent_vehicle_morning_arrival_sms;
    /****  Morning Menu End */

    /****  Evening Menu Start */
    @Expose
    public int vitaapp_parent_evening_vehicle_approach_type;
    @Expose
    public int vitaapp_parent_evening_vehicle_approach_value;
    @Expose
    public boolean vitaapp_parent_evening_vehicle_approach_push;
    @Expose
    public boolean vitaapp_parent_evening_vehicle_approach_sms;
    @Expose
    public boolean vitaapp_parent_evening_vehicle_approach_call;
    @Expose
    public String vitaapp_parent_evening_vehicle_approach_latitude;
    @Expose
    public String vitaapp_parent_evening_vehicle_approach_longitude;
    @Expose
    public boolean vitaapp_parent_evening_student_absence_push;
    /**
     * The push counterpart of this evening service-move flag is declared after the general block,
     * not here.
     */
    @Expose
    public boolean vitaapp_parent_evening_service_move_sms;
    /****  Evening Menu End */

    /*****   Student General Start */
    @Expose
    public boolean vitaapp_parent_student_absence_push;
    @Expose
    public boolean vitaapp_parent_student_absence_sms;
    /**
     * This evening absence SMS flag sits in the general block, while its push counterpart is in
     * the evening block.
     */
    @Expose
    public boolean vitaapp_parent_evening_student_absence_sms;

/*****   Student General End */

    @Expose
    public boolean vitaapp_parent_evening_service_move_push;
}
