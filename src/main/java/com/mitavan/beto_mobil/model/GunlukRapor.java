/*
 * Holds five daily counts as nullable Integer values, each read and written only through its own
 * getter and setter pair. No method derives one count from another, and no call order is required;
 * an unset count simply stays null.
 */
package com.mitavan.beto_mobil.model;

public class GunlukRapor {
    /**
     * The fields are package-private boxed Integers, so same-package code can read them directly,
     * and unboxing an unset count into an int throws a NullPointerException.
     */
    Integer GUNLUK_BEKLENEN_DONUS;
    Integer GUNLUK_CIKIS;
    Integer GUNLUK_BEKLENEN_REZERVASYON;
    Integer GUNLUK_GERCEKLESEN_REZERVASYON;
    Integer GUNLUK_DONUS;

    public Integer getGUNLUK_BEKLENEN_DONUS() {
        return GUNLUK_BEKLENEN_DONUS;
    }

    public void setGUNLUK_BEKLENEN_DONUS(Integer GUNLUK_BEKLENEN_DONUS) {
        this.GUNLUK_BEKLENEN_DONUS = GUNLUK_BEKLENEN_DONUS;
    }

    public Integer getGUNLUK_CIKIS() {
        return GUNLUK_CIKIS;
    }

    public void setGUNLUK_CIKIS(Integer GUNLUK_CIKIS) {
        this.GUNLUK_CIKIS = GUNLUK_CIKIS;
    }

    public Integer getGUNLUK_BEKLENEN_REZERVASYON() {
        return GUNLUK_BEKLENEN_REZERVASYON;
    }

    public void setGUNLUK_BEKLENEN_REZERVASYON(Integer GUNLUK_BEKLENEN_REZERVASYON) {
        this.GUNLUK_BEKLENEN_REZERVASYON = GUNLUK_BEKLENEN_REZERVASYON;
    }

    public Integer getGUNLUK_GERCEKLESEN_REZERVASYON() {
        return GUNLUK_GERCEKLESEN_REZERVASYON;
    }

    public void setGUNLUK_GERCEKLESEN_REZERVASYON(Integer GUNLUK_GERCEKLESEN_REZERVASYON) {
        this.GUNLUK_GERCEKLESEN_REZERVASYON = GUNLUK_GERCEKLESEN_REZERVASYON;
    }

    public Integer getGUNLUK_DONUS() {
        return GUNLUK_DONUS;
    }

    public void setGUNLUK_DONUS(Integer GUNLUK_DONUS) {
        this.GUNLUK_DONUS = GUNLUK_DONUS;
    }
}
