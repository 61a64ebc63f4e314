/*
 * Holds one work-hour entry: an id, a personnel id, start and end strings, a work hour string, a
 * day_period flag and an integer type. The constructor fills all seven fields at once. The getters
 * and setters then read or replace single public fields without checks.
 */
package com.valdaro.vitaapp.entities;

public class SaveHourRequestModel {

    public int id;
    public int personnel_id;
    public String start;
    public String end;
    public String work_hour;
    public boolean day_period;
    public int type;

    /**
     * Arguments follow field order. start, end and work_hour are all strings, so passing two of
     * them in the wrong order still compiles and nothing here detects it.
     */
    public SaveHourRequestModel(int id, int personnel_id, String start, String end, String work_hour, boolean day_period, int type) {
        this.id = id;
        this.personnel_id = personnel_id;
        this.start = start;
        this.end = end;
        this.work_hour = work_hour;
        this.day_period = day_period;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPersonnel_id() {
        return personnel_id;
    }

    public void setPersonnel_id(int personnel_id) {
        this.personnel_id = personnel_id;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getWork_hour() {
        return work_hour;
    }

    public void setWork_hour(String work_hour) {
        this.work_hour = work_hour;
    }

    public boolean isDay_period() {
        return day_period;
    }

    public void setDay_period(boolean day_period) {
        this.day_period = day_period;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
