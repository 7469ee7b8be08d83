/*
 * Holds thirteen String values that the constructor sets together and that getters and setters
 * read or replace. The class implements Serializable and has only String fields, so an instance
 * can be written whole with Java serialization. No serialVersionUID is declared, so the runtime
 * derives one from the class shape, and adding or removing a field makes earlier serialized data
 * fail with InvalidClassException.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class AracListesi implements Serializable {
    String REFNO;
    String ARAC_GRUBU;
    String SINIFI;

    public String getREFNO() {
        return REFNO;
    }

    public void setREFNO(String REFNO) {
        this.REFNO = REFNO;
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

    public String getPLAKA() {
        return PLAKA;
    }

    public void setPLAKA(String PLAKA) {
        this.PLAKA = PLAKA;
    }

    public String getMARKA() {
        return MARKA;
    }

    public void setMARKA(String MARKA) {
        this.MARKA = MARKA;
    }

    public String getTIPI() {
        return TIPI;
    }

    public void setTIPI(String TIPI) {
        this.TIPI = TIPI;
    }

    public String getMODEL() {
        return MODEL;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    public String getYAKIT_TURU() {
        return YAKIT_TURU;
    }

    public void setYAKIT_TURU(String YAKIT_TURU) {
        this.YAKIT_TURU = YAKIT_TURU;
    }

    public String getVITES() {
        return VITES;
    }

    public void setVITES(String VITES) {
        this.VITES = VITES;
    }

    public String getYAKIT() {
        return YAKIT;
    }

    public void setYAKIT(String YAKIT) {
        this.YAKIT = YAKIT;
    }

    public String getSONKM() {
        return SONKM;
    }

    public void setSONKM(String SONKM) {
        this.SONKM = SONKM;
    }

    public String getDURUM() {
        return DURUM;
    }

    public void setDURUM(String DURUM) {
        this.DURUM = DURUM;
    }

    public String getARAC_DURUM() {
        return ARAC_DURUM;
    }

    public void setARAC_DURUM(String ARAC_DURUM) {
        this.ARAC_DURUM = ARAC_DURUM;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows. Every field
     * here is a String, so sorting or doing arithmetic on any of them needs the caller to parse it
     * first.
     */
    String PLAKA;
    String MARKA;
    String TIPI;
    String MODEL;
    String YAKIT_TURU;
    String VITES;
    String YAKIT;
    String SONKM;
    String DURUM;
    String ARAC_DURUM;

    /**
     * There are thirteen positional String parameters, in the order REFNO, ARAC_GRUBU, SINIFI,
     * PLAKA, MARKA, TIPI, MODEL, YAKIT_TURU, VITES, YAKIT, SONKM, DURUM, ARAC_DURUM. Two swapped
     * arguments still compile without complaint.
     */
    public AracListesi(String REFNO, String ARAC_GRUBU, String SINIFI, String PLAKA, String MARKA, String TIPI, String MODEL, String YAKIT_TURU, String VITES, String YAKIT, String SONKM, String DURUM, String ARAC_DURUM) {
        this.REFNO = REFNO;
        this.ARAC_GRUBU = ARAC_GRUBU;
        this.SINIFI = SINIFI;
        this.PLAKA = PLAKA;
        this.MARKA = MARKA;
        this.TIPI = TIPI;
        this.MODEL = MODEL;
        this.YAKIT_TURU = YAKIT_TURU;
        this.VITES = VITES;
        this.YAKIT = YAKIT;
        this.SONKM = SONKM;
        this.DURUM = DURUM;
        this.ARAC_DURUM = ARAC_DURUM;
    }
}
