/*
 * Holds a radius and a latitude/longitude pair, with the coordinates kept as strings.
 */
package com.valdaro.vitaapp.entities;

public class HomeLocationNotificationItem {

    public int radius;
    public String latitude;
    public String longitude;
}
