/*
 * Plain holder for six private string fields and the double toplamgun, each read and written only
 * through its getter and setter. Unlike KontratModel it does not implement Serializable, so Java
 * serialization of an object that holds one of these fails.
 */
package com.mitavan.beto_mobil.model;

public class KontratMusaitlikDetay {
    private String ADISOYADI,CIKIS_TARIH,CIKIS_SAAT,UZATMATARIH,UZATMASAAT;
    /**
     * A double rather than an int, so fractional counts can be stored; it reads 0.0 until
     * setToplamgun is called.
     */
    private double toplamgun;
    private String PLAKA;

    public String getADISOYADI() {
        return ADISOYADI;
    }

    public void setADISOYADI(String ADISOYADI) {
        this.ADISOYADI = ADISOYADI;
    }

    public String getCIKIS_TARIH() {
        return CIKIS_TARIH;
    }

    public void setCIKIS_TARIH(String CIKIS_TARIH) {
        this.CIKIS_TARIH = CIKIS_TARIH;
    }

    public String getCIKIS_SAAT() {
        return CIKIS_SAAT;
    }

    public void setCIKIS_SAAT(String CIKIS_SAAT) {
        this.CIKIS_SAAT = CIKIS_SAAT;
    }

    public String getUZATMATARIH() {
        return UZATMATARIH;
    }

    public void setUZATMATARIH(String UZATMATARIH) {
        this.UZATMATARIH = UZATMATARIH;
    }

    public String getUZATMASAAT() {
        return UZATMASAAT;
    }

    public void setUZATMASAAT(String UZATMASAAT) {
        this.UZATMASAAT = UZATMASAAT;
    }

    public double getToplamgun() {
        return toplamgun;
    }

    public void setToplamgun(double toplamgun) {
        this.toplamgun = toplamgun;
    }

    public String getPLAKA() {
        return PLAKA;
    }

    public void setPLAKA(String PLAKA) {
        this.PLAKA = PLAKA;
    }
}
