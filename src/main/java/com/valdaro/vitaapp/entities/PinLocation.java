package com.valdaro.vitaapp.entities;

/**
 * A stop's pin position, held by ResultStopStatus.
 */
public class PinLocation {
}
