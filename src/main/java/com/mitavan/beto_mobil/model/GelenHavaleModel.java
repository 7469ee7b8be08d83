/*
 * Bundles eighteen values for one record. The single constructor sets them all, and each has its
 * own getter and setter. It mirrors FizikiPosModel without BankaOnay, but the two classes share no
 * supertype, so a field added to one does not appear in the other. Every field is a String except
 * isRezervasyon, a Boolean, and no value is parsed or validated.
 */
package com.mitavan.beto_mobil.model;

public class GelenHavaleModel {

    String BankaNo;
    String BankaAdi;
    String ParaBirimi;
    String TAHSILAT_ZAMAN;
    String musteri_no;
    String kontrat_no;
    /**
     * tutar and TAHSILAT_ZAMAN are text. Arithmetic or time comparison needs parsing by the
     * caller, and malformed input is stored as given.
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
     * isRezervasyon is a boxed Boolean and may be null. Unboxing a null from getRezervasyon throws
     * NullPointerException, so test it with Boolean.TRUE.equals.
     */
    Boolean isRezervasyon;
    String RezervasyonNo;

    public String getIslemTipi() {
        return IslemTipi;
    }

    public void setIslemTipi(String islemTipi) {
        IslemTipi = islemTipi;
    }

    /**
     * IslemTipi is declared after its accessors and set only as the last constructor argument or
     * through setIslemTipi.
     */
    String IslemTipi;



    /**
     * Parameters run in the same order as FizikiPosModel's constructor minus bankaOnay. Passing
     * FizikiPosModel's argument list unchanged would fail to compile on the count. Seventeen of
     * the eighteen are Strings, so swapping two of them compiles and silently misplaces values.
     */
    public GelenHavaleModel(String bankaNo, String bankaAdi, String paraBirimi, String TAHSILAT_ZAMAN, String musteri_no, String kontrat_no, String tutar, String aciklama, String PERSONEL_KODU, String PERSONEL_ADI, String SUBE_KODU, String SUBE_ADI, String MUSTERI_ADI, String PLAKA, String PERSONEL_KIMLIK, Boolean isRezervasyon, String rezervasyonNo, String islemTipi) {
        BankaNo = bankaNo;
        BankaAdi = bankaAdi;
        ParaBirimi = paraBirimi;
        this.TAHSILAT_ZAMAN = TAHSILAT_ZAMAN;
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
        this.isRezervasyon = isRezervasyon;
        RezervasyonNo = rezervasyonNo;
        IslemTipi = islemTipi;
    }

    /**
     * Each accessor below reads or writes one field directly, with no copying, defaulting or null
     * check.
     */
    public String getBankaNo() {
        return BankaNo;
    }

    public void setBankaNo(String bankaNo) {
        BankaNo = bankaNo;
    }

    public String getBankaAdi() {
        return BankaAdi;
    }

    public void setBankaAdi(String bankaAdi) {
        BankaAdi = bankaAdi;
    }

    public String getParaBirimi() {
        return ParaBirimi;
    }

    /**
     * Java names are case-sensitive, so the parameter paraBirimi does not shadow the field
     * ParaBirimi, and the bare assignment writes the field. The BankaNo, BankaAdi, IslemTipi and
     * RezervasyonNo setters follow the same pattern.
     */
    public void setParaBirimi(String paraBirimi) {
        ParaBirimi = paraBirimi;
    }

    public String getTAHSILAT_ZAMAN() {
        return TAHSILAT_ZAMAN;
    }

    public void setTAHSILAT_ZAMAN(String TAHSILAT_ZAMAN) {
        this.TAHSILAT_ZAMAN = TAHSILAT_ZAMAN;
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

    public Boolean getRezervasyon() {
        return isRezervasyon;
    }

    public void setRezervasyon(Boolean rezervasyon) {
        isRezervasyon = rezervasyon;
    }

    /**
     * RezervasyonNo is kept independently of isRezervasyon; nothing here clears the number when
     * the flag is false or null.
     */
    public String getRezervasyonNo() {
        return RezervasyonNo;
    }

    public void setRezervasyonNo(String rezervasyonNo) {
        RezervasyonNo = rezervasyonNo;
    }
}
