/*
 * Holds one record of eighteen values as a plain mutable object: seventeen String fields plus the
 * Boolean isRezervasyon. Values go in through the single all-argument constructor or the setters,
 * and the getters return them unchanged. Nothing is parsed, validated or derived, so amounts such
 * as tutar and times such as TAHSILAT_ZAMAN stay text in whatever format the caller supplied. The
 * fields are package-private, so other classes in this package can read or write them directly
 * without going through the accessors.
 */
package com.mitavan.beto_mobil.model;

public class NakitModel
{
    /**
     * Only the first three fields are declared here; the rest follow the accessors. Java resolves
     * field names regardless of declaration order, so this split has no effect on behaviour.
     */
    String KasaNo;
    String KasaAdi;
    String ParaBirimi;

    public String getKasaNo() {
        return KasaNo;
    }

    public void setKasaNo(String kasaNo) {
        KasaNo = kasaNo;
    }

    public String getKasaAdi() {
        return KasaAdi;
    }

    public void setKasaAdi(String kasaAdi) {
        KasaAdi = kasaAdi;
    }

    public String getParaBirimi() {
        return ParaBirimi;
    }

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

    /**
     * The getter and setter drop the "is" prefix of the field, so bean-style tools see the
     * property as rezervasyon. The value is a boxed Boolean and may be null; a caller that assigns
     * the result to a primitive boolean gets a NullPointerException in that case.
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
        RezervasyonNo = rezervasyonNo;
    }

    public String getIslemTipi() {
        return IslemTipi;
    }

    public void setIslemTipi(String islemTipi) {
        IslemTipi = islemTipi;
    }

    String TAHSILAT_ZAMAN;
    String musteri_no;
    String kontrat_no;
    /**
     * Amounts are held as text, so any arithmetic must parse the string first. Null or non-numeric
     * values are not rejected here.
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

    Boolean isRezervasyon;

    String RezervasyonNo;
    String IslemTipi;

    /**
     * Every parameter except one is a String, so the compiler cannot catch two string arguments
     * passed in swapped positions. Callers must follow this exact order, with isRezervasyon as the
     * sixteenth argument. Because this constructor is declared, Java generates no no-argument
     * constructor, so every instance is built with all eighteen values, any of which may be null.
     */
    public NakitModel(String kasaNo, String kasaAdi, String paraBirimi, String TAHSILAT_ZAMAN, String musteri_no, String kontrat_no, String tutar, String aciklama, String PERSONEL_KODU, String PERSONEL_ADI, String SUBE_KODU, String SUBE_ADI, String MUSTERI_ADI, String PLAKA, String PERSONEL_KIMLIK,Boolean isRezervasyon,String RezervasyonNo,String IslemTipi) {
        KasaNo = kasaNo;
        KasaAdi = kasaAdi;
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
        this.RezervasyonNo = RezervasyonNo;
        this.IslemTipi = IslemTipi;
    }
}
