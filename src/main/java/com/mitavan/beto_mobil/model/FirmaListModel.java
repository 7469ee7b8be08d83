/*
 * Holds four values per entry: the strings ADISOYADI, KURUMSAL and MUSTERI_NO, and a boxed Double
 * KOMISYON_ORANI, each with a plain getter and setter.
 */
package com.mitavan.beto_mobil.model;

public class FirmaListModel {

    String ADISOYADI;
    /**
     * KOMISYON_ORANI is a boxed Double that stays null until set. Assigning it to a double or
     * using it in arithmetic then throws NullPointerException, so callers should check it first.
     */
    Double KOMISYON_ORANI;
    /**
     * KURUMSAL is a String rather than a boolean, so whatever text is set is kept as is.
     */
    String KURUMSAL;

    public String getMUSTERI_NO() {
        return MUSTERI_NO;
    }

    public void setMUSTERI_NO(String MUSTERI_NO) {
        this.MUSTERI_NO = MUSTERI_NO;
    }

    String MUSTERI_NO;

    public String getADISOYADI() {
        return ADISOYADI;
    }

    public void setADISOYADI(String ADISOYADI) {
        this.ADISOYADI = ADISOYADI;
    }

    public String getKURUMSAL() {
        return KURUMSAL;
    }

    public void setKURUMSAL(String KURUMSAL) {
        this.KURUMSAL = KURUMSAL;
    }

    public Double getKOMISYON_ORANI() {
        return KOMISYON_ORANI;
    }

    public void setKOMISYON_ORANI(Double KOMISYON_ORANI) {
        this.KOMISYON_ORANI = KOMISYON_ORANI;
    }
}
