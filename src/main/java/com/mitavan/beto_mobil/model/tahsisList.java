/*
 * Carries one record's values as seventeen String fields. Unlike aracTeslimEtListModel, an
 * instance can only be built by passing every value at once to the all-arguments constructor. The
 * getters and setters only read and overwrite single fields, with no validation or conversion.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

/**
 * It implements Serializable without a serialVersionUID, so changing the fields makes instances
 * serialized earlier impossible to read back.
 */
public class tahsisList  implements Serializable {

    /**
     * The fields have package access and hold exactly what the constructor or a setter last
     * stored, null included.
     */
    String CIKIS_TARIH;
    String CIKIS_SAAT;
    String SUBE;
    String PLAKA;
    String ADISOYADI;
    String SEBEP;
    String SEBEP_ACIKLAMA;
    String SUREC;
    String MARKA;
    String MODEL;
    String CIKIS_YAKIT;
    /**
     * Named CIKISKM, while aracTeslimEtListModel uses CIKIS_KM, so copying fields between the two
     * classes by name will miss this one.
     */
    String CIKISKM;
    String SINIFI;
    String ACIKLAMA;
    String TEL;
    String GSM;
    String UCRETSIZREFNO;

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

    public String getSUBE() {
        return SUBE;
    }

    public void setSUBE(String SUBE) {
        this.SUBE = SUBE;
    }

    public String getPLAKA() {
        return PLAKA;
    }

    public void setPLAKA(String PLAKA) {
        this.PLAKA = PLAKA;
    }

    public String getADISOYADI() {
        return ADISOYADI;
    }

    public void setADISOYADI(String ADISOYADI) {
        this.ADISOYADI = ADISOYADI;
    }

    public String getSEBEP() {
        return SEBEP;
    }

    public void setSEBEP(String SEBEP) {
        this.SEBEP = SEBEP;
    }

    public String getSEBEP_ACIKLAMA() {
        return SEBEP_ACIKLAMA;
    }

    public void setSEBEP_ACIKLAMA(String SEBEP_ACIKLAMA) {
        this.SEBEP_ACIKLAMA = SEBEP_ACIKLAMA;
    }

    public String getSUREC() {
        return SUREC;
    }

    public void setSUREC(String SUREC) {
        this.SUREC = SUREC;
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

    public String getCIKIS_YAKIT() {
        return CIKIS_YAKIT;
    }

    public void setCIKIS_YAKIT(String CIKIS_YAKIT) {
        this.CIKIS_YAKIT = CIKIS_YAKIT;
    }

    public String getCIKISKM() {
        return CIKISKM;
    }

    public void setCIKISKM(String CIKISKM) {
        this.CIKISKM = CIKISKM;
    }

    public String getSINIFI() {
        return SINIFI;
    }

    public void setSINIFI(String SINIFI) {
        this.SINIFI = SINIFI;
    }

    public String getACIKLAMA() {
        return ACIKLAMA;
    }

    public void setACIKLAMA(String ACIKLAMA) {
        this.ACIKLAMA = ACIKLAMA;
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

    public String getUCRETSIZREFNO() {
        return UCRETSIZREFNO;
    }

    public void setUCRETSIZREFNO(String UCRETSIZREFNO) {
        this.UCRETSIZREFNO = UCRETSIZREFNO;
    }

    /**
     * This is the only constructor, so new tahsisList() does not compile. All seventeen parameters
     * are Strings passed by position, so two swapped arguments still compile and quietly store
     * values in the wrong fields; callers must follow the order declared here. Nulls and empty
     * strings are stored as given, without checks.
     */
    public tahsisList(String CIKIS_TARIH, String CIKIS_SAAT, String SUBE, String PLAKA, String ADISOYADI, String SEBEP, String SEBEP_ACIKLAMA, String SUREC, String MARKA, String MODEL, String CIKIS_YAKIT, String CIKISKM, String SINIFI, String ACIKLAMA, String TEL, String GSM, String UCRETSIZREFNO) {
        this.CIKIS_TARIH = CIKIS_TARIH;
        this.CIKIS_SAAT = CIKIS_SAAT;
        this.SUBE = SUBE;
        this.PLAKA = PLAKA;
        this.ADISOYADI = ADISOYADI;
        this.SEBEP = SEBEP;
        this.SEBEP_ACIKLAMA = SEBEP_ACIKLAMA;
        this.SUREC = SUREC;
        this.MARKA = MARKA;
        this.MODEL = MODEL;
        this.CIKIS_YAKIT = CIKIS_YAKIT;
        this.CIKISKM = CIKISKM;
        this.SINIFI = SINIFI;
        this.ACIKLAMA = ACIKLAMA;
        this.TEL = TEL;
        this.GSM = GSM;
        this.UCRETSIZREFNO = UCRETSIZREFNO;
    }

}
