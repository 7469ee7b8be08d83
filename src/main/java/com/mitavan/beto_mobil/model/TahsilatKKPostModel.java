/*
 * Carries eighteen values handed in through one constructor and exposes each through a getter and
 * a setter, with no validation, parsing or derived state. Every value except isRezervasyon is a
 * String, so amounts, dates and codes keep whatever text the caller supplied. Because every field
 * is a String or a Boolean, an instance can be written out through Java serialization.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class TahsilatKKPostModel implements Serializable {

    /**
     * Fields have package access, so classes in com.mitavan.beto_mobil.model can read and write
     * them without going through the accessors.
     */
    String musteri_no;
    String kontrat_no;
    String card_number;
    String card_name;
    String expiry_date;
    String cvc;
    /**
     * tutar is kept as text; nothing here checks that it is numeric or positive, so a malformed
     * value passes through unchanged.
     */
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
     * A boxed Boolean, so it may hold null as well as true or false; unboxing a null into a
     * primitive boolean throws NullPointerException.
     */
    Boolean isRezervasyon;
    String RezervasyonNo;
    String IslemTipi;

    /**
     * Takes all eighteen values positionally, and seventeen of them are Strings. Swapping two
     * arguments, for example card_name and card_number, still compiles and stores each value in
     * the other's field. This is the only constructor, so every field is assigned at creation,
     * possibly to null.
     */
    public TahsilatKKPostModel(String musteri_no, String kontrat_no, String card_number, String card_name, String expiry_date, String cvc, String tutar, String aciklama, String PERSONEL_KODU, String PERSONEL_ADI, String SUBE_KODU, String SUBE_ADI, String MUSTERI_ADI, String PLAKA, String PERSONEL_KIMLIK, Boolean isRezervasyon, String rezervasyonNo, String IslemTipi) {
        this.musteri_no = musteri_no;
        this.kontrat_no = kontrat_no;
        this.card_number = card_number;
        this.card_name = card_name;
        this.expiry_date = expiry_date;
        this.cvc = cvc;
        this.tutar = tutar;
        this.aciklama = aciklama;
        this.PERSONEL_KODU = PERSONEL_KODU;
        this.PERSONEL_ADI = PERSONEL_ADI;
        this.SUBE_KODU = SUBE_KODU;
        this.SUBE_ADI = SUBE_ADI;
        this.MUSTERI_ADI = MUSTERI_ADI;
        this.PLAKA = PLAKA;
        this.PERSONEL_KIMLIK = PERSONEL_KIMLIK;
        this.isRezervasyon = isRezervasyon;
        this.RezervasyonNo = rezervasyonNo;
        this.IslemTipi = IslemTipi;
    }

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

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getCvc() {
        return cvc;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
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

    /**
     * The accessors are named getRezervasyon and setRezervasyon although the field is
     * isRezervasyon, so JavaBeans-style property mapping sees a property called rezervasyon.
     */
    public Boolean getRezervasyon() {
        return isRezervasyon;
    }

    public void setRezervasyon(Boolean rezervasyon) {
        isRezervasyon = rezervasyon;
    }

    public String getRezervasyonNo() {
        return RezervasyonNo;
    }

    public void setRezervasyonNo(String rezervasyonNo) {
        // No this is needed because the parameter rezervasyonNo differs in case from the field
        // RezervasyonNo; if the names matched exactly, the parameter would shadow the field and
        // this line would assign it to itself.
        RezervasyonNo = rezervasyonNo;
    }

    public String getIslemTipi() {
        return IslemTipi;
    }

    public void setIslemTipi(String islemTipi) {
        IslemTipi = islemTipi;
    }
}
