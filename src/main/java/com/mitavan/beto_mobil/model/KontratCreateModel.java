/*
 * Mutable, serializable holder for one contract form's values. It has dozens of string fields and
 * a few numeric ones, each read and written through a plain getter and setter with no validation
 * or conversion. The constructor seeds the country and phone-code defaults, so those fields start
 * non-null. Every other string starts null and every numeric field starts at zero. The only
 * collection is a list of ExtraList entries: AddEkmasraf appends to it and DeleteEkmasraf removes
 * the first entry whose code matches. IsEdit and AracModel are stored alongside the form values
 * and returned unchanged by their getters.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;
import java.util.ArrayList;

public class KontratCreateModel implements Serializable {
    /**
     * Boxed Boolean that starts false, but setIsEdit accepts null, and a caller that unboxes a
     * null getIsEdit result in a condition gets a NullPointerException.
     */
    Boolean IsEdit=false;
    /**
     * These fields are package-private, so code in the same package can read or write them without
     * going through the setters. They are kept exactly as the caller supplied them: dates, times,
     * amounts and codes are not parsed or checked here. Apart from the ones seeded in the
     * constructor, each starts null.
     */
    String MUSTERI_NO,KontratNo,Ulke,UlkeKodu,PhoneCode,
            KimlikNo,Adi,Soyadi,DogumTarihi,Eposta,AdSoyadi,DogumYeri,EhliyetNo,EhliyetYeri,SINIFI,
            EhliyetYili,EhliyetUlke, KURUMSAL,IkinciTelefonNo,Gsm,ADRES,GSM2,
            FaturaBaslik,FaturaUlke,FaturaUnvan,FaturaEposta,FaturaTipi,FaturaAdres,FaturaSehir,
            FaturaIlce,VergiDairesi,VergiNo,
            IkinciSurucuKimlikNo,IkinciSurucuAdiSoyadi,IkinciSurucuDogumTarihi,
            IkinciSurucuDogumYeri,IkinciSurucuTelefon,IkinciSurucuEhliyetSinifi,
            IkinciSurucuEhliyetNo,IkinciSurucuEhliyetVerilisYeri,IkinciSurucuEhliyetTarihi
            ,REZERVASYON_NO,AlisSUBE_KODU,AlisSUBE,BasTarih,BasSaat,IadeSUBE_KODU,IadeSUBE,
            BitTarih,BitSaat,ARAC_GRUBU,RezKaynak,GUNLUKTUTAR,PARA_BIRIMI,
            MusteriNotu,FirmaNotu,UcusNo,PASAPORT_YER,PASAPORT_TARIH,
            EHLIYET_SINIF,KOMISYONCU_KODU, KOMISYONCU_ADI,
            KOMISYONCU_UCRETSIZ, BROKER_NO, BROKER_ADI,Plaka;
    /**
     * Kept as String, unlike KOMISYONCU_ORAN below, so a caller that needs arithmetic on them must
     * parse them first and handle null.
     */
    String KOMISYONCU_GUNLUK,KOMISYONCU_TUTAR;
    /**
     * Primitive doubles, so they start at 0.0 and can never be null, and a caller cannot tell an
     * unset value from a real zero.
     */
    double EUROKUR,DOLARKUR,KOMISYONCU_ORAN;
    /**
     * Starts at 0 and is never derived here; only setUzatmaGun changes it, independently of
     * UzatmaTutar.
     */
    int UzatmaGun;
    double UzatmaTutar;
    public String getMUSTERI_NO() {
        return MUSTERI_NO;
    }

    public void setMUSTERI_NO(String MUSTERI_NO) {
        this.MUSTERI_NO = MUSTERI_NO;
    }

    /**
     * Created eagerly so AddEkmasraf and DeleteEkmasraf work on a new instance without a null
     * check. Because the class is Serializable, serializing an instance also serializes this list
     * and AracModel, which succeeds only if ExtraList and AracListesi are serializable too.
     */
    ArrayList<ExtraList> EkmasrafListesi=new ArrayList<>();
     AracListesi AracModel;
    /**
     * Seeds defaults through the setters rather than field initializers; any later setter call
     * overwrites them, and fields not touched here stay null.
     */
    public KontratCreateModel()
    {
        setUlke("TURKIYE");
        setEhliyetUlke("TURKIYE");
        setFaturaUlke("TURKIYE");
        // Gives the contract number a non-null starting value, so callers can call String methods
        // on getKontratNo before a real number is assigned.
        setKontratNo("");
        // Set together with the country defaults above, but nothing here keeps PhoneCode in step
        // with Ulke or UlkeKodu when one of them is changed later.
        setPhoneCode("+90");
    }

    public String getKontratNo() {
        return KontratNo;
    }

    /**
     * Accepts null, which replaces the non-null default set by the constructor.
     */
    public void setKontratNo(String kontratNo) {
        KontratNo = kontratNo;
    }

    public String getUlke() {
        return Ulke;
    }

    public void setUlke(String ulke) {
        Ulke = ulke;
    }

    /**
     * UlkeKodu is not seeded by the constructor, so it stays null even though Ulke starts with a
     * value.
     */
    public String getUlkeKodu() {
        return UlkeKodu;
    }

    public void setUlkeKodu(String ulkeKodu) {
        UlkeKodu = ulkeKodu;
    }

    public String getPhoneCode() {
        return PhoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        PhoneCode = phoneCode;
    }

    public String getKimlikNo() {
        return KimlikNo;
    }

    public void setKimlikNo(String kimlikNo) {
        KimlikNo = kimlikNo;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public String getSoyadi() {
        return Soyadi;
    }

    public void setSoyadi(String soyadi) {
        Soyadi = soyadi;
    }

    public String getDogumTarihi() {
        return DogumTarihi;
    }

    public void setDogumTarihi(String dogumTarihi) {
        DogumTarihi = dogumTarihi;
    }

    public String getEposta() {
        return Eposta;
    }

    public void setEposta(String eposta) {
        Eposta = eposta;
    }

    /**
     * Stored independently of Adi and Soyadi; setting either of those does not update this field,
     * and setting this field does not update them.
     */
    public String getAdSoyadi() {
        return AdSoyadi;
    }

    public void setAdSoyadi(String adSoyadi) {
        AdSoyadi = adSoyadi;
    }

    public String getDogumYeri() {
        return DogumYeri;
    }

    public void setDogumYeri(String dogumYeri) {
        DogumYeri = dogumYeri;
    }

    public String getEhliyetNo() {
        return EhliyetNo;
    }

    public void setEhliyetNo(String ehliyetNo) {
        EhliyetNo = ehliyetNo;
    }

    public String getEhliyetYeri() {
        return EhliyetYeri;
    }

    public void setEhliyetYeri(String ehliyetYeri) {
        EhliyetYeri = ehliyetYeri;
    }

    public String getEhliyetYili() {
        return EhliyetYili;
    }

    public void setEhliyetYili(String ehliyetYili) {
        EhliyetYili = ehliyetYili;
    }

    public String getEhliyetUlke() {
        return EhliyetUlke;
    }

    public void setEhliyetUlke(String ehliyetUlke) {
        EhliyetUlke = ehliyetUlke;
    }

    public String getIkinciTelefonNo() {
        return IkinciTelefonNo;
    }

    public void setIkinciTelefonNo(String ikinciTelefonNo) {
        IkinciTelefonNo = ikinciTelefonNo;
    }

    public String getFaturaBaslik() {
        return FaturaBaslik;
    }

    public void setFaturaBaslik(String faturaBaslik) {
        FaturaBaslik = faturaBaslik;
    }

    public String getFaturaUlke() {
        return FaturaUlke;
    }

    public void setFaturaUlke(String faturaUlke) {
        FaturaUlke = faturaUlke;
    }

    public String getFaturaUnvan() {
        return FaturaUnvan;
    }

    public void setFaturaUnvan(String faturaUnvan) {
        FaturaUnvan = faturaUnvan;
    }

    public String getFaturaEposta() {
        return FaturaEposta;
    }

    public void setFaturaEposta(String faturaEposta) {
        FaturaEposta = faturaEposta;
    }

    public String getFaturaAdres() {
        return FaturaAdres;
    }

    public void setFaturaAdres(String faturaAdres) {
        FaturaAdres = faturaAdres;
    }

    public String getVergiDairesi() {
        return VergiDairesi;
    }

    public void setVergiDairesi(String vergiDairesi) {
        VergiDairesi = vergiDairesi;
    }

    public String getVergiNo() {
        return VergiNo;
    }

    public void setVergiNo(String vergiNo) {
        VergiNo = vergiNo;
    }

    public String getFaturaSehir() {
        return FaturaSehir;
    }

    public void setFaturaSehir(String faturaSehir) {
        FaturaSehir = faturaSehir;
    }

    public String getFaturaIlce() {
        return FaturaIlce;
    }

    public void setFaturaIlce(String faturaIlce) {
        FaturaIlce = faturaIlce;
    }

    public String getFaturaTipi() {
        return FaturaTipi;
    }

    public void setFaturaTipi(String faturaTipi) {
        FaturaTipi = faturaTipi;
    }

    public String getIkinciSurucuKimlikNo() {
        return IkinciSurucuKimlikNo;
    }

    public void setIkinciSurucuKimlikNo(String ikinciSurucuKimlikNo) {
        IkinciSurucuKimlikNo = ikinciSurucuKimlikNo;
    }

    public String getIkinciSurucuAdiSoyadi() {
        return IkinciSurucuAdiSoyadi;
    }

    public void setIkinciSurucuAdiSoyadi(String ikinciSurucuAdiSoyadi) {
        IkinciSurucuAdiSoyadi = ikinciSurucuAdiSoyadi;
    }

    public String getIkinciSurucuDogumTarihi() {
        return IkinciSurucuDogumTarihi;
    }

    public void setIkinciSurucuDogumTarihi(String ikinciSurucuDogumTarihi) {
        IkinciSurucuDogumTarihi = ikinciSurucuDogumTarihi;
    }

    public String getIkinciSurucuDogumYeri() {
        return IkinciSurucuDogumYeri;
    }

    public void setIkinciSurucuDogumYeri(String ikinciSurucuDogumYeri) {
        IkinciSurucuDogumYeri = ikinciSurucuDogumYeri;
    }

    public String getIkinciSurucuTelefon() {
        return IkinciSurucuTelefon;
    }

    public void setIkinciSurucuTelefon(String ikinciSurucuTelefon) {
        IkinciSurucuTelefon = ikinciSurucuTelefon;
    }

    public String getIkinciSurucuEhliyetSinifi() {
        return IkinciSurucuEhliyetSinifi;
    }

    public void setIkinciSurucuEhliyetSinifi(String ikinciSurucuEhliyetSinifi) {
        IkinciSurucuEhliyetSinifi = ikinciSurucuEhliyetSinifi;
    }

    public String getIkinciSurucuEhliyetNo() {
        return IkinciSurucuEhliyetNo;
    }

    public void setIkinciSurucuEhliyetNo(String ikinciSurucuEhliyetNo) {
        IkinciSurucuEhliyetNo = ikinciSurucuEhliyetNo;
    }

    public String getIkinciSurucuEhliyetVerilisYeri() {
        return IkinciSurucuEhliyetVerilisYeri;
    }

    public void setIkinciSurucuEhliyetVerilisYeri(String ikinciSurucuEhliyetVerilisYeri) {
        IkinciSurucuEhliyetVerilisYeri = ikinciSurucuEhliyetVerilisYeri;
    }

    public String getIkinciSurucuEhliyetTarihi() {
        return IkinciSurucuEhliyetTarihi;
    }

    public void setIkinciSurucuEhliyetTarihi(String ikinciSurucuEhliyetTarihi) {
        IkinciSurucuEhliyetTarihi = ikinciSurucuEhliyetTarihi;
    }

    public String getREZERVASYON_NO() {
        return REZERVASYON_NO;
    }

    public void setREZERVASYON_NO(String REZERVASYON_NO) {
        this.REZERVASYON_NO = REZERVASYON_NO;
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

    public String getBasTarih() {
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

    public String getARAC_GRUBU() {
        return ARAC_GRUBU;
    }

    public void setARAC_GRUBU(String ARAC_GRUBU) {
        this.ARAC_GRUBU = ARAC_GRUBU;
    }

    /**
     * SINIFI and EHLIYET_SINIF are separate fields with separate accessors, so writing one leaves
     * the other unchanged.
     */
    public String getSINIFI() {
        return SINIFI;
    }

    public void setSINIFI(String SINIFI) {
        this.SINIFI = SINIFI;
    }

    public String getRezKaynak() {
        return RezKaynak;
    }

    public void setRezKaynak(String rezKaynak) {
        RezKaynak = rezKaynak;
    }

    /**
     * Returns the string as stored, null until set; callers that need a number must parse it
     * themselves.
     */
    public String getGUNLUKTUTAR() {
        return GUNLUKTUTAR;
    }

    public void setGUNLUKTUTAR(String GUNLUKTUTAR) {
        this.GUNLUKTUTAR = GUNLUKTUTAR;
    }

    public String getPARA_BIRIMI() {
        return PARA_BIRIMI;
    }

    public void setPARA_BIRIMI(String PARA_BIRIMI) {
        this.PARA_BIRIMI = PARA_BIRIMI;
    }

    /**
     * Returns 0.0 until setDOLARKUR is called, because the field is a primitive.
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

    public String getGsm() {
        return Gsm;
    }

    public void setGsm(String gsm) {
        Gsm = gsm;
    }

    public String getUcusNo() {
        return UcusNo;
    }

    public void setUcusNo(String ucusNo) {
        UcusNo = ucusNo;
    }

    public String getPASAPORT_YER() {
        return PASAPORT_YER;
    }

    public void setPASAPORT_YER(String PASAPORT_YER) {
        this.PASAPORT_YER = PASAPORT_YER;
    }

    public String getPASAPORT_TARIH() {
        return PASAPORT_TARIH;
    }

    public void setPASAPORT_TARIH(String PASAPORT_TARIH) {
        this.PASAPORT_TARIH = PASAPORT_TARIH;
    }

    public String getEHLIYET_SINIF() {
        return EHLIYET_SINIF;
    }

    public void setEHLIYET_SINIF(String EHLIYET_SINIF) {
        this.EHLIYET_SINIF = EHLIYET_SINIF;
    }

    public String getADRES() {
        return ADRES;
    }

    public void setADRES(String ADRES) {
        this.ADRES = ADRES;
    }

    public String getGSM2() {
        return GSM2;
    }

    public void setGSM2(String GSM2) {
        this.GSM2 = GSM2;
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
     * Unlike the other KOMISYONCU values this one is a double, so it reads 0.0 rather than null
     * when unset.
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

    public String getKURUMSAL() {
        return KURUMSAL;
    }

    public void setKURUMSAL(String KURUMSAL) {
        this.KURUMSAL = KURUMSAL;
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

    public String getPlaka() {
        return Plaka;
    }

    public void setPlaka(String plaka) {
        Plaka = plaka;
    }

    /**
     * UzatmaGun and UzatmaTutar are set separately; no code here derives one from the other or
     * from BasTarih and BitTarih.
     */
    public int getUzatmaGun() {
        return UzatmaGun;
    }

    public void setUzatmaGun(int uzatmaGun) {
        UzatmaGun = uzatmaGun;
    }

    public double getUzatmaTutar() {
        return UzatmaTutar;
    }

    public void setUzatmaTutar(double uzatmaTutar) {
        UzatmaTutar = uzatmaTutar;
    }

    public Boolean getIsEdit() {
        return IsEdit;
    }

    public void setIsEdit(Boolean edit) {
        IsEdit = edit;
    }

    /**
     * Returns the live list, not a copy, so any change a caller makes to it changes this model's
     * state.
     */
    public ArrayList<ExtraList> getEkmasrafListesi() {
        return EkmasrafListesi;
    }

    /**
     * Stores the given reference itself, so later edits through the caller's reference show up
     * here. Passing null makes later AddEkmasraf and DeleteEkmasraf calls throw
     * NullPointerException.
     */
    public void setEkmasrafListesi(ArrayList<ExtraList> ekmasrafListesi) {
        EkmasrafListesi = ekmasrafListesi;
    }
    /**
     * Appends without checking for an existing entry with the same code, so duplicates can build
     * up; each DeleteEkmasraf call then removes only one of them.
     */
    public void AddEkmasraf(ExtraList extraList){
        EkmasrafListesi.add(extraList);
    }
    /**
     * Removes at most one entry: the first whose getMASRAFKODU result equals masrafKodu. For
     * example, with entries coded A, B, B, deleting B leaves A, B. If nothing matches, the list is
     * unchanged. If getMASRAFKODU returns null for an entry checked before a match, the equals
     * call throws NullPointerException.
     */
    public void DeleteEkmasraf(String masrafKodu){
        for (ExtraList extra:EkmasrafListesi) {
            if(extra.getMASRAFKODU().equals(masrafKodu)){
                // remove(Object) finds the element by equals and structurally changes the same
                // list the enhanced for loop is iterating over.
                EkmasrafListesi.remove(extra);
                // Leaving the loop right after the removal stops the iterator from advancing over
                // the modified ArrayList, which can throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Returns null until setAracModel is called, because the constructor does not create one.
     */
    public AracListesi getAracModel() {
        return AracModel;
    }

    /**
     * Stores the reference as given, without copying or checking it.
     */
    public void setAracModel(AracListesi aracModel) {
        AracModel = aracModel;
    }
}
