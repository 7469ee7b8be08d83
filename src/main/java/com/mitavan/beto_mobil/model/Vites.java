/*
 * Wraps one String, VITES, set by the constructor and changeable later; it is Serializable and has
 * no other behaviour.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class Vites implements Serializable {

    String VITES;

    public Vites(String VITES) {
        this.VITES = VITES;
    }

    public String getVITES() {
        return VITES;
    }

    public void setVITES(String VITES) {
        this.VITES = VITES;
    }
}
