/*
 * Holds two String and two double fields with the implicit no-argument constructor, so a new
 * instance has null strings and 0.0 in both doubles until set.
 */
package com.mitavan.beto_mobil.model;

public class YakitKontrolModel {

    String YAKIT_TURU;
    /**
     * DEPOKAPASITESI is stored as text while the two fields below are double, so combining them
     * numerically requires parsing first.
     */
    String DEPOKAPASITESI;
    double DIZELFIYAT;
    double BENZINFIYAT;

    public String getYAKIT_TURU() {
        return YAKIT_TURU;
    }

    public void setYAKIT_TURU(String YAKIT_TURU) {
        this.YAKIT_TURU = YAKIT_TURU;
    }

    public String getDEPOKAPASITESI() {
        return DEPOKAPASITESI;
    }

    public void setDEPOKAPASITESI(String DEPOKAPASITESI) {
        this.DEPOKAPASITESI = DEPOKAPASITESI;
    }

    public double getDIZELFIYAT() {
        return DIZELFIYAT;
    }

    public void setDIZELFIYAT(double DIZELFIYAT) {
        this.DIZELFIYAT = DIZELFIYAT;
    }

    public double getBENZINFIYAT() {
        return BENZINFIYAT;
    }

    public void setBENZINFIYAT(double BENZINFIYAT) {
        this.BENZINFIYAT = BENZINFIYAT;
    }
}
