package com.valdaro.vitaapp.base.interfaces;

import com.valdaro.vitaapp.entities.ServiceItem;

/**
 * Callback with position, an int type and the related ServiceItem.
 */
public interface ServiceDestinationServiceListActionListener {
    void onServiceDestinationServiceListActionListener(int position, int type, ServiceItem serviceItem);
}
