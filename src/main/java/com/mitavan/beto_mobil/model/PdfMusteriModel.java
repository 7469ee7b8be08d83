/*
 * Carries seven String values that are set together by the constructor and can be read or replaced
 * one at a time through the accessors. The class implements Serializable, so an instance can be
 * written with Java object serialization.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class PdfMusteriModel implements Serializable
{
    /**
     * All parameters are Strings, so argument order is the only guard: MUSTERI_NO, ADISOYADI,
     * CEPTEL, EPOSTA, ULKE, TCSURUCU1, ALANKODU. No no-argument constructor exists.
     */
    public PdfMusteriModel(String MUSTERI_NO, String ADISOYADI, String CEPTEL, String EPOSTA, String ULKE, String TCSURUCU1, String ALANKODU) {
        this.MUSTERI_NO = MUSTERI_NO;
        this.ADISOYADI = ADISOYADI;
        this.CEPTEL = CEPTEL;
        this.EPOSTA = EPOSTA;
        this.ULKE = ULKE;
        this.TCSURUCU1 = TCSURUCU1;
        this.ALANKODU = ALANKODU;
    }

    public String getMUSTERI_NO() {
        return MUSTERI_NO;
    }

    public void setMUSTERI_NO(String MUSTERI_NO) {
        this.MUSTERI_NO = MUSTERI_NO;
    }

    public String getADISOYADI() {
        return ADISOYADI;
    }

    public void setADISOYADI(String ADISOYADI) {
        this.ADISOYADI = ADISOYADI;
    }

    public String getCEPTEL() {
        return CEPTEL;
    }

    public void setCEPTEL(String CEPTEL) {
        this.CEPTEL = CEPTEL;
    }

    public String getEPOSTA() {
        return EPOSTA;
    }

    public void setEPOSTA(String EPOSTA) {
        this.EPOSTA = EPOSTA;
    }

    public String getULKE() {
        return ULKE;
    }

    public void setULKE(String ULKE) {
        this.ULKE = ULKE;
    }

    public String getTCSURUCU1() {
        return TCSURUCU1;
    }

    public void setTCSURUCU1(String TCSURUCU1) {
        this.TCSURUCU1 = TCSURUCU1;
    }

    public String getALANKODU() {
        return ALANKODU;
    }

    public void setALANKODU(String ALANKODU) {
        this.ALANKODU = ALANKODU;
    }

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
     * removing or retyping fields changes that value, and bytes written before the change then
     * fail to deserialize.
     */
    String MUSTERI_NO;
    String ADISOYADI;
    String CEPTEL;
    String EPOSTA;
    String ULKE;
    String TCSURUCU1;
    String ALANKODU;

}
