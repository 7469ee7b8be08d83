/*
 * Holds three strings, DOVIZ, BANKAREFNO and BANKA_ADI, each null until its setter runs. Unlike
 * AracListesi, this class is not Serializable, so it cannot pass through Java serialization as it
 * is.
 */
package com.mitavan.beto_mobil.model;

public class BankaList  {
    String DOVIZ;

    public String getBANKAREFNO() {
        return BANKAREFNO;
    }

    public void setBANKAREFNO(String BANKAREFNO) {
        this.BANKAREFNO = BANKAREFNO;
    }

    public String getBANKA_ADI() {
        return BANKA_ADI;
    }

    public void setBANKA_ADI(String BANKA_ADI) {
        this.BANKA_ADI = BANKA_ADI;
    }

    String BANKAREFNO;
    String BANKA_ADI;

    public String getDOVIZ() {
        return DOVIZ;
    }

    public void setDOVIZ(String DOVIZ) {
        this.DOVIZ = DOVIZ;
    }
}
