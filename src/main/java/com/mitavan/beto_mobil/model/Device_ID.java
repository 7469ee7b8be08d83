/*
 * Serializable holder for three strings: ONAY, YAZICIDURUM and device_id. Gson's @SerializedName
 * maps the JSON key DEVICEID onto device_id, while the other two fields use their own field names
 * as keys.
 */
package com.mitavan.beto_mobil.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Device_ID implements Serializable {

    String ONAY;


    /**
     * YAZICIDURUM has a getter but no setter, so it can be filled only by reflection-based
     * deserialization or by same-package code writing the field.
     */
    String YAZICIDURUM;

    public String getONAY() {
        return ONAY;
    }

    public void setONAY(String ONAY) {
        this.ONAY = ONAY;
    }

    public String getYAZICIDURUM() {
        return YAZICIDURUM;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @SerializedName("DEVICEID")
    @Expose
    String device_id;

}
