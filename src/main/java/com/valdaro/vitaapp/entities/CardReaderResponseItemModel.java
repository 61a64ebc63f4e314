/*
 * Serializable Gson wrapper whose exposed results field is parsed as a ReaderResultResponseModel.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CardReaderResponseItemModel implements Serializable {
    @Expose
    public ReaderResultResponseModel results;
}
