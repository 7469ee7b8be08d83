/*
 * Holds seven String values in private fields, reachable only through the getter and setter pairs.
 * With no constructor declared, Java supplies a public no-argument one, so a new instance starts
 * with every field null until its setter is called. It does not implement Serializable, so writing
 * it directly with Java serialization throws NotSerializableException.
 */
package com.mitavan.beto_mobil.model;

public class UcretsizMusaitlikDetay {
    /**
     * Being private, unlike the package-visible fields of the other model classes here, these
     * cannot be changed directly from the same package.
     */
    private String CIKIS_TARIH;
    private String CIKIS_SAAT;
    private String BEKLENEN_TARIH;
    private String BEKLENEN_SAAT;
    private String SEBEP;
    private String ACIKLAMA;
    private String PLAKA;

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

    public String getBEKLENEN_TARIH() {
        return BEKLENEN_TARIH;
    }

    public void setBEKLENEN_TARIH(String BEKLENEN_TARIH) {
        this.BEKLENEN_TARIH = BEKLENEN_TARIH;
    }

    public String getBEKLENEN_SAAT() {
        return BEKLENEN_SAAT;
    }

    public void setBEKLENEN_SAAT(String BEKLENEN_SAAT) {
        this.BEKLENEN_SAAT = BEKLENEN_SAAT;
    }

    public String getSEBEP() {
        return SEBEP;
    }

    public void setSEBEP(String SEBEP) {
        this.SEBEP = SEBEP;
    }

    public String getACIKLAMA() {
        return ACIKLAMA;
    }

    public void setACIKLAMA(String ACIKLAMA) {
        this.ACIKLAMA = ACIKLAMA;
    }

    public String getPLAKA() {
        return PLAKA;
    }

    public void setPLAKA(String PLAKA) {
        this.PLAKA = PLAKA;
    }
}
