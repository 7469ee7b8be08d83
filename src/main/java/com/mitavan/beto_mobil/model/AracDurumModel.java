/*
 * Holds a single string, DURUM, which stays null until setDURUM runs.
 */
package com.mitavan.beto_mobil.model;

public class AracDurumModel {
    String DURUM;

    public String getDURUM() {
        return DURUM;
    }

    public void setDURUM(String DURUM) {
        this.DURUM = DURUM;
    }
}
