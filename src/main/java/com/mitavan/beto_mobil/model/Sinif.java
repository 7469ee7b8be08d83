/*
 * Serializable wrapper for one String, SINIFI, which is null until setSINIFI runs.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class Sinif implements Serializable {
    String SINIFI;

    public String getSINIFI() {
        return SINIFI;
    }

    public void setSINIFI(String SINIFI) {
        this.SINIFI = SINIFI;
    }
}
