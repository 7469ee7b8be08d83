/*
 * Holds four amounts as primitive doubles plus KDVTUTAR as text, each behind a plain getter and
 * setter. No method computes KALANBAKIYE from BANKA_TUTAR, NAKIT_TUTAR or ToplamTeminat.
 */
package com.mitavan.beto_mobil.model;

public class KalanBakiyeModel {
    /**
     * Primitive fields default to 0.0, so an unset amount cannot be told apart from a real zero.
     */
    double BANKA_TUTAR;
    double KALANBAKIYE;
    double NAKIT_TUTAR;
    /**
     * Unlike its neighbours this is a String, so arithmetic with it requires parsing first.
     */
    String KDVTUTAR;
    double ToplamTeminat;

    public double getKALANBAKIYE() {
        return KALANBAKIYE;
    }

    public void setKALANBAKIYE(double KALANBAKIYE) {
        this.KALANBAKIYE = KALANBAKIYE;
    }

    public double getBANKA_TUTAR() {
        return BANKA_TUTAR;
    }

    public void setBANKA_TUTAR(double BANKA_TUTAR) {
        this.BANKA_TUTAR = BANKA_TUTAR;
    }

    public double getNAKIT_TUTAR() {
        return NAKIT_TUTAR;
    }

    public void setNAKIT_TUTAR(double NAKIT_TUTAR) {
        this.NAKIT_TUTAR = NAKIT_TUTAR;
    }

    public double getToplamTeminat() {
        return ToplamTeminat;
    }

    public void setToplamTeminat(double toplamTeminat) {
        ToplamTeminat = toplamTeminat;
    }

    public String getKDVTUTAR() {
        return KDVTUTAR;
    }

    public void setKDVTUTAR(String KDVTUTAR) {
        this.KDVTUTAR = KDVTUTAR;
    }
}
