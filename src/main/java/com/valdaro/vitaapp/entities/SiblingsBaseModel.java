/*
 * A plain holder for a list of SiblingsModel, set and read through its accessor pair. Unlike the
 * classes around it, it is not Parcelable and has no Gson annotations.
 */
package com.valdaro.vitaapp.entities;

import java.util.List;

public class SiblingsBaseModel {

    public List<SiblingsModel> siblingsModelList;


    public List<SiblingsModel> getSiblingsModelList() {
        return siblingsModelList;
    }

    public void setSiblingsModelList(List<SiblingsModel> siblingsModelList) {
        this.siblingsModelList = siblingsModelList;
    }
}
