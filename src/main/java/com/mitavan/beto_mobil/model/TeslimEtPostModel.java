/*
 * Holds twenty-three String values set together through one constructor and exposes each through a
 * getter and a setter. Nothing is computed here: the day counts, the amounts and FARKKM are stored
 * exactly as passed. The class never checks that they agree with DONUSKM or with one another.
 * Because every field is a String, an instance can be written out through Java serialization.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class TeslimEtPostModel implements Serializable {

    /**
     * These fields are package-private, so code in this package may bypass the accessors.
     * sozlesmeno, gecikmegun and erkengun are lower-case while the rest are upper-case. Each
     * accessor name follows its field's own spelling, as in getSozlesmeno and getSUBE_KODU.
     */
    String sozlesmeno;
    String SUBE_KODU;
    String SUBE;
    String MUSTERI_NO;
    String ADISOYADI;
    /**
     * DONUSKM and DONUSYAKIT are plain text, so a blank or non-numeric value is stored unchanged
     * and any number conversion is left to whoever reads them.
     */
    String DONUSKM;
    String DONUSYAKIT;

    String EKIPMANLAR;

    /**
     * Each of these is an independent String. Changing gecikmegun through its setter does not
     * touch GECIKMETUTAR or GECIKMEMASRAFTUTAR, and the same holds for erkengun and the ERKEN
     * amounts. Any agreement between them is up to the caller.
     */
    String gecikmegun;
    String GECIKMETUTAR;
    String GECIKMEMASRAFTUTAR;
    String erkengun;
    String ERKEN_TUTAR;
    String ERKENMASRAFTUTAR;
    String EKMASRAF_TUTAR;
    String DONUS_LOKASYON;
    /**
     * DONUS_TARIH and DONUS_SAAT are separate Strings with no format enforced, so combining or
     * parsing them into a date and time happens outside this class.
     */
    String DONUS_TARIH;
    String DONUS_SAAT;
    String EKBILGI;
    String TESLIM_PERSONELKODU;
    String TESLIM_PERSONELADI;
    /**
     * FARKKM is passed in rather than computed from DONUSKM, so the two hold whatever the caller
     * supplied even when they disagree.
     */
    String FARKKM;
    String ARAC_DURUM;

    public String getSozlesmeno() {
        return sozlesmeno;
    }

    public void setSozlesmeno(String sozlesmeno) {
        this.sozlesmeno = sozlesmeno;
    }

    public String getSUBE_KODU() {
        return SUBE_KODU;
    }

    public void setSUBE_KODU(String SUBE_KODU) {
        this.SUBE_KODU = SUBE_KODU;
    }

    public String getSUBE() {
        return SUBE;
    }

    public void setSUBE(String SUBE) {
        this.SUBE = SUBE;
    }

    public String getMUSTERI_NO() {
        return MUSTERI_NO;
    }

    public void setMUSTERI_NO(String MUSTERI_NO) {
        this.MUSTERI_NO = MUSTERI_NO;
    }

    public String getADISOYADI() {
        return ADISOYADI;
    }

    public void setADISOYADI(String ADISOYADI) {
        this.ADISOYADI = ADISOYADI;
    }

    public String getDONUSKM() {
        return DONUSKM;
    }

    public void setDONUSKM(String DONUSKM) {
        this.DONUSKM = DONUSKM;
    }

    public String getDONUSYAKIT() {
        return DONUSYAKIT;
    }

    public void setDONUSYAKIT(String DONUSYAKIT) {
        this.DONUSYAKIT = DONUSYAKIT;
    }

    public String getEKIPMANLAR() {
        return EKIPMANLAR;
    }

    public void setEKIPMANLAR(String EKIPMANLAR) {
        this.EKIPMANLAR = EKIPMANLAR;
    }

    public String getGecikmegun() {
        return gecikmegun;
    }

    public void setGecikmegun(String gecikmegun) {
        this.gecikmegun = gecikmegun;
    }

    public String getGECIKMETUTAR() {
        return GECIKMETUTAR;
    }

    public void setGECIKMETUTAR(String GECIKMETUTAR) {
        this.GECIKMETUTAR = GECIKMETUTAR;
    }

    public String getGECIKMEMASRAFTUTAR() {
        return GECIKMEMASRAFTUTAR;
    }

    public void setGECIKMEMASRAFTUTAR(String GECIKMEMASRAFTUTAR) {
        this.GECIKMEMASRAFTUTAR = GECIKMEMASRAFTUTAR;
    }

    public String getErkengun() {
        return erkengun;
    }

    public void setErkengun(String erkengun) {
        this.erkengun = erkengun;
    }

    public String getERKEN_TUTAR() {
        return ERKEN_TUTAR;
    }

    public void setERKEN_TUTAR(String ERKEN_TUTAR) {
        this.ERKEN_TUTAR = ERKEN_TUTAR;
    }

    public String getERKENMASRAFTUTAR() {
        return ERKENMASRAFTUTAR;
    }

    public void setERKENMASRAFTUTAR(String ERKENMASRAFTUTAR) {
        this.ERKENMASRAFTUTAR = ERKENMASRAFTUTAR;
    }

    public String getEKMASRAF_TUTAR() {
        return EKMASRAF_TUTAR;
    }

    public void setEKMASRAF_TUTAR(String EKMASRAF_TUTAR) {
        this.EKMASRAF_TUTAR = EKMASRAF_TUTAR;
    }

    public String getDONUS_LOKASYON() {
        return DONUS_LOKASYON;
    }

    public void setDONUS_LOKASYON(String DONUS_LOKASYON) {
        this.DONUS_LOKASYON = DONUS_LOKASYON;
    }

    public String getDONUS_TARIH() {
        return DONUS_TARIH;
    }

    public void setDONUS_TARIH(String DONUS_TARIH) {
        this.DONUS_TARIH = DONUS_TARIH;
    }

    public String getDONUS_SAAT() {
        return DONUS_SAAT;
    }

    public void setDONUS_SAAT(String DONUS_SAAT) {
        this.DONUS_SAAT = DONUS_SAAT;
    }

    public String getEKBILGI() {
        return EKBILGI;
    }

    public void setEKBILGI(String EKBILGI) {
        this.EKBILGI = EKBILGI;
    }

    public String getTESLIM_PERSONELKODU() {
        return TESLIM_PERSONELKODU;
    }

    public void setTESLIM_PERSONELKODU(String TESLIM_PERSONELKODU) {
        this.TESLIM_PERSONELKODU = TESLIM_PERSONELKODU;
    }

    public String getTESLIM_PERSONELADI() {
        return TESLIM_PERSONELADI;
    }

    public void setTESLIM_PERSONELADI(String TESLIM_PERSONELADI) {
        this.TESLIM_PERSONELADI = TESLIM_PERSONELADI;
    }

    public String getFARKKM() {
        return FARKKM;
    }

    public void setFARKKM(String FARKKM) {
        this.FARKKM = FARKKM;
    }

    public String getARAC_DURUM() {
        return ARAC_DURUM;
    }

    public void setARAC_DURUM(String ARAC_DURUM) {
        this.ARAC_DURUM = ARAC_DURUM;
    }



    /**
     * The only constructor takes all twenty-three Strings positionally, in field declaration
     * order. Because every parameter has the same type, swapping neighbours still compiles and
     * stores each value in the wrong field. Examples are TESLIM_PERSONELKODU with
     * TESLIM_PERSONELADI, or ERKEN_TUTAR with ERKENMASRAFTUTAR.
     */
    public TeslimEtPostModel(String sozlesmeno, String SUBE_KODU, String SUBE, String MUSTERI_NO, String ADISOYADI, String DONUSKM, String DONUSYAKIT, String EKIPMANLAR, String gecikmegun, String GECIKMETUTAR, String GECIKMEMASRAFTUTAR, String erkengun, String ERKEN_TUTAR, String ERKENMASRAFTUTAR, String EKMASRAF_TUTAR, String DONUS_LOKASYON, String DONUS_TARIH, String DONUS_SAAT, String EKBILGI, String TESLIM_PERSONELKODU, String TESLIM_PERSONELADI, String FARKKM, String ARAC_DURUM) {
        this.sozlesmeno = sozlesmeno;
        this.SUBE_KODU = SUBE_KODU;
        this.SUBE = SUBE;
        this.MUSTERI_NO = MUSTERI_NO;
        this.ADISOYADI = ADISOYADI;
        this.DONUSKM = DONUSKM;
        this.DONUSYAKIT = DONUSYAKIT;
        this.EKIPMANLAR = EKIPMANLAR;
        this.gecikmegun = gecikmegun;
        this.GECIKMETUTAR = GECIKMETUTAR;
        this.GECIKMEMASRAFTUTAR = GECIKMEMASRAFTUTAR;
        this.erkengun = erkengun;
        this.ERKEN_TUTAR = ERKEN_TUTAR;
        this.ERKENMASRAFTUTAR = ERKENMASRAFTUTAR;
        this.EKMASRAF_TUTAR = EKMASRAF_TUTAR;
        this.DONUS_LOKASYON = DONUS_LOKASYON;
        this.DONUS_TARIH = DONUS_TARIH;
        this.DONUS_SAAT = DONUS_SAAT;
        this.EKBILGI = EKBILGI;
        this.TESLIM_PERSONELKODU = TESLIM_PERSONELKODU;
        this.TESLIM_PERSONELADI = TESLIM_PERSONELADI;
        this.FARKKM = FARKKM;
        this.ARAC_DURUM = ARAC_DURUM;
    }
}
