package com.valdaro.vitaapp.base.interfaces;

import com.valdaro.vitaapp.entities.ServiceItem;

/**
 * Callback with sectionPosition, an int position and the related ServiceItem.
 */
public interface ServiceDestinationServiceListActionListener {
    void onServiceDestinationServiceListActionListener(int sectionPosition, int position, ServiceItem serviceItem);
}
