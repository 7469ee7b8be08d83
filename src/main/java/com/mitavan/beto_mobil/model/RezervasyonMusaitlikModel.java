/*
 * Carries one row of values as a Serializable bean: nine String fields, one int and two doubles.
 * Each has a plain getter and setter with no validation or derived logic. The fields are
 * package-private, so code in the same package can also read or write them without going through
 * the accessors.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class RezervasyonMusaitlikModel implements Serializable {

    /**
     * These are stored as text exactly as set. Nothing here parses them, so a caller that needs
     * numbers must convert them and handle null or non-numeric text itself.
     */
    String TOPLAM_ARAC_SAYISI;
    String MUSAIT_ARACLAR;
    String PASIF_ARAC_SAYISI;
    String SINIF_BASLIK;
    String SIPP;

    String SIRA_NO;
    String ARAC_GRUBU;
    String SINIFI;

    public String getSIRA_NO() {
        return SIRA_NO;
    }

    public void setSIRA_NO(String SIRA_NO) {
        this.SIRA_NO = SIRA_NO;
    }

    public String getARAC_GRUBU() {
        return ARAC_GRUBU;
    }

    public void setARAC_GRUBU(String ARAC_GRUBU) {
        this.ARAC_GRUBU = ARAC_GRUBU;
    }

    public String getSINIFI() {
        return SINIFI;
    }

    public void setSINIFI(String SINIFI) {
        this.SINIFI = SINIFI;
    }

    public String getTOPLAM_ARAC_SAYISI() {
        return TOPLAM_ARAC_SAYISI;
    }

    public void setTOPLAM_ARAC_SAYISI(String TOPLAM_ARAC_SAYISI) {
        this.TOPLAM_ARAC_SAYISI = TOPLAM_ARAC_SAYISI;
    }

    public String getMUSAIT_ARACLAR() {
        return MUSAIT_ARACLAR;
    }

    public void setMUSAIT_ARACLAR(String MUSAIT_ARACLAR) {
        this.MUSAIT_ARACLAR = MUSAIT_ARACLAR;
    }

    public String getPASIF_ARAC_SAYISI() {
        return PASIF_ARAC_SAYISI;
    }

    public void setPASIF_ARAC_SAYISI(String PASIF_ARAC_SAYISI) {
        this.PASIF_ARAC_SAYISI = PASIF_ARAC_SAYISI;
    }

    public String getSINIF_BASLIK() {
        return SINIF_BASLIK;
    }

    public void setSINIF_BASLIK(String SINIF_BASLIK) {
        this.SINIF_BASLIK = SINIF_BASLIK;
    }

    public String getSIPP() {
        return SIPP;
    }

    public void setSIPP(String SIPP) {
        this.SIPP = SIPP;
    }

    /**
     * Returns the int field, which is 0 until set, so an unset value cannot be told apart from a
     * real zero.
     */
    public int getMUSAIT_SAYI() {
        return MUSAIT_SAYI;
    }

    public void setMUSAIT_SAYI(int MUSAIT_SAYI) {
        this.MUSAIT_SAYI = MUSAIT_SAYI;
    }

    public double getFIELDVALUE_TL() {
        return FIELDVALUE_TL;
    }

    public void setFIELDVALUE_TL(double FIELDVALUE_TL) {
        this.FIELDVALUE_TL = FIELDVALUE_TL;
    }

    public double getONERI_FIYAT() {
        return ONERI_FIYAT;
    }

    public void setONERI_FIYAT(double ONERI_FIYAT) {
        this.ONERI_FIYAT = ONERI_FIYAT;
    }

    /**
     * Declared below their accessors, which Java allows; as primitives they default to 0 and 0.0
     * rather than null.
     */
    int MUSAIT_SAYI;
    double FIELDVALUE_TL;
    double ONERI_FIYAT;

    public String getDOLULUK() {
        return DOLULUK;
    }

    public void setDOLULUK(String DOLULUK) {
        this.DOLULUK = DOLULUK;
    }

    String DOLULUK;

}
