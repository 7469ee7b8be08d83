/*
 * Holds three strings, ADISOYADI, YASAK and SEBEP, each null until set. YASAK is text rather than
 * a boolean, so any test of it is a string comparison, which needs equals rather than ==.
 */
package com.mitavan.beto_mobil.model;

public class CheckYasakliMusteriModel {
    String ADISOYADI;
    String YASAK;

    public String getADISOYADI() {
        return ADISOYADI;
    }

    public void setADISOYADI(String ADISOYADI) {
        this.ADISOYADI = ADISOYADI;
    }

    public String getYASAK() {
        return YASAK;
    }

    public void setYASAK(String YASAK) {
        this.YASAK = YASAK;
    }

    public String getSEBEP() {
        return SEBEP;
    }

    public void setSEBEP(String SEBEP) {
        this.SEBEP = SEBEP;
    }

    String SEBEP;
}
