/*
 * Collects the values for one record that is filled in step by step. The no-argument constructor
 * sets a few defaults, callers then set the remaining fields one at a time through setters, and
 * the extra-charge list grows through AddEkmasraf. Almost every field is a String stored as given,
 * including dates, times and amounts; only DOLARKUR, EUROKUR and KOMISYONCU_ORAN are doubles.
 * Nothing checks that fields were set, so any field the caller skips stays null, or 0.0 for the
 * doubles.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so any added, removed or retyped member changes the value the
 * JVM derives. Serializing an instance also writes EkmasrafListesi, which succeeds only if each
 * ExtraList element is itself Serializable; otherwise writeObject throws NotSerializableException.
 */
public class RezervasyonCreateModel implements Serializable
{
    //Müşteri Bilgileri
    String REZERVASYON_NO;

    public String getREZERVASYON_NO() {
        return REZERVASYON_NO;
    }

    public void setREZERVASYON_NO(String REZERVASYON_NO) {
        this.REZERVASYON_NO = REZERVASYON_NO;
    }

    public String getGUNLUKTUTAR() {
        return GUNLUKTUTAR;
    }

    public void setGUNLUKTUTAR(String GUNLUKTUTAR) {
        this.GUNLUKTUTAR = GUNLUKTUTAR;
    }

    /**
     * Kept as text, so arithmetic on it needs parsing and a null check, since the constructor
     * leaves it unset.
     */
    String GUNLUKTUTAR;
    String AlanKodu;
    String Ulke;
    String RezKaynak;

    /**
     * Returns the list object itself, not a copy, so changes the caller makes to it change this
     * model's list directly.
     */
    public ArrayList<ExtraList> getEkmasrafListesi() {
        return EkmasrafListesi;
    }

    /**
     * Stores the given reference, so the model then shares that list with the caller. Passing null
     * makes a later AddEkmasraf throw NullPointerException.
     */
    public void setEkmasrafListesi(ArrayList<ExtraList> ekmasrafListesi) {
        EkmasrafListesi = ekmasrafListesi;
    }

    /**
     * Starts as an empty list, so AddEkmasraf works on a fresh instance without calling the setter
     * first.
     */
    ArrayList<ExtraList> EkmasrafListesi = new ArrayList<>();

    // Tarih Bilgileri
    String BasTarih;
    /**
     * Date and hour are separate strings, and nothing here checks their format or that the end
     * comes after the start. Comparing them requires combining and parsing each pair.
     */
    String BasSaat;
    String BitTarih;
    String BitSaat;

    // Lokasyon Bilgileri
    String AlisSUBE_KODU;
    /**
     * Each location has a code field and a name field that are set independently, so nothing keeps
     * the pair consistent.
     */
    String AlisSUBE;
    String IadeSUBE_KODU;
    String IadeSUBE;

    String ARAC_GRUBU;

    public String getSINIFI() {
        return SINIFI;
    }

    public void setSINIFI(String SINIFI) {
        this.SINIFI = SINIFI;
    }

    String SINIFI;

    // Firma Notları
    String MusteriNotu;
    String FirmaNotu;

    public String getGsm() {
        return Gsm;
    }

    public void setGsm(String gsm) {
        Gsm = gsm;
    }

    public String getMusteriAdi() {
        return MusteriAdi;
    }

    public void setMusteriAdi(String musteriAdi) {
        MusteriAdi = musteriAdi;
    }

    public String getEposta() {
        return Eposta;
    }

    public void setEposta(String eposta) {
        Eposta = eposta;
    }

    public String getUcusNo() {
        return UcusNo;
    }

    public void setUcusNo(String ucusNo) {
        UcusNo = ucusNo;
    }

    public String getMusteriSoyAdi() {
        return MusteriSoyAdi;
    }

    public void setMusteriSoyAdi(String musteriSoyAdi) {
        MusteriSoyAdi = musteriSoyAdi;
    }

    String Gsm;
    String MusteriAdi;
    String MusteriSoyAdi;
    String Eposta;
    String UcusNo;

    // Araç Bilgileri
    String AracNo;
    String AracAdi;
    String Marka;
    String Tipi;
    String Vites;
    /**
     * The identifier contains the non-ASCII letter ı, which Java permits. The source must be
     * compiled with an encoding that keeps that character, such as UTF-8, and references to the
     * field or to getYakıt and setYakıt must spell it the same way.
     */
    String Yakıt;
    String AracResim;

    // Para Birimi Ve Kurlar
    String PARA_BIRIMI;
    /**
     * Unset rates are 0.0, not null, so a conversion produces a number instead of an error. For
     * example, 100 × 0.0 gives 0.0 and 100 / 0.0 gives Infinity.
     */
    double DOLARKUR;
    double EUROKUR;

    // Brokerlar
    String BROKER_NO;
    String BROKER_ADI;
    String KURUMSAL;

    public String getKURUMSAL() {
        return KURUMSAL;
    }

    public void setKURUMSAL(String KURUMSAL) {
        this.KURUMSAL = KURUMSAL;
    }

    // Komisyoncular
    String KOMISYONCU_KODU;
    String KOMISYONCU_ADI;
    /**
     * This is a double while the related daily, amount and free values are Strings, so combining
     * them requires parsing. Its default is 0.0.
     */
    double KOMISYONCU_ORAN;
    String KOMISYONCU_GUNLUK;
    String KOMISYONCU_TUTAR;
    String KOMISYONCU_UCRETSIZ;

    /**
     * The R_ fields are plain text with no validation; only R_EHLIYET_SINIF receives a default
     * from the constructor.
     */
    String R_KIMLIKID;
    String R_DOGUM_TARIH;
    String R_DOGUM_YERI;
    String R_PASAPORT_YER;
    String R_PASAPORT_TARIH;
    String R_EHLIYET_SINIF;
    String R_EHLIYET_NO;
    String R_EHLIYET_ULKE;
    String R_EHLIYET_YER;
    String R_EHLIYET_TARIH;
    String R_ADRES;
    String R_GSM2;

    public String getAlanKodu() {
        return AlanKodu;
    }

    public void setAlanKodu(String alanKodu) {
        AlanKodu = alanKodu;
    }

    public String getUlke() {
        return Ulke;
    }

    public void setUlke(String ulke) {
        Ulke = ulke;
    }

    public String getRezKaynak() {
        return RezKaynak;
    }

    public void setRezKaynak(String rezKaynak) {
        RezKaynak = rezKaynak;
    }

    /**
     * Appends to whatever list EkmasrafListesi currently references, so after setEkmasrafListesi
     * the entry goes into the caller's list. Duplicates and null entries are accepted, as
     * ArrayList allows.
     */
    public void AddEkmasraf(ExtraList extraList) {
        EkmasrafListesi.add(extraList);
    }

    public String getBasTarih()
    {
        return BasTarih;
    }

    public void setBasTarih(String basTarih) {
        BasTarih = basTarih;
    }

    public String getBasSaat() {
        return BasSaat;
    }

    public void setBasSaat(String basSaat) {
        BasSaat = basSaat;
    }

    public String getBitTarih() {
        return BitTarih;
    }

    public void setBitTarih(String bitTarih) {
        BitTarih = bitTarih;
    }

    public String getBitSaat() {
        return BitSaat;
    }

    public void setBitSaat(String bitSaat) {
        BitSaat = bitSaat;
    }

    public String getAlisSUBE_KODU() {
        return AlisSUBE_KODU;
    }

    public void setAlisSUBE_KODU(String alisSUBE_KODU) {
        AlisSUBE_KODU = alisSUBE_KODU;
    }

    public String getAlisSUBE() {
        return AlisSUBE;
    }

    public void setAlisSUBE(String alisSUBE) {
        AlisSUBE = alisSUBE;
    }

    public String getIadeSUBE_KODU() {
        return IadeSUBE_KODU;
    }

    public void setIadeSUBE_KODU(String iadeSUBE_KODU) {
        IadeSUBE_KODU = iadeSUBE_KODU;
    }

    public String getIadeSUBE() {
        return IadeSUBE;
    }

    public void setIadeSUBE(String iadeSUBE) {
        IadeSUBE = iadeSUBE;
    }

    public String getARAC_GRUBU() {
        return ARAC_GRUBU;
    }

    public void setARAC_GRUBU(String ARAC_GRUBU) {
        this.ARAC_GRUBU = ARAC_GRUBU;
    }

    public String getMusteriNotu() {
        return MusteriNotu;
    }

    public void setMusteriNotu(String musteriNotu) {
        MusteriNotu = musteriNotu;
    }

    public String getFirmaNotu() {
        return FirmaNotu;
    }

    public void setFirmaNotu(String firmaNotu) {
        FirmaNotu = firmaNotu;
    }

    public String getAracNo() {
        return AracNo;
    }

    public void setAracNo(String aracNo) {
        AracNo = aracNo;
    }

    public String getAracAdi() {
        return AracAdi;
    }

    public void setAracAdi(String aracAdi) {
        AracAdi = aracAdi;
    }

    public String getMarka() {
        return Marka;
    }

    public void setMarka(String marka) {
        Marka = marka;
    }

    public String getTipi() {
        return Tipi;
    }

    public void setTipi(String tipi) {
        Tipi = tipi;
    }

    public String getVites() {
        return Vites;
    }

    public void setVites(String vites) {
        Vites = vites;
    }

    public String getYakıt() {
        return Yakıt;
    }

    public void setYakıt(String yakıt) {
        Yakıt = yakıt;
    }

    public String getAracResim() {
        return AracResim;
    }

    public void setAracResim(String aracResim) {
        AracResim = aracResim;
    }

    public String getPARA_BIRIMI() {
        return PARA_BIRIMI;
    }

    public void setPARA_BIRIMI(String PARA_BIRIMI) {
        this.PARA_BIRIMI = PARA_BIRIMI;
    }

    public double getDOLARKUR() {
        return DOLARKUR;
    }

    public void setDOLARKUR(double DOLARKUR) {
        this.DOLARKUR = DOLARKUR;
    }

    public double getEUROKUR() {
        return EUROKUR;
    }

    public void setEUROKUR(double EUROKUR) {
        this.EUROKUR = EUROKUR;
    }

    public String getBROKER_NO() {
        return BROKER_NO;
    }

    public void setBROKER_NO(String BROKER_NO) {
        this.BROKER_NO = BROKER_NO;
    }

    public String getBROKER_ADI() {
        return BROKER_ADI;
    }

    public void setBROKER_ADI(String BROKER_ADI) {
        this.BROKER_ADI = BROKER_ADI;
    }

    public String getKOMISYONCU_KODU() {
        return KOMISYONCU_KODU;
    }

    public void setKOMISYONCU_KODU(String KOMISYONCU_KODU) {
        this.KOMISYONCU_KODU = KOMISYONCU_KODU;
    }

    public String getKOMISYONCU_ADI() {
        return KOMISYONCU_ADI;
    }

    public void setKOMISYONCU_ADI(String KOMISYONCU_ADI) {
        this.KOMISYONCU_ADI = KOMISYONCU_ADI;
    }

    public double getKOMISYONCU_ORAN() {
        return KOMISYONCU_ORAN;
    }

    public void setKOMISYONCU_ORAN(double KOMISYONCU_ORAN) {
        this.KOMISYONCU_ORAN = KOMISYONCU_ORAN;
    }

    public String getKOMISYONCU_GUNLUK() {
        return KOMISYONCU_GUNLUK;
    }

    public void setKOMISYONCU_GUNLUK(String KOMISYONCU_GUNLUK) {
        this.KOMISYONCU_GUNLUK = KOMISYONCU_GUNLUK;
    }

    public String getKOMISYONCU_TUTAR() {
        return KOMISYONCU_TUTAR;
    }

    public void setKOMISYONCU_TUTAR(String KOMISYONCU_TUTAR) {
        this.KOMISYONCU_TUTAR = KOMISYONCU_TUTAR;
    }

    public String getKOMISYONCU_UCRETSIZ() {
        return KOMISYONCU_UCRETSIZ;
    }

    public void setKOMISYONCU_UCRETSIZ(String KOMISYONCU_UCRETSIZ) {
        this.KOMISYONCU_UCRETSIZ = KOMISYONCU_UCRETSIZ;
    }

    public String getR_KIMLIKID() {
        return R_KIMLIKID;
    }

    public void setR_KIMLIKID(String r_KIMLIKID) {
        R_KIMLIKID = r_KIMLIKID;
    }

    public String getR_DOGUM_TARIH() {
        return R_DOGUM_TARIH;
    }

    public void setR_DOGUM_TARIH(String r_DOGUM_TARIH) {
        R_DOGUM_TARIH = r_DOGUM_TARIH;
    }

    public String getR_DOGUM_YERI() {
        return R_DOGUM_YERI;
    }

    public void setR_DOGUM_YERI(String r_DOGUM_YERI) {
        R_DOGUM_YERI = r_DOGUM_YERI;
    }

    public String getR_PASAPORT_YER() {
        return R_PASAPORT_YER;
    }

    public void setR_PASAPORT_YER(String r_PASAPORT_YER) {
        R_PASAPORT_YER = r_PASAPORT_YER;
    }

    public String getR_PASAPORT_TARIH() {
        return R_PASAPORT_TARIH;
    }

    public void setR_PASAPORT_TARIH(String r_PASAPORT_TARIH) {
        R_PASAPORT_TARIH = r_PASAPORT_TARIH;
    }

    public String getR_EHLIYET_SINIF() {
        return R_EHLIYET_SINIF;
    }

    public void setR_EHLIYET_SINIF(String r_EHLIYET_SINIF) {
        R_EHLIYET_SINIF = r_EHLIYET_SINIF;
    }

    public String getR_EHLIYET_NO() {
        return R_EHLIYET_NO;
    }

    public void setR_EHLIYET_NO(String r_EHLIYET_NO) {
        R_EHLIYET_NO = r_EHLIYET_NO;
    }

    public String getR_EHLIYET_ULKE() {
        return R_EHLIYET_ULKE;
    }

    public void setR_EHLIYET_ULKE(String r_EHLIYET_ULKE) {
        R_EHLIYET_ULKE = r_EHLIYET_ULKE;
    }

    public String getR_EHLIYET_YER() {
        return R_EHLIYET_YER;
    }

    public void setR_EHLIYET_YER(String r_EHLIYET_YER) {
        R_EHLIYET_YER = r_EHLIYET_YER;
    }

    public String getR_EHLIYET_TARIH() {
        return R_EHLIYET_TARIH;
    }

    public void setR_EHLIYET_TARIH(String r_EHLIYET_TARIH) {
        R_EHLIYET_TARIH = r_EHLIYET_TARIH;
    }

    public String getR_ADRES() {
        return R_ADRES;
    }

    public void setR_ADRES(String r_ADRES) {
        R_ADRES = r_ADRES;
    }

    public String getR_GSM2() {
        return R_GSM2;
    }

    public void setR_GSM2(String r_GSM2) {
        R_GSM2 = r_GSM2;
    }

    /**
     * The values set here are defaults that remain until a setter changes them. REZERVASYON_NO and
     * the vehicle fields start as empty strings instead of null, so calls such as isEmpty() or
     * equals on them do not throw before they are set. Every other String field stays null.
     */
    public RezervasyonCreateModel() {
        setUlke("TURKIYE");
        setREZERVASYON_NO("");
        setAlanKodu("+90");
        setRezKaynak("Walk-In");
        setAracNo("");
        setAracAdi("");
        setMarka("");
        setTipi("");
        setVites("");
        setYakıt("");
        setAracResim("");
        setR_EHLIYET_SINIF("B");
    }
}
