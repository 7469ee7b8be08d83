/*
 * Holds twelve String values given to one constructor and exposes each through a getter and a
 * setter, with no checks or derived values. It has the customer, contract, amount, staff, branch,
 * plate and IslemTipi fields of TahsilatKKPostModel but no card or reservation fields. Because
 * every field is a String, an instance can be written out through Java serialization.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class TahsilatTekrarPostModel implements Serializable {

    /**
     * These fields are package-private, so other classes in this package can use them directly as
     * well as through the accessors.
     */
    String musteri_no;
    String kontrat_no;
    String tutar;
    String aciklama;
    String PERSONEL_KODU;
    String PERSONEL_ADI;
    String SUBE_KODU;
    String SUBE_ADI;
    String MUSTERI_ADI;
    String PLAKA;
    String PERSONEL_KIMLIK;

    /**
     * IslemTipi is set by the same constructor as the fields above, as its last argument.
     */
    String IslemTipi;

    public String getMusteri_no() {
        return musteri_no;
    }

    public void setMusteri_no(String musteri_no) {
        this.musteri_no = musteri_no;
    }

    public String getKontrat_no() {
        return kontrat_no;
    }

    public void setKontrat_no(String kontrat_no) {
        this.kontrat_no = kontrat_no;
    }

    public String getTutar() {
        return tutar;
    }

    public void setTutar(String tutar) {
        this.tutar = tutar;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public String getPERSONEL_KODU() {
        return PERSONEL_KODU;
    }

    public void setPERSONEL_KODU(String PERSONEL_KODU) {
        this.PERSONEL_KODU = PERSONEL_KODU;
    }

    public String getPERSONEL_ADI() {
        return PERSONEL_ADI;
    }

    public void setPERSONEL_ADI(String PERSONEL_ADI) {
        this.PERSONEL_ADI = PERSONEL_ADI;
    }

    public String getSUBE_KODU() {
        return SUBE_KODU;
    }

    public void setSUBE_KODU(String SUBE_KODU) {
        this.SUBE_KODU = SUBE_KODU;
    }

    public String getSUBE_ADI() {
        return SUBE_ADI;
    }

    public void setSUBE_ADI(String SUBE_ADI) {
        this.SUBE_ADI = SUBE_ADI;
    }

    public String getMUSTERI_ADI() {
        return MUSTERI_ADI;
    }

    public void setMUSTERI_ADI(String MUSTERI_ADI) {
        this.MUSTERI_ADI = MUSTERI_ADI;
    }

    public String getPLAKA() {
        return PLAKA;
    }

    public void setPLAKA(String PLAKA) {
        this.PLAKA = PLAKA;
    }

    public String getPERSONEL_KIMLIK() {
        return PERSONEL_KIMLIK;
    }

    public void setPERSONEL_KIMLIK(String PERSONEL_KIMLIK) {
        this.PERSONEL_KIMLIK = PERSONEL_KIMLIK;
    }

    public String getIslemTipi() {
        return IslemTipi;
    }

    public void setIslemTipi(String islemTipi) {
        // The assignment reaches the field without this because islemTipi and IslemTipi differ in
        // case.
        IslemTipi = islemTipi;
    }

    /**
     * This is the only constructor even though it is declared after the accessors. All twelve
     * parameters are Strings, so argument order alone ties each value to its field. A swap such as
     * tutar with aciklama compiles without complaint.
     */
    public TahsilatTekrarPostModel(String musteri_no, String kontrat_no, String tutar, String aciklama, String PERSONEL_KODU, String PERSONEL_ADI, String SUBE_KODU, String SUBE_ADI, String MUSTERI_ADI, String PLAKA, String PERSONEL_KIMLIK, String islemTipi) {
        this.musteri_no = musteri_no;
        this.kontrat_no = kontrat_no;
        this.tutar = tutar;
        this.aciklama = aciklama;
        this.PERSONEL_KODU = PERSONEL_KODU;
        this.PERSONEL_ADI = PERSONEL_ADI;
        this.SUBE_KODU = SUBE_KODU;
        this.SUBE_ADI = SUBE_ADI;
        this.MUSTERI_ADI = MUSTERI_ADI;
        this.PLAKA = PLAKA;
        this.PERSONEL_KIMLIK = PERSONEL_KIMLIK;
        IslemTipi = islemTipi;
    }
}
