/*
 * Plain request object carrying one int service_id and no Gson annotations.
 */
package com.valdaro.vitaapp.entities;

public class BiTaksiPromotionRequestItem {

    public int service_id;

}
