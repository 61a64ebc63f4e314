package com.valdaro.vitaapp.entities;

/**
 * Body of profile/savestopnode: the chosen stop.
 */
public class StopNodeRequestModel {
}
