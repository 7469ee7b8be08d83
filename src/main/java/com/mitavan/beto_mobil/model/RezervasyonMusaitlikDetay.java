/*
 * Holds eight private values for one entry, filled only through setters after the implicit
 * no-argument constructor. Start and end dates and hours are kept as separate strings.
 */
package com.mitavan.beto_mobil.model;

/**
 * Unlike the other models alongside it, this class does not implement Serializable, so Java object
 * serialization cannot write it as it stands.
 */
public class RezervasyonMusaitlikDetay
{
    private String REZERVBASTARIH;
    private String BASSAAT;
    private String REZERVBITTARIH;
    private String BITSAAT;
    /**
     * GUN is a primitive int, so an unset value reads as 0 and cannot be told apart from a real 0.
     * It is stored as given and never derived from the dates here.
     */
    private int GUN;
    private String ADISOYADI;
    private String ONIPTAL_TALEP;

    public String getKAYNAK() {
        return KAYNAK;
    }

    public void setKAYNAK(String KAYNAK) {
        this.KAYNAK = KAYNAK;
    }

    private String KAYNAK;

    public String getADISOYADI() {
        return ADISOYADI;
    }

    public void setADISOYADI(String ADISOYADI) {
        this.ADISOYADI = ADISOYADI;
    }

    public String getONIPTAL_TALEP() {
        return ONIPTAL_TALEP;
    }

    public void setONIPTAL_TALEP(String ONIPTAL_TALEP) {
        this.ONIPTAL_TALEP = ONIPTAL_TALEP;
    }

    public String getREZERVBASTARIH() {
        return REZERVBASTARIH;
    }

    public void setREZERVBASTARIH(String REZERVBASTARIH) {
        this.REZERVBASTARIH = REZERVBASTARIH;
    }

    public String getBASSAAT() {
        return BASSAAT;
    }

    public void setBASSAAT(String BASSAAT) {
        this.BASSAAT = BASSAAT;
    }

    public String getREZERVBITTARIH() {
        return REZERVBITTARIH;
    }

    public void setREZERVBITTARIH(String REZERVBITTARIH) {
        this.REZERVBITTARIH = REZERVBITTARIH;
    }

    public String getBITSAAT() {
        return BITSAAT;
    }

    public void setBITSAAT(String BITSAAT) {
        this.BITSAAT = BITSAAT;
    }

    public int getGUN() {
        return GUN;
    }

    public void setGUN(int GUN) {
        this.GUN = GUN;
    }
}
