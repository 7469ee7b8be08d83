/*
 * Mutable holder for a plaka string, a lat/lng pair and an info text, with a getter and setter for
 * each. The doubles default to 0.0, so an unset position reads as 0,0.
 */
package com.mitavan.beto_mobil.model;

public class AracModeli {
    String plaka;
    double lat;
    double lng;
    String info;

    public String getPlaka() {
        return plaka;
    }

    public void setPlaka(String plaka) {
        this.plaka = plaka;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
