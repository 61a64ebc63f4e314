/*
 * Pairs a usage date string with a day period, for JSON serialisation.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

public class ServiceNoUsePostItem {
    @Expose
    public String usage_date;
    @Expose
    public int day_period;
}
