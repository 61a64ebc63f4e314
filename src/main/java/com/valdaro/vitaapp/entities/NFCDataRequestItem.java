/*
 * Bundles an nfc_tag_id with a latitude and longitude, all held as strings.
 */
package com.valdaro.vitaapp.entities;

public class NFCDataRequestItem {
    public String nfc_tag_id;
    public String latitude;
    public String longitude;
}
