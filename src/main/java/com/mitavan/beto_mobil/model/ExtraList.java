/*
 * Serializable line item kept as mostly String fields, with the int quantities MIKTAR and
 * MAX_MIKTAR and a boolean isDelete flag. Setters store values as given. No rule ties MIKTAR to
 * MAX_MIKTAR, and nothing parses BIRIMFIYAT or KDV_ORAN as numbers.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class ExtraList implements Serializable {
    String GUNLUK;
    /**
     * KDV_ORAN and BIRIMFIYAT are Strings, so any arithmetic on them needs parsing by the caller,
     * and malformed text is accepted here.
     */
    String KDV_ORAN;
    String BIRIMFIYAT;
    String MASRAFKODU;
    String MASRAFADI;
    String PARA_BIRIMI;
    String BIRIM;
    /**
     * PERSONEL_ADI and PERSONEL_KODU start as empty strings rather than null. Callers can
     * therefore compare or concatenate them without a null check, until a setter passes null.
     */
    String PERSONEL_ADI = "";
    String PERSONEL_KODU = "";
    int MIKTAR;
    /**
     * setMiktar never checks against MAX_MIKTAR, so a quantity above the maximum, or a negative
     * one, is stored unchanged.
     */
    int MAX_MIKTAR;
    /**
     * isDelete starts false and is read through isDelete() and written through setDelete().
     * Setting it only marks the item; nothing here removes it.
     */
    boolean isDelete = false;
    /**
     * The MIKTAR accessors are named getMiktar and setMiktar, not getMIKTAR, so any code that
     * matches properties by getter name sees the property as miktar.
     */
    public int getMiktar() {
        return MIKTAR;
    }

    public void setMiktar(int miktar) {
        this.MIKTAR = miktar;
    }

    /**
     * After construction, the two personnel fields are empty strings, the other Strings are null,
     * both ints are 0 and isDelete is false.
     */
    public ExtraList() {
        PERSONEL_KODU = "";
        PERSONEL_ADI = "";
    }

    public String getGUNLUK() {
        return GUNLUK;
    }

    public void setGUNLUK(String GUNLUK) {
        this.GUNLUK = GUNLUK;
    }

    public String getMASRAFKODU() {
        return MASRAFKODU;
    }

    public void setMASRAFKODU(String MASRAFKODU) {
        this.MASRAFKODU = MASRAFKODU;
    }

    public String getMASRAFADI() {
        return MASRAFADI;
    }

    public void setMASRAFADI(String MASRAFADI) {
        this.MASRAFADI = MASRAFADI;
    }

    public String getBIRIM() {
        return BIRIM;
    }

    public void setBIRIM(String BIRIM) {
        this.BIRIM = BIRIM;
    }

    public String getKDV_ORAN() {
        return KDV_ORAN;
    }

    public void setKDV_ORAN(String KDV_ORAN) {
        this.KDV_ORAN = KDV_ORAN;
    }

    public String getBIRIMFIYAT() {
        return BIRIMFIYAT;
    }

    public void setBIRIMFIYAT(String BIRIMFIYAT) {
        this.BIRIMFIYAT = BIRIMFIYAT;
    }

    public int getMAX_MIKTAR() {
        return MAX_MIKTAR;
    }

    public void setMAX_MIKTAR(int MAX_MIKTAR) {
        this.MAX_MIKTAR = MAX_MIKTAR;
    }


    public String getPARA_BIRIMI() {
        return PARA_BIRIMI;
    }

    public void setPARA_BIRIMI(String PARA_BIRIMI) {
        this.PARA_BIRIMI = PARA_BIRIMI;
    }

    public String getPERSONEL_ADI() {
        return PERSONEL_ADI;
    }

    public void setPERSONEL_ADI(String PERSONEL_ADI) {
        this.PERSONEL_ADI = PERSONEL_ADI;
    }


    public String getPERSONEL_KODU() {
        return PERSONEL_KODU;
    }

    public void setPERSONEL_KODU(String PERSONEL_KODU) {
        this.PERSONEL_KODU = PERSONEL_KODU;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
