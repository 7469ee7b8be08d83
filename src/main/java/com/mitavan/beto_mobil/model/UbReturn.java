/*
 * Carries twelve String values as a mutable, Serializable holder, filled in one step by the
 * constructor and then read or changed one field at a time. It shares the field names PLAKA,
 * DURUM, ACIKLAMA, SUBE_KODU and UCRETSIZREFNO with UbOutPost, but the two types are unrelated, so
 * moving values between them means copying each field by hand. Nothing here validates or converts
 * the input.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class UbReturn implements Serializable {

    String DURUM;
    String PLAKA;
    String TESLIM_TARIH;
    String TESLIM_SAAT;
    String ACIKLAMA;
    String DONUSKM;
    String T_PERSONEL_KODU;
    String T_PERSONEL_ADI;
    String DONUS_YAKIT;
    String TESLIM_SUBE;
    String SUBE_KODU;
    String UCRETSIZREFNO;

    public String getDURUM() {
        return DURUM;
    }

    public void setDURUM(String DURUM) {
        this.DURUM = DURUM;
    }

    public String getPLAKA() {
        return PLAKA;
    }

    public void setPLAKA(String PLAKA) {
        this.PLAKA = PLAKA;
    }

    public String getTESLIM_TARIH() {
        return TESLIM_TARIH;
    }

    public void setTESLIM_TARIH(String TESLIM_TARIH) {
        this.TESLIM_TARIH = TESLIM_TARIH;
    }

    public String getTESLIM_SAAT() {
        return TESLIM_SAAT;
    }

    public void setTESLIM_SAAT(String TESLIM_SAAT) {
        this.TESLIM_SAAT = TESLIM_SAAT;
    }

    public String getACIKLAMA() {
        return ACIKLAMA;
    }

    public void setACIKLAMA(String ACIKLAMA) {
        this.ACIKLAMA = ACIKLAMA;
    }

    public String getDONUSKM() {
        return DONUSKM;
    }

    public void setDONUSKM(String DONUSKM) {
        this.DONUSKM = DONUSKM;
    }

    public String getT_PERSONEL_KODU() {
        return T_PERSONEL_KODU;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, and Java names
     * are case-sensitive, so the unqualified T_PERSONEL_KODU on the left is the field, not the
     * parameter.
     */
    public void setT_PERSONEL_KODU(String t_PERSONEL_KODU) {
        T_PERSONEL_KODU = t_PERSONEL_KODU;
    }

    public String getT_PERSONEL_ADI() {
        return T_PERSONEL_ADI;
    }

    public void setT_PERSONEL_ADI(String t_PERSONEL_ADI) {
        T_PERSONEL_ADI = t_PERSONEL_ADI;
    }

    public String getDONUS_YAKIT() {
        return DONUS_YAKIT;
    }

    public void setDONUS_YAKIT(String DONUS_YAKIT) {
        this.DONUS_YAKIT = DONUS_YAKIT;
    }

    public String getTESLIM_SUBE() {
        return TESLIM_SUBE;
    }

    public void setTESLIM_SUBE(String TESLIM_SUBE) {
        this.TESLIM_SUBE = TESLIM_SUBE;
    }

    public String getSUBE_KODU() {
        return SUBE_KODU;
    }

    public void setSUBE_KODU(String SUBE_KODU) {
        this.SUBE_KODU = SUBE_KODU;
    }

    public String getUCRETSIZREFNO() {
        return UCRETSIZREFNO;
    }

    public void setUCRETSIZREFNO(String UCRETSIZREFNO) {
        this.UCRETSIZREFNO = UCRETSIZREFNO;
    }

    /**
     * Unlike UbOutPost, DURUM comes first here and UCRETSIZREFNO last, so arguments must follow
     * this class's own order; with every parameter a String, a misordered call still compiles.
     */
    public UbReturn(String DURUM, String PLAKA, String TESLIM_TARIH, String TESLIM_SAAT, String ACIKLAMA, String DONUSKM, String t_PERSONEL_KODU, String t_PERSONEL_ADI, String DONUS_YAKIT, String TESLIM_SUBE, String SUBE_KODU, String UCRETSIZREFNO) {
        this.DURUM = DURUM;
        this.PLAKA = PLAKA;
        this.TESLIM_TARIH = TESLIM_TARIH;
        this.TESLIM_SAAT = TESLIM_SAAT;
        this.ACIKLAMA = ACIKLAMA;
        this.DONUSKM = DONUSKM;
        // These two assignments work without this. for the same case-sensitivity reason as the
        // matching setters.
        T_PERSONEL_KODU = t_PERSONEL_KODU;
        T_PERSONEL_ADI = t_PERSONEL_ADI;
        this.DONUS_YAKIT = DONUS_YAKIT;
        this.TESLIM_SUBE = TESLIM_SUBE;
        this.SUBE_KODU = SUBE_KODU;
        this.UCRETSIZREFNO = UCRETSIZREFNO;
    }
}
