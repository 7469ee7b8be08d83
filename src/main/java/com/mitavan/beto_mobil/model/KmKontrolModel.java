/*
 * Holds a whole-number FARK_KM alongside decimal BIRIM_KMFIYAT and KMTUTAR values.
 */
package com.mitavan.beto_mobil.model;

public class KmKontrolModel {
    int FARK_KM;
    double BIRIM_KMFIYAT;
    /**
     * Set independently; the class never multiplies FARK_KM by BIRIM_KMFIYAT, so keeping KMTUTAR
     * consistent with them is up to the caller.
     */
    double KMTUTAR;

    public int getFARK_KM() {
        return FARK_KM;
    }

    public void setFARK_KM(int FARK_KM) {
        this.FARK_KM = FARK_KM;
    }

    public double getBIRIM_KMFIYAT() {
        return BIRIM_KMFIYAT;
    }

    public void setBIRIM_KMFIYAT(double BIRIM_KMFIYAT) {
        this.BIRIM_KMFIYAT = BIRIM_KMFIYAT;
    }

    public double getKMTUTAR() {
        return KMTUTAR;
    }

    public void setKMTUTAR(double KMTUTAR) {
        this.KMTUTAR = KMTUTAR;
    }
}
