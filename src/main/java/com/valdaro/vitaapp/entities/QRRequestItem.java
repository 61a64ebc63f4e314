/*
 * Groups a QR code with latitude and longitude strings in plain public fields.
 */
package com.valdaro.vitaapp.entities;

public class QRRequestItem {

    public String qr_code;
    public String latitude;
    public String longitude;
}
