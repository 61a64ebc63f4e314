/*
 * Holds a parent's notification settings as twenty-four public fields: four int pairs, four
 * coordinate strings and sixteen on/off flags, each marked with @Expose so Gson can serialize it.
 * The no-arg constructor gives a blank item whose strings are empty rather than null.
 * writeToParcel and the Parcel constructor move the same fields in the same fixed order: ints,
 * then strings, then one byte per flag. CREATOR passes a Parcel to that constructor, so both
 * methods must change together or values land in the wrong fields. Getters and setters only read
 * and assign the public fields and do no checks.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class NotificationRequestItem implements Parcelable {


    /**
     * The four ints form a morning type/value pair and an evening type/value pair; the code here
     * only stores them and parcels them, and they start at 0.
     */
    @Expose
    public int vitaapp_parent_morning_vehicle_approach_type;
    @Expose
    public int vitaapp_parent_morning_vehicle_approach_value;
    @Expose
    public int vitaapp_parent_evening_vehicle_approach_type;
    @Expose
    public int vitaapp_parent_evening_vehicle_approach_value;
    /**
     * Coordinates are kept as strings and never parsed in this class, so any text, including an
     * empty string, is accepted as is.
     */
    @Expose
    public String vitaapp_parent_morning_vehicle_approach_latitude;
    @Expose
    public String vitaapp_parent_morning_vehicle_approach_longitude;
    @Expose
    public String vitaapp_parent_evening_vehicle_approach_latitude;
    @Expose
    public String vitaapp_parent_evening_vehicle_approach_longitude;
    /**
     * From here on the fields are sixteen flags, and each one is parceled as a single byte; they
     * start out false.
     */
    @Expose
    public boolean vitaapp_parent_morning_vehicle_approach_sms;
    @Expose
    public boolean vitaapp_parent_morning_vehicle_approach_push;
    @Expose
    public boolean vitaapp_parent_morning_vehicle_approach_call;
    @Expose
    public boolean vitaapp_parent_morning_student_absence_sms;
    @Expose
    public boolean vitaapp_parent_morning_student_absence_push;
    /**
     * The name reads vehicle_morning, not morning_vehicle like its neighbours, and the accessors
     * copy this word order exactly.
     */
    @Expose
    public boolean vitaapp_parent_vehicle_morning_arrival_sms;
    @Expose
    public boolean vitaapp_parent_vehicle_morning_arrival_push;
    /**
     * This absence pair has no morning or evening prefix and is stored and parceled separately
     * from the morning pair above and the evening pair below.
     */
    @Expose
    public boolean vitaapp_parent_student_absence_sms;
    @Expose
    public boolean vitaapp_parent_student_absence_push;
    @Expose
    public boolean vitaapp_parent_evening_service_move_sms;
    @Expose
    public boolean vitaapp_parent_evening_service_move_push;
    @Expose
    public boolean vitaapp_parent_evening_vehicle_approach_sms;
    @Expose
    public boolean vitaapp_parent_evening_vehicle_approach_push;
    @Expose
    public boolean vitaapp_parent_evening_vehicle_approach_call;
    @Expose
    public boolean vitaapp_parent_evening_student_absence_sms;
    @Expose
    public boolean vitaapp_parent_evening_student_absence_push;


    /**
     * Java already gives ints 0 and booleans false, so the assignments that change anything are
     * the four strings: they become "" instead of null, and Gson, which skips null fields by
     * default, will then write them out as empty strings.
     */
    public NotificationRequestItem() {

        vitaapp_parent_morning_vehicle_approach_type=0;
        vitaapp_parent_morning_vehicle_approach_value=0;
        vitaapp_parent_evening_vehicle_approach_type=0;
        vitaapp_parent_evening_vehicle_approach_value=0;
        vitaapp_parent_morning_vehicle_approach_latitude="";
        vitaapp_parent_morning_vehicle_approach_longitude="";
        vitaapp_parent_evening_vehicle_approach_latitude="";
        vitaapp_parent_evening_vehicle_approach_longitude="";
        vitaapp_parent_morning_vehicle_approach_sms=false;
        vitaapp_parent_morning_vehicle_approach_push=false;
        vitaapp_parent_morning_vehicle_approach_call=false;
        vitaapp_parent_morning_student_absence_sms=false;
        vitaapp_parent_morning_student_absence_push=false;
        vitaapp_parent_vehicle_morning_arrival_sms=false;
        vitaapp_parent_vehicle_morning_arrival_push=false;
        vitaapp_parent_student_absence_sms=false;
        vitaapp_parent_student_absence_push=false;
        vitaapp_parent_evening_service_move_sms=false;
        vitaapp_parent_evening_service_move_push=false;
        vitaapp_parent_evening_vehicle_approach_sms=false;
        vitaapp_parent_evening_vehicle_approach_push=false;
        vitaapp_parent_evening_vehicle_approach_call=false;
        vitaapp_parent_evening_student_absence_sms=false;
        vitaapp_parent_evening_student_absence_push=false;
    }

    /**
     * Rebuilds an item from a Parcel filled by writeToParcel; every default set below is
     * overwritten by a read, so the result depends only on the parcel's contents.
     */
    public NotificationRequestItem(Parcel in) {

        vitaapp_parent_morning_vehicle_approach_type=0;
        vitaapp_parent_morning_vehicle_approach_value=0;
        vitaapp_parent_evening_vehicle_approach_type=0;
        vitaapp_parent_evening_vehicle_approach_value=0;
        vitaapp_parent_morning_vehicle_approach_latitude="";
        vitaapp_parent_morning_vehicle_approach_longitude="";
        vitaapp_parent_evening_vehicle_approach_latitude="";
        vitaapp_parent_evening_vehicle_approach_longitude="";
        vitaapp_parent_morning_vehicle_approach_sms=false;
        vitaapp_parent_morning_vehicle_approach_push=false;
        vitaapp_parent_morning_vehicle_approach_call=false;
        vitaapp_parent_morning_student_absence_sms=false;
        vitaapp_parent_morning_student_absence_push=false;
        vitaapp_parent_vehicle_morning_arrival_sms=false;
        vitaapp_parent_vehicle_morning_arrival_push=false;
        vitaapp_parent_student_absence_sms=false;
        vitaapp_parent_student_absence_push=false;
        vitaapp_parent_evening_service_move_sms=false;
        vitaapp_parent_evening_service_move_push=false;
        vitaapp_parent_evening_vehicle_approach_sms=false;
        vitaapp_parent_evening_vehicle_approach_push=false;
        vitaapp_parent_evening_vehicle_approach_call=false;
        vitaapp_parent_evening_student_absence_sms=false;
        vitaapp_parent_evening_student_absence_push=false;


        // Read in the same order as writeToParcel writes
        vitaapp_parent_morning_vehicle_approach_type = in.readInt();
        vitaapp_parent_morning_vehicle_approach_value = in.readInt();
        vitaapp_parent_evening_vehicle_approach_type = in.readInt();
        vitaapp_parent_evening_vehicle_approach_value = in.readInt();

        // Strings follow the four ints; a string written as null comes back as null here, not as
        // the "" the defaults above suggest.
        vitaapp_parent_morning_vehicle_approach_latitude = in.readString();
        vitaapp_parent_morning_vehicle_approach_longitude = in.readString();
        vitaapp_parent_evening_vehicle_approach_latitude  = in.readString();
        vitaapp_parent_evening_vehicle_approach_longitude = in.readString();

        // A flag is true for any nonzero byte, e.g. the 1 that writeToParcel writes for true.
        // Swapping two of these lines would not fail; it would quietly swap two settings, such as
        // sms and push.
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


    }

    /**
     * Android uses this static CREATOR to rebuild items from a Parcel. Without it, the class
     * cannot be read back out of an Intent or Bundle.
     */
    public static final Creator<NotificationRequestItem> CREATOR = new Creator<NotificationRequestItem>() {
        @Override
        public NotificationRequestItem createFromParcel(Parcel in) {
            // Hands the Parcel to the constructor above, which reads the fields in writeToParcel's
            // order.
            return new NotificationRequestItem(in);
        }

        @Override
        public NotificationRequestItem[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Android fills it in
            // later.
            return new NotificationRequestItem[size];
        }
    };


    /**
     * The accessors map one to one onto the public fields, and callers may use either the
     * accessors or the fields.
     */
    public int getVitaapp_parent_morning_vehicle_approach_type() {
        return vitaapp_parent_morning_vehicle_approach_type;
    }

    public void setVitaapp_parent_morning_vehicle_approach_type(int vitaapp_parent_morning_vehicle_approach_type) {
        this.vitaapp_parent_morning_vehicle_approach_type = vitaapp_parent_morning_vehicle_approach_type;
    }

    public int getVitaapp_parent_morning_vehicle_approach_value() {
        return vitaapp_parent_morning_vehicle_approach_value;
    }

    public void setVitaapp_parent_morning_vehicle_approach_value(int vitaapp_parent_morning_vehicle_approach_value) {
        this.vitaapp_parent_morning_vehicle_approach_value = vitaapp_parent_morning_vehicle_approach_value;
    }

    public int getVitaapp_parent_evening_vehicle_approach_type() {
        return vitaapp_parent_evening_vehicle_approach_type;
    }

    public void setVitaapp_parent_evening_vehicle_approach_type(int vitaapp_parent_evening_vehicle_approach_type) {
        this.vitaapp_parent_evening_vehicle_approach_type = vitaapp_parent_evening_vehicle_approach_type;
    }

    public int getVitaapp_parent_evening_vehicle_approach_value() {
        return vitaapp_parent_evening_vehicle_approach_value;
    }

    public void setVitaapp_parent_evening_vehicle_approach_value(int vitaapp_parent_evening_vehicle_approach_value) {
        this.vitaapp_parent_evening_vehicle_approach_value = vitaapp_parent_evening_vehicle_approach_value;
    }

    /**
     * Returns the stored text unchanged, which can be "" from the no-arg constructor or null after
     * a parcel round trip of a null value.
     */
    public String getVitaapp_parent_morning_vehicle_approach_latitude() {
        return vitaapp_parent_morning_vehicle_approach_latitude;
    }

    public void setVitaapp_parent_morning_vehicle_approach_latitude(String vitaapp_parent_morning_vehicle_approach_latitude) {
        this.vitaapp_parent_morning_vehicle_approach_latitude = vitaapp_parent_morning_vehicle_approach_latitude;
    }

    public String getVitaapp_parent_morning_vehicle_approach_longitude() {
        return vitaapp_parent_morning_vehicle_approach_longitude;
    }

    public void setVitaapp_parent_morning_vehicle_approach_longitude(String vitaapp_parent_morning_vehicle_approach_longitude) {
        this.vitaapp_parent_morning_vehicle_approach_longitude = vitaapp_parent_morning_vehicle_approach_longitude;
    }

    public String getVitaapp_parent_evening_vehicle_approach_latitude() {
        return vitaapp_parent_evening_vehicle_approach_latitude;
    }

    public void setVitaapp_parent_evening_vehicle_approach_latitude(String vitaapp_parent_evening_vehicle_approach_latitude) {
        this.vitaapp_parent_evening_vehicle_approach_latitude = vitaapp_parent_evening_vehicle_approach_latitude;
    }

    public String getVitaapp_parent_evening_vehicle_approach_longitude() {
        return vitaapp_parent_evening_vehicle_approach_longitude;
    }

    public void setVitaapp_parent_evening_vehicle_approach_longitude(String vitaapp_parent_evening_vehicle_approach_longitude) {
        this.vitaapp_parent_evening_vehicle_approach_longitude = vitaapp_parent_evening_vehicle_approach_longitude;
    }

    /**
     * Boolean accessors use the is prefix, as the JavaBeans naming convention asks.
     */
    public boolean isVitaapp_parent_morning_vehicle_approach_sms() {
        return vitaapp_parent_morning_vehicle_approach_sms;
    }

    public void setVitaapp_parent_morning_vehicle_approach_sms(boolean vitaapp_parent_morning_vehicle_approach_sms) {
        this.vitaapp_parent_morning_vehicle_approach_sms = vitaapp_parent_morning_vehicle_approach_sms;
    }

    public boolean isVitaapp_parent_morning_vehicle_approach_push() {
        return vitaapp_parent_morning_vehicle_approach_push;
    }

    public void setVitaapp_parent_morning_vehicle_approach_push(boolean vitaapp_parent_morning_vehicle_approach_push) {
        this.vitaapp_parent_morning_vehicle_approach_push = vitaapp_parent_morning_vehicle_approach_push;
    }

    public boolean isVitaapp_parent_morning_vehicle_approach_call() {
        return vitaapp_parent_morning_vehicle_approach_call;
    }

    public void setVitaapp_parent_morning_vehicle_approach_call(boolean vitaapp_parent_morning_vehicle_approach_call) {
        this.vitaapp_parent_morning_vehicle_approach_call = vitaapp_parent_morning_vehicle_approach_call;
    }

    public boolean isVitaapp_parent_morning_student_absence_sms() {
        return vitaapp_parent_morning_student_absence_sms;
    }

    public void setVitaapp_parent_morning_student_absence_sms(boolean vitaapp_parent_morning_student_absence_sms) {
        this.vitaapp_parent_morning_student_absence_sms = vitaapp_parent_morning_student_absence_sms;
    }

    public boolean isVitaapp_parent_morning_student_absence_push() {
        return vitaapp_parent_morning_student_absence_push;
    }

    public void setVitaapp_parent_morning_student_absence_push(boolean vitaapp_parent_morning_student_absence_push) {
        this.vitaapp_parent_morning_student_absence_push = vitaapp_parent_morning_student_absence_push;
    }

    public boolean isVitaapp_parent_vehicle_morning_arrival_sms() {
        return vitaapp_parent_vehicle_morning_arrival_sms;
    }

    public void setVitaapp_parent_vehicle_morning_arrival_sms(boolean vitaapp_parent_vehicle_morning_arrival_sms) {
        this.vitaapp_parent_vehicle_morning_arrival_sms = vitaapp_parent_vehicle_morning_arrival_sms;
    }

    public boolean isVitaapp_parent_vehicle_morning_arrival_push() {
        return vitaapp_parent_vehicle_morning_arrival_push;
    }

    public void setVitaapp_parent_vehicle_morning_arrival_push(boolean vitaapp_parent_vehicle_morning_arrival_push) {
        this.vitaapp_parent_vehicle_morning_arrival_push = vitaapp_parent_vehicle_morning_arrival_push;
    }

    public boolean isVitaapp_parent_student_absence_sms() {
        return vitaapp_parent_student_absence_sms;
    }

    public void setVitaapp_parent_student_absence_sms(boolean vitaapp_parent_student_absence_sms) {
        this.vitaapp_parent_student_absence_sms = vitaapp_parent_student_absence_sms;
    }

    public boolean isVitaapp_parent_student_absence_push() {
        return vitaapp_parent_student_absence_push;
    }

    public void setVitaapp_parent_student_absence_push(boolean vitaapp_parent_student_absence_push) {
        this.vitaapp_parent_student_absence_push = vitaapp_parent_student_absence_push;
    }

    public boolean isVitaapp_parent_evening_service_move_sms() {
        return vitaapp_parent_evening_service_move_sms;
    }

    public void setVitaapp_parent_evening_service_move_sms(boolean vitaapp_parent_evening_service_move_sms) {
        this.vitaapp_parent_evening_service_move_sms = vitaapp_parent_evening_service_move_sms;
    }

    public boolean isVitaapp_parent_evening_service_move_push() {
        return vitaapp_parent_evening_service_move_push;
    }

    public void setVitaapp_parent_evening_service_move_push(boolean vitaapp_parent_evening_service_move_push) {
        this.vitaapp_parent_evening_service_move_push = vitaapp_parent_evening_service_move_push;
    }

    public boolean isVitaapp_parent_evening_vehicle_approach_sms() {
        return vitaapp_parent_evening_vehicle_approach_sms;
    }

    public void setVitaapp_parent_evening_vehicle_approach_sms(boolean vitaapp_parent_evening_vehicle_approach_sms) {
        this.vitaapp_parent_evening_vehicle_approach_sms = vitaapp_parent_evening_vehicle_approach_sms;
    }

    public boolean isVitaapp_parent_evening_vehicle_approach_push() {
        return vitaapp_parent_evening_vehicle_approach_push;
    }

    public void setVitaapp_parent_evening_vehicle_approach_push(boolean vitaapp_parent_evening_vehicle_approach_push) {
        this.vitaapp_parent_evening_vehicle_approach_push = vitaapp_parent_evening_vehicle_approach_push;
    }

    public boolean isVitaapp_parent_evening_vehicle_approach_call() {
        return vitaapp_parent_evening_vehicle_approach_call;
    }

    public void setVitaapp_parent_evening_vehicle_approach_call(boolean vitaapp_parent_evening_vehicle_approach_call) {
        this.vitaapp_parent_evening_vehicle_approach_call = vitaapp_parent_evening_vehicle_approach_call;
    }

    public boolean isVitaapp_parent_evening_student_absence_sms() {
        return vitaapp_parent_evening_student_absence_sms;
    }

    public void setVitaapp_parent_evening_student_absence_sms(boolean vitaapp_parent_evening_student_absence_sms) {
        this.vitaapp_parent_evening_student_absence_sms = vitaapp_parent_evening_student_absence_sms;
    }

    public boolean isVitaapp_parent_evening_student_absence_push() {
        return vitaapp_parent_evening_student_absence_push;
    }

    public void setVitaapp_parent_evening_student_absence_push(boolean vitaapp_parent_evening_student_absence_push) {
        this.vitaapp_parent_evening_student_absence_push = vitaapp_parent_evening_student_absence_push;
    }


    /**
     * 0 tells Android that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vitaapp_parent_morning_vehicle_approach_type);
        dest.writeInt(vitaapp_parent_morning_vehicle_approach_value);
        dest.writeInt(vitaapp_parent_evening_vehicle_approach_type);
        dest.writeInt(vitaapp_parent_evening_vehicle_approach_value);
        dest.writeString(vitaapp_parent_morning_vehicle_approach_latitude);
        dest.writeString(vitaapp_parent_morning_vehicle_approach_longitude);
        dest.writeString(vitaapp_parent_evening_vehicle_approach_latitude);
        dest.writeString(vitaapp_parent_evening_vehicle_approach_longitude);
        // Each flag is written as one byte, 1 for true and 0 for false, and the Parcel constructor
        // reads it back with a nonzero test.
        dest.writeByte((byte) (vitaapp_parent_morning_vehicle_approach_sms?1:0));
        dest.writeByte((byte) (vitaapp_parent_morning_vehicle_approach_push?1:0));
        dest.writeByte((byte) (vitaapp_parent_morning_vehicle_approach_call?1:0));


        // The remaining thirteen flags follow in the same order as their reads in the Parcel
        // constructor.
        dest.writeByte((byte) (vitaapp_parent_morning_student_absence_sms?1:0));
        dest.writeByte((byte) (vitaapp_parent_morning_student_absence_push?1:0));
        dest.writeByte((byte) (vitaapp_parent_vehicle_morning_arrival_sms?1:0));
        dest.writeByte((byte) (vitaapp_parent_vehicle_morning_arrival_push?1:0));
        dest.writeByte((byte) (vitaapp_parent_student_absence_sms?1:0));
        dest.writeByte((byte) (vitaapp_parent_student_absence_push?1:0));
        dest.writeByte((byte) (vitaapp_parent_evening_service_move_sms?1:0));
        dest.writeByte((byte) (vitaapp_parent_evening_service_move_push?1:0));
        dest.writeByte((byte) (vitaapp_parent_evening_vehicle_approach_sms?1:0));
        dest.writeByte((byte) (vitaapp_parent_evening_vehicle_approach_push?1:0));
        dest.writeByte((byte) (vitaapp_parent_evening_vehicle_approach_call?1:0));
        dest.writeByte((byte) (vitaapp_parent_evening_student_absence_sms?1:0));
        dest.writeByte((byte) (vitaapp_parent_evening_student_absence_push?1:0));

    }


}
