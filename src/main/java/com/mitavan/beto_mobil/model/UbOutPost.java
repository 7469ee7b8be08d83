/*
 * Carries one record of 23 text values as a plain mutable holder: every value is a String, set all
 * at once through the single constructor and then read or replaced one at a time through matching
 * getter and setter pairs. No method checks, trims or converts what it receives, so empty strings
 * and nulls pass through unchanged. Because the class implements Serializable and no field is
 * transient or static, Java serialization writes and restores all 23 values.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a field changes it, and bytes written under the old shape then fail to deserialize
 * with InvalidClassException.
 */
public class UbOutPost implements Serializable {
    /**
     * Fields have no access modifier, so any class in this package can read or overwrite them
     * directly, bypassing the setters.
     */
    String UCRETSIZREFNO;
    String PLAKA;
    String MARKA;
    String MODEL;
    String SINIFI;
    String ADISOYADI;
    String TEL;
    String GSM;
    String ACIKLAMA;
    String DURUM;
    String CIKIS_TARIH;
    String CIKIS_SAAT;
    String CIKISKM;
    String SUBE;
    String PERSONEL_KODU;
    String PERSONEL_ADI;
    String CIKIS_YAKIT;
    String SEBEP;
    String KAZALI_PLAKA;

    /**
     * These four also come after KAZALI_PLAKA in the constructor's parameter list, so callers must
     * pass their values after the first nineteen arguments.
     */
    String FIRMA_ADI;
    String SUBE_KODU;
    String SUREC;
    String SEBEP_ACIKLAMA;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance needs all
     * 23 arguments; since all are String, two arguments passed in the wrong order still compile
     * and each lands in the other's field, e.g. swapping PLAKA and MARKA leaves getPLAKA()
     * returning the MARKA text.
     */
    public UbOutPost(String UCRETSIZREFNO, String PLAKA, String MARKA, String MODEL, String SINIFI, String ADISOYADI, String TEL, String GSM, String ACIKLAMA, String DURUM, String CIKIS_TARIH, String CIKIS_SAAT, String CIKISKM, String SUBE, String PERSONEL_KODU, String PERSONEL_ADI, String CIKIS_YAKIT, String SEBEP, String KAZALI_PLAKA, String FIRMA_ADI, String SUBE_KODU, String SUREC, String SEBEP_ACIKLAMA) {
        this.UCRETSIZREFNO = UCRETSIZREFNO;
        this.PLAKA = PLAKA;
        this.MARKA = MARKA;
        this.MODEL = MODEL;
        this.SINIFI = SINIFI;
        this.ADISOYADI = ADISOYADI;
        this.TEL = TEL;
        this.GSM = GSM;
        this.ACIKLAMA = ACIKLAMA;
        this.DURUM = DURUM;
        this.CIKIS_TARIH = CIKIS_TARIH;
        this.CIKIS_SAAT = CIKIS_SAAT;
        this.CIKISKM = CIKISKM;
        this.SUBE = SUBE;
        this.PERSONEL_KODU = PERSONEL_KODU;
        this.PERSONEL_ADI = PERSONEL_ADI;
        this.CIKIS_YAKIT = CIKIS_YAKIT;
        this.SEBEP = SEBEP;
        this.KAZALI_PLAKA = KAZALI_PLAKA;
        this.FIRMA_ADI = FIRMA_ADI;
        this.SUBE_KODU = SUBE_KODU;
        this.SUREC = SUREC;
        this.SEBEP_ACIKLAMA = SEBEP_ACIKLAMA;
    }

    /**
     * Getters hand back the stored reference; String is immutable, so a caller cannot change the
     * record through it and must use the setter instead.
     */
    public String getUCRETSIZREFNO() {
        return UCRETSIZREFNO;
    }

    public void setUCRETSIZREFNO(String UCRETSIZREFNO) {
        this.UCRETSIZREFNO = UCRETSIZREFNO;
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

    public String getMODEL() {
        return MODEL;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    public String getSINIFI() {
        return SINIFI;
    }

    public void setSINIFI(String SINIFI) {
        this.SINIFI = SINIFI;
    }

    public String getADISOYADI() {
        return ADISOYADI;
    }

    public void setADISOYADI(String ADISOYADI) {
        this.ADISOYADI = ADISOYADI;
    }

    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public String getGSM() {
        return GSM;
    }

    public void setGSM(String GSM) {
        this.GSM = GSM;
    }

    public String getACIKLAMA() {
        return ACIKLAMA;
    }

    public void setACIKLAMA(String ACIKLAMA) {
        this.ACIKLAMA = ACIKLAMA;
    }

    public String getDURUM() {
        return DURUM;
    }

    public void setDURUM(String DURUM) {
        this.DURUM = DURUM;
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

    public String getCIKISKM() {
        return CIKISKM;
    }

    public void setCIKISKM(String CIKISKM) {
        this.CIKISKM = CIKISKM;
    }

    public String getSUBE() {
        return SUBE;
    }

    public void setSUBE(String SUBE) {
        this.SUBE = SUBE;
    }

    public String getPERSONEL_KODU() {
        return PERSONEL_KODU;
    }

    public void setPERSONEL_KODU(String PERSONEL_KODU) {
        this.PERSONEL_KODU = PERSONEL_KODU;
    }

    public String getPERSONEL_ADI() {
        return PERSONEL_ADI;
    }

    public void setPERSONEL_ADI(String PERSONEL_ADI) {
        this.PERSONEL_ADI = PERSONEL_ADI;
    }

    public String getCIKIS_YAKIT() {
        return CIKIS_YAKIT;
    }

    public void setCIKIS_YAKIT(String CIKIS_YAKIT) {
        this.CIKIS_YAKIT = CIKIS_YAKIT;
    }

    public String getSEBEP() {
        return SEBEP;
    }

    public void setSEBEP(String SEBEP) {
        this.SEBEP = SEBEP;
    }

    public String getKAZALI_PLAKA() {
        return KAZALI_PLAKA;
    }

    public void setKAZALI_PLAKA(String KAZALI_PLAKA) {
        this.KAZALI_PLAKA = KAZALI_PLAKA;
    }

    /**
     * The explicit this. reads the same field as the unqualified form used by the earlier getters.
     */
    public String getFIRMA_ADI() {
        return this.FIRMA_ADI;
    }

    public void setFIRMA_ADI(String FIRMA_ADI) {
        this.FIRMA_ADI = FIRMA_ADI;
    }

    public String getSUBE_KODU() {
        return this.SUBE_KODU;
    }

    public void setSUBE_KODU(String SUBE_KODU) {
        this.SUBE_KODU = SUBE_KODU;
    }

    public String getSUREC() {
        return this.SUREC;
    }

    public void setSUREC(String SUREC) {
        this.SUREC = SUREC;
    }

    public String getSEBEP_ACIKLAMA() {
        return SEBEP_ACIKLAMA;
    }

    /**
     * Like every setter here, this accepts null or empty text and overwrites the previous value
     * without any check.
     */
    public void setSEBEP_ACIKLAMA(String SEBEP_ACIKLAMA) {
        this.SEBEP_ACIKLAMA = SEBEP_ACIKLAMA;
    }
}
