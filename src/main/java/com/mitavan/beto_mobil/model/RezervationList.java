/*
 * Holds one record as a mutable bean: mostly String fields plus four doubles, and every field has
 * a getter and setter that only reads or writes that field. No method converts, validates or
 * combines values, so text stays exactly as the caller set it. Every field is package-private, so
 * same-package code can bypass the setters.
 */
package com.mitavan.beto_mobil.model;

/**
 * Does not implement Serializable, so Java serialization of an instance fails with
 * NotSerializableException. With no explicit constructor, the default one leaves every String null
 * and every double 0.0.
 */
public class RezervationList {
    /**
     * REZERVNO is just another settable String, and no equals or hashCode is defined. Two
     * instances with the same value are therefore still unequal as objects.
     */
    String REZERVNO;
    String ALANKODU;
    String SINIFI;
    /**
     * One of four double fields; it reads 0.0 until set, whereas the String fields read null.
     */
    double TOPLAMEKHIZMET;
    String TELEFON;
    String ADISOYADI;
    String ADI;
    String SOYAD;
    String ULKE;
    String KURUMSAL;
    String KOMISYONCU_KODU;
    String KOMISYONCU_ADI;
    /**
     * Held as text while KOMISYONCU_ORAN below is a double; nothing here converts between them, so
     * any arithmetic mixing the two must parse this first.
     */
    String KOMISYONCU_TUTAR;
    String KOMISYONCU_GUNLUK;
    String KOMISYONCU_UCRETSIZ;
    double KOMISYONCU_ORAN;

    String BROKER_NO;
    String BROKER_ADI;
    /**
     * GUN, GUNLUKFIYAT and FIYAT are independent text values; the class never checks that one
     * follows from the others, so each must be set on its own.
     */
    String GUN;
    String GUNLUKFIYAT;
    String FIYAT;
    /**
     * An unset rate reads 0.0; if a caller divides by it, Java double division gives Infinity (for
     * example 100 / 0.0) instead of throwing.
     */
    double DOLARKUR;
    double EUROKUR;
    /**
     * These four strings are never parsed, so nothing checks that REZERVBITTARIH comes after
     * REZERVBASTARIH or that BASSAAT and BITSAAT hold valid text.
     */
    String REZERVBASTARIH;
    String BASSAAT;
    String REZERVBITTARIH;
    String BITSAAT;
    String ALIS_LOKASYON_KODU;
    String ALIS_LOKASYON_ADI;
    String TESLIM_LOKASYON_KODU;
    String TESLIM_LOKASYON_ADI;

    String ACIKLAMA;
    String MUSTERI_ACIKLAMA;

    /**
     * These are separate from the four date and hour strings above, so the values can disagree if
     * a caller sets only some of them.
     */
    String AlisZamani;
    String IadeZamani;

    String SINIF_BASLIK;
    String ARAC_ADI;
    String MOBILERESIM;

    /**
     * PARA_BIRIMI is free text; nothing ties it to DOLARKUR or EUROKUR.
     */
    String PARA_BIRIMI;
    String KAYNAK;
    String EPOSTA;

    /**
     * UCUSNO and the R_ fields that follow are plain strings with no format check.
     */
    String UCUSNO;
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

    public String getALANKODU() {
        return ALANKODU;
    }

    public void setALANKODU(String ALANKODU) {
        this.ALANKODU = ALANKODU;
    }

    public String getREZERVNO() {
        return REZERVNO;
    }

    public void setREZERVNO(String REZERVNO) {
        this.REZERVNO = REZERVNO;
    }

    public String getARAC_ADI() {
        return ARAC_ADI;
    }

    public void setARAC_ADI(String ARAC_ADI) {
        this.ARAC_ADI = ARAC_ADI;
    }

    /**
     * Returned exactly as set; nothing here loads or checks the value.
     */
    public String getMOBILERESIM() {
        return MOBILERESIM;
    }

    public void setMOBILERESIM(String MOBILERESIM) {
        this.MOBILERESIM = MOBILERESIM;
    }


    public String getSINIFI() {
        return SINIFI;
    }

    public void setSINIFI(String SINIFI) {
        this.SINIFI = SINIFI;
    }

    public String getADISOYADI() {
        return ADISOYADI;
    }

    public void setADISOYADI(String ADISOYADI) {
        // ADISOYADI is stored separately from ADI and SOYAD; setting those two neither builds nor
        // updates it.
        this.ADISOYADI = ADISOYADI;
    }

    public String getTELEFON() {
        return TELEFON;
    }

    public void setTELEFON(String TELEFON) {
        this.TELEFON = TELEFON;
    }

    public String getALIS_LOKASYON_KODU() {
        return ALIS_LOKASYON_KODU;
    }

    public void setALIS_LOKASYON_KODU(String ALIS_LOKASYON_KODU) {
        this.ALIS_LOKASYON_KODU = ALIS_LOKASYON_KODU;
    }

    public String getALIS_LOKASYON_ADI() {
        return ALIS_LOKASYON_ADI;
    }

    public void setALIS_LOKASYON_ADI(String ALIS_LOKASYON_ADI) {
        this.ALIS_LOKASYON_ADI = ALIS_LOKASYON_ADI;
    }

    public String getTESLIM_LOKASYON_KODU() {
        return TESLIM_LOKASYON_KODU;
    }

    public void setTESLIM_LOKASYON_KODU(String TESLIM_LOKASYON_KODU) {
        this.TESLIM_LOKASYON_KODU = TESLIM_LOKASYON_KODU;
    }

    public String getTESLIM_LOKASYON_ADI() {
        return TESLIM_LOKASYON_ADI;
    }

    public void setTESLIM_LOKASYON_ADI(String TESLIM_LOKASYON_ADI) {
        this.TESLIM_LOKASYON_ADI = TESLIM_LOKASYON_ADI;
    }

    public String getKAYNAK() {
        return KAYNAK;
    }

    public void setKAYNAK(String KAYNAK) {
        this.KAYNAK = KAYNAK;
    }

    public String getGUN() {
        return GUN;
    }

    public void setGUN(String GUN) {
        this.GUN = GUN;
    }

    public String getGUNLUKFIYAT() {
        return GUNLUKFIYAT;
    }

    public void setGUNLUKFIYAT(String GUNLUKFIYAT) {
        this.GUNLUKFIYAT = GUNLUKFIYAT;
    }

    public double getTOPLAMEKHIZMET() {
        return TOPLAMEKHIZMET;
    }

    /**
     * Accepts any double, including negative values or NaN, with no check.
     */
    public void setTOPLAMEKHIZMET(double TOPLAMEKHIZMET) {
        this.TOPLAMEKHIZMET = TOPLAMEKHIZMET;
    }

    public String getFIYAT() {
        return FIYAT;
    }

    public void setFIYAT(String FIYAT) {
        this.FIYAT = FIYAT;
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

    public String getAlisZamani() {
        return AlisZamani;
    }

    /**
     * Java names are case-sensitive, so alisZamani is the parameter and AlisZamani the field.
     * Renaming the parameter to match the field would turn this into a self-assignment that leaves
     * the field null.
     */
    public void setAlisZamani(String alisZamani) {
        AlisZamani = alisZamani;
    }

    public String getIadeZamani() {
        return IadeZamani;
    }

    public void setIadeZamani(String iadeZamani) {
        IadeZamani = iadeZamani;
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

    public String getSINIF_BASLIK() {
        return SINIF_BASLIK;
    }

    public void setSINIF_BASLIK(String SINIF_BASLIK) {
        this.SINIF_BASLIK = SINIF_BASLIK;
    }

    public String getULKE() {
        return ULKE;
    }

    public void setULKE(String ULKE) {
        this.ULKE = ULKE;
    }

    public String getMUSTERI_ACIKLAMA() {
        return MUSTERI_ACIKLAMA;
    }

    public void setMUSTERI_ACIKLAMA(String MUSTERI_ACIKLAMA) {
        this.MUSTERI_ACIKLAMA = MUSTERI_ACIKLAMA;
    }

    public String getACIKLAMA() {
        return ACIKLAMA;
    }

    public void setACIKLAMA(String ACIKLAMA) {
        this.ACIKLAMA = ACIKLAMA;
    }

    public String getADI() {
        return ADI;
    }

    public void setADI(String ADI) {
        this.ADI = ADI;
    }

    public String getSOYAD() {
        return SOYAD;
    }

    public void setSOYAD(String SOYAD) {
        this.SOYAD = SOYAD;
    }

    public String getEPOSTA() {
        return EPOSTA;
    }

    public void setEPOSTA(String EPOSTA) {
        this.EPOSTA = EPOSTA;
    }

    public String getUCUSNO() {
        return UCUSNO;
    }

    public void setUCUSNO(String UCUSNO) {
        this.UCUSNO = UCUSNO;
    }

    public String getPARA_BIRIMI() {
        return PARA_BIRIMI;
    }

    public void setPARA_BIRIMI(String PARA_BIRIMI) {
        this.PARA_BIRIMI = PARA_BIRIMI;
    }

    /**
     * Returns the stored rate as is; no currency conversion happens here.
     */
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

    public String getKURUMSAL() {
        return KURUMSAL;
    }

    public void setKURUMSAL(String KURUMSAL) {
        this.KURUMSAL = KURUMSAL;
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

    /**
     * Stored as a raw double with no range check, so a value such as 15 or 0.15 is kept exactly as
     * given.
     */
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


    // REZERVE GETTERS-SETTERS


    public String getR_KIMLIKID() {
        return R_KIMLIKID;
    }

    /**
     * The bare assignment works because r_KIMLIKID and R_KIMLIKID differ in case, and every R_
     * setter below relies on the same pattern.
     */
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

    /**
     * Stores the reference as given; a null argument simply clears the field.
     */
    public void setR_ADRES(String r_ADRES) {
        R_ADRES = r_ADRES;
    }

    public String getR_GSM2() {
        return R_GSM2;
    }

    public void setR_GSM2(String r_GSM2) {
        R_GSM2 = r_GSM2;
    }



}
