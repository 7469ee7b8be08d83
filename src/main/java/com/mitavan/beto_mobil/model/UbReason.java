/*
 * Holds one String, SEBEP, given to its only constructor and replaceable through the setter.
 */
package com.mitavan.beto_mobil.model;

public class UbReason {

    String SEBEP;

    public String getSEBEP() {
        return SEBEP;
    }

    public void setSEBEP(String SEBEP) {
        this.SEBEP = SEBEP;
    }

    public UbReason(String SEBEP) {
        this.SEBEP = SEBEP;
    }
}
