/*
 * Callback that receives an int position and its related ServiceItem.
 */
package com.valdaro.vitaapp.base.interfaces;

import com.valdaro.vitaapp.entities.ServiceItem;

public interface ServiceDestinationStopsListener {
    void onServiceDestinationStopsListener(int position, ServiceItem serviceItem);
}
