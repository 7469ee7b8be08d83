/*
 * Holds three text values, KASA_ADI, KASA_NO and DOVIZ, for one record with plain accessors.
 */
package com.mitavan.beto_mobil.model;

public class KasaList {
    String KASA_ADI;
    /**
     * Stored as text exactly as given, leading zeros included; nothing here parses it.
     */
    String KASA_NO;
    String DOVIZ;

    public String getKASA_NO() {
        return KASA_NO;
    }

    public void setKASA_NO(String KASA_NO) {
        this.KASA_NO = KASA_NO;
    }

    public String getKASA_ADI() {
        return KASA_ADI;
    }

    public void setKASA_ADI(String KASA_ADI) {
        this.KASA_ADI = KASA_ADI;
    }

    public String getDOVIZ() {
        return DOVIZ;
    }

    public void setDOVIZ(String DOVIZ) {
        this.DOVIZ = DOVIZ;
    }
}
