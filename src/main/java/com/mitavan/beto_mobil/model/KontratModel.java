/*
 * Holds one contract's summary row as eight strings. The constructor fills all of them in a single
 * call, and each field also has a setter for later changes. There is no no-argument constructor,
 * so every instance starts from explicitly passed values. Being Serializable, a whole instance can
 * be written out with Java serialization.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class KontratModel implements Serializable {
   String KONTRATNO,PLAKA,MARKA,CIKIS_YERI,DONUS_YERI,CIKIS_ZAMANI,BEKLENEN_ZAMAN,Durum;

    public String getKONTRATNO() {
        return KONTRATNO;
    }

    public void setKONTRATNO(String KONTRATNO) {
        this.KONTRATNO = KONTRATNO;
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

    public String getCIKIS_YERI() {
        return CIKIS_YERI;
    }

    public void setCIKIS_YERI(String CIKIS_YERI) {
        this.CIKIS_YERI = CIKIS_YERI;
    }

    public String getDONUS_YERI() {
        return DONUS_YERI;
    }

    public void setDONUS_YERI(String DONUS_YERI) {
        this.DONUS_YERI = DONUS_YERI;
    }

    public String getCIKIS_ZAMANI() {
        return CIKIS_ZAMANI;
    }

    public void setCIKIS_ZAMANI(String CIKIS_ZAMANI) {
        this.CIKIS_ZAMANI = CIKIS_ZAMANI;
    }

    public String getBEKLENEN_ZAMAN() {
        return BEKLENEN_ZAMAN;
    }

    public void setBEKLENEN_ZAMAN(String BEKLENEN_ZAMAN) {
        this.BEKLENEN_ZAMAN = BEKLENEN_ZAMAN;
    }

    public String getDurum() {
        return Durum;
    }

    public void setDurum(String durum) {
        Durum = durum;
    }

    /**
     * Assigns each argument directly to its field. Nulls are accepted and nothing is parsed, so
     * CIKIS_ZAMANI and BEKLENEN_ZAMAN keep whatever text form the caller passed.
     */
    public KontratModel(String KONTRATNO, String PLAKA, String MARKA, String CIKIS_YERI, String DONUS_YERI, String CIKIS_ZAMANI, String BEKLENEN_ZAMAN, String durum) {
        this.KONTRATNO = KONTRATNO;
        this.PLAKA = PLAKA;
        this.MARKA = MARKA;
        this.CIKIS_YERI = CIKIS_YERI;
        this.DONUS_YERI = DONUS_YERI;
        this.CIKIS_ZAMANI = CIKIS_ZAMANI;
        this.BEKLENEN_ZAMAN = BEKLENEN_ZAMAN;
        Durum = durum;
    }
}
