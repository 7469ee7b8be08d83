/*
 * Holds one line of values in plain fields: the strings GUNLUK, MASRAFADI, PARA_BIRIMI and
 * MASRAFKODU, an int MIKTAR, and the doubles BIRIMFIYAT, KDVLITUTAR, TUTAR and TOPLAM. Nothing
 * here derives TUTAR, KDVLITUTAR or TOPLAM from MIKTAR and BIRIMFIYAT. Each amount is stored
 * exactly as set, so keeping them consistent is left to the caller.
 */
package com.mitavan.beto_mobil.model;

public class EkstraList {
    String GUNLUK;
    String MASRAFADI;
    String PARA_BIRIMI;
    String MASRAFKODU;
    /**
     * ExtraList stores BIRIMFIYAT as a String, while here it is a double, so moving a price
     * between the two classes needs parsing or formatting.
     */
    double BIRIMFIYAT;
    double KDVLITUTAR;
    /**
     * Because MIKTAR is an int, fractional quantities cannot be held. An unset MIKTAR reads as 0,
     * and unset amounts read as 0.0.
     */
    int MIKTAR;
    double TUTAR;
    double TOPLAM;

    public double getTOPLAM() {
        return TOPLAM;
    }

    public void setTOPLAM(double TOPLAM) {
        this.TOPLAM = TOPLAM;
    }

    public double getBIRIMFIYAT() {
        return BIRIMFIYAT;
    }

    public void setBIRIMFIYAT(double BIRIMFIYAT) {
        this.BIRIMFIYAT = BIRIMFIYAT;
    }

    public String getGUNLUK() {
        return GUNLUK;
    }

    public void setGUNLUK(String GUNLUK) {
        this.GUNLUK = GUNLUK;
    }

    public double getKDVLITUTAR() {
        return KDVLITUTAR;
    }

    public void setKDVLITUTAR(double KDVLITUTAR) {
        this.KDVLITUTAR = KDVLITUTAR;
    }

    public String getMASRAFADI() {
        return MASRAFADI;
    }

    public void setMASRAFADI(String MASRAFADI) {
        this.MASRAFADI = MASRAFADI;
    }

    public int getMIKTAR() {
        return MIKTAR;
    }

    public void setMIKTAR(int MIKTAR) {
        this.MIKTAR = MIKTAR;
    }

    public double getTUTAR() {
        return TUTAR;
    }

    public void setTUTAR(double TUTAR) {
        this.TUTAR = TUTAR;
    }

    public String getPARA_BIRIMI() {
        return PARA_BIRIMI;
    }

    public void setPARA_BIRIMI(String PARA_BIRIMI) {
        this.PARA_BIRIMI = PARA_BIRIMI;
    }

    public String getMASRAFKODU() {
        return MASRAFKODU;
    }

    public void setMASRAFKODU(String MASRAFKODU) {
        this.MASRAFKODU = MASRAFKODU;
    }
}
