/*
 * A mutable bean of 58 package-private fields: 46 String, 9 double and 3 int. Each field has a
 * plain getter and setter that store and return the value unchanged. With no declared constructor,
 * a new instance starts with null strings and zeros until setters run. Nothing here validates,
 * parses or derives one field from another. The class implements Serializable and every field is a
 * String or a primitive, so an instance can be written whole with Java serialization.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

/**
 * There is no equals or hashCode override, so equality is identity: two instances holding
 * identical values are unequal and take separate slots in a HashSet or HashMap. There is also no
 * serialVersionUID, so the runtime computes one from the class structure. Adding, removing or
 * retyping any field changes that value and makes earlier serialized instances fail to deserialize
 * with InvalidClassException.
 */
public class AracTeslimAlModel implements Serializable {
    /**
     * Classes in this package can assign these fields directly and bypass the setters. Dates and
     * times are kept as separate String pairs (CIKIS_TARIH/CIKIS_SAAT,
     * BEKLENEN_TARIH/BEKLENEN_SAAT, UZATMATARIH/UZATMASAAT, KESIN_TARIH/KESIN_SAAT). Their format
     * is whatever the caller supplies, and combining a pair into one point in time is left to the
     * caller.
     */
    String KONTRATNO;
    String MUSTERI_NO;
    String ADISOYADI;
    String SURUCUEHLIYETNO1;
    String EPOSTA;
    String CEPTEL;
    String SINIFI;
    String CIKIS_TARIH;
    String CIKIS_SAAT;
    String BEKLENEN_TARIH;
    String BEKLENEN_SAAT;
    String UZATMATARIH;
    String UZATMASAAT;
    String MARKA;
    String MODEL;
    String KURUMSAL;
    /**
     * CIKIS_KM is an int, so it holds at most 2,147,483,647, and text must be parsed to int before
     * setCIKIS_KM. A record whose setter was never called reports 0, which looks the same as a
     * real zero.
     */
    int CIKIS_KM;
    String CIKIS_YAKIT;
    String TIPI;
    String TESLIM_EDEN;
    String YAKIT_TURU;
    String RENK;
    String SURUCUACIKLAMA1;
    String CIKIS_YERI;
    String DONUS_YERI;
    String KIMLIKNO;
    String SUBE;
    String SUBE_KODU;
    /**
     * The four *_LASTIK fields are declared in two places, here and after the SUBE accessors.
     * Where a field is declared has no effect on its getter or setter.
     */
    String SAG_ARKA_LASTIK;
    String SAG_ON_LASTIK;

    public String getSOL_ON_LASTIK() {
        return SOL_ON_LASTIK;
    }

    public void setSOL_ON_LASTIK(String SOL_ON_LASTIK) {
        this.SOL_ON_LASTIK = SOL_ON_LASTIK;
    }

    public String getSOL_ARKA_LASTIK() {
        return SOL_ARKA_LASTIK;
    }

    public void setSOL_ARKA_LASTIK(String SOL_ARKA_LASTIK) {
        this.SOL_ARKA_LASTIK = SOL_ARKA_LASTIK;
    }

    public String getSAG_ON_LASTIK() {
        return SAG_ON_LASTIK;
    }

    public void setSAG_ON_LASTIK(String SAG_ON_LASTIK) {
        this.SAG_ON_LASTIK = SAG_ON_LASTIK;
    }

    public String getSAG_ARKA_LASTIK() {
        return SAG_ARKA_LASTIK;
    }

    public void setSAG_ARKA_LASTIK(String SAG_ARKA_LASTIK) {
        this.SAG_ARKA_LASTIK = SAG_ARKA_LASTIK;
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

    String SOL_ON_LASTIK;
    String SOL_ARKA_LASTIK;

    /**
     * BANKA_TUTAR, NAKIT_TUTAR, ToplamTeminat and KALANBAKIYE are doubles, so sums carry binary
     * rounding: 0.1 + 0.2 gives 0.30000000000000004 and needs rounding for display or comparison.
     * Nothing here keeps any of these four consistent with the others; each holds whatever was
     * last set.
     */
    public double getBANKA_TUTAR() {
        return BANKA_TUTAR;
    }

    public void setBANKA_TUTAR(double BANKA_TUTAR) {
        this.BANKA_TUTAR = BANKA_TUTAR;
    }

    public double getNAKIT_TUTAR() {
        return NAKIT_TUTAR;
    }

    public void setNAKIT_TUTAR(double NAKIT_TUTAR) {
        this.NAKIT_TUTAR = NAKIT_TUTAR;
    }

    public double getToplamTeminat() {
        return ToplamTeminat;
    }

    /**
     * The parameter differs from the field ToplamTeminat only in case, so the unqualified
     * assignment writes the field.
     */
    public void setToplamTeminat(double toplamTeminat) {
        ToplamTeminat = toplamTeminat;
    }

    double BANKA_TUTAR;
    double NAKIT_TUTAR;
    double ToplamTeminat;
    double KALANBAKIYE;

    public double getKALANBAKIYE() {
        return KALANBAKIYE;
    }

    public void setKALANBAKIYE(double KALANBAKIYE) {
        this.KALANBAKIYE = KALANBAKIYE;
    }

    public String getVITES() {
        return VITES;
    }

    public void setVITES(String VITES) {
        this.VITES = VITES;
    }

    String VITES;

    /**
     * KDVTUTAR is a String, unlike the double fields above. Computing with it needs
     * Double.parseDouble first, which throws NumberFormatException for non-numeric text and
     * NullPointerException for null.
     */
    public String getKDVTUTAR() {
        return KDVTUTAR;
    }

    public void setKDVTUTAR(String KDVTUTAR) {
        this.KDVTUTAR = KDVTUTAR;
    }

    public String getPLAKA() {
        return PLAKA;
    }

    public void setPLAKA(String PLAKA) {
        this.PLAKA = PLAKA;
    }

    public String getREFNO() {
        return REFNO;
    }

    public void setREFNO(String REFNO) {
        this.REFNO = REFNO;
    }

    public String getEKIPMANLAR() {
        return EKIPMANLAR;
    }

    public void setEKIPMANLAR(String EKIPMANLAR) {
        this.EKIPMANLAR = EKIPMANLAR;
    }

    String REFNO;
    String EKIPMANLAR;

    String KDVTUTAR;
    String PLAKA;

    public String getKESIN_TARIH() {
        return KESIN_TARIH;
    }

    public void setKESIN_TARIH(String KESIN_TARIH) {
        this.KESIN_TARIH = KESIN_TARIH;
    }

    public String getKESIN_SAAT() {
        return KESIN_SAAT;
    }

    public void setKESIN_SAAT(String KESIN_SAAT) {
        this.KESIN_SAAT = KESIN_SAAT;
    }

    /**
     * GUNLUKUCRET, PROVIZYON_TUTAR, KOMISYON_GUNLUK, DOLARKUR and EUROKUR are doubles that default
     * to 0.0, so an unset value cannot be told apart from an explicit zero.
     */
    public double getGUNLUKUCRET() {
        return GUNLUKUCRET;
    }

    public void setGUNLUKUCRET(double GUNLUKUCRET) {
        this.GUNLUKUCRET = GUNLUKUCRET;
    }

    public String getPROVIZYON_TURU() {
        return PROVIZYON_TURU;
    }

    public void setPROVIZYON_TURU(String PROVIZYON_TURU) {
        this.PROVIZYON_TURU = PROVIZYON_TURU;
    }

    public double getPROVIZYON_TUTAR() {
        return PROVIZYON_TUTAR;
    }

    public void setPROVIZYON_TUTAR(double PROVIZYON_TUTAR) {
        this.PROVIZYON_TUTAR = PROVIZYON_TUTAR;
    }

    public String getPROVIZYON_PB() {
        return PROVIZYON_PB;
    }

    public void setPROVIZYON_PB(String PROVIZYON_PB) {
        this.PROVIZYON_PB = PROVIZYON_PB;
    }

    public String getPROVIZYON_IADE() {
        return PROVIZYON_IADE;
    }

    public void setPROVIZYON_IADE(String PROVIZYON_IADE) {
        this.PROVIZYON_IADE = PROVIZYON_IADE;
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

    public double getKOMISYON_GUNLUK() {
        return KOMISYON_GUNLUK;
    }

    public void setKOMISYON_GUNLUK(double KOMISYON_GUNLUK) {
        this.KOMISYON_GUNLUK = KOMISYON_GUNLUK;
    }

    /**
     * UCRETSIZ is a String, so any flag meaning comes from the code that sets it. Compare it with
     * equals, not ==, because two equal strings may be different objects.
     */
    public String getUCRETSIZ() {
        return UCRETSIZ;
    }

    public void setUCRETSIZ(String UCRETSIZ) {
        this.UCRETSIZ = UCRETSIZ;
    }

    /**
     * ToplamTutar is a String, not a double like ToplamTeminat. Its setter parameter differs from
     * the field only in case, so the plain assignment writes the field.
     */
    public String getToplamTutar() {
        return ToplamTutar;
    }

    public void setToplamTutar(String toplamTutar) {
        ToplamTutar = toplamTutar;
    }

    /**
     * PARA_BIRIMI and PROVIZYON_PB are unchecked text. Nothing here links them to DOLARKUR or
     * EUROKUR, or converts any value using them.
     */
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

    double GUNLUKUCRET;
    String PROVIZYON_TURU;
    double PROVIZYON_TUTAR;
    double KOMISYON_GUNLUK;
    String PROVIZYON_PB;
    String PROVIZYON_IADE;
    String KOMISYONCU_KODU;
    String KOMISYONCU_ADI;
    String KESIN_TARIH;
    String KESIN_SAAT;
    String UCRETSIZ;
    String ToplamTutar;

    String PARA_BIRIMI;
    double DOLARKUR;
    double EUROKUR;


    public String getUZATMATARIH() {
        return UZATMATARIH;
    }

    public void setUZATMATARIH(String UZATMATARIH) {
        this.UZATMATARIH = UZATMATARIH;
    }

    public String getUZATMASAAT() {
        return UZATMASAAT;
    }

    public void setUZATMASAAT(String UZATMASAAT) {
        this.UZATMASAAT = UZATMASAAT;
    }

    public String getMARKA() {
        return MARKA;
    }

    public void setMARKA(String MARKA) {
        this.MARKA = MARKA;
    }

    public String getMODEL() {
        return MODEL;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    public String getKURUMSAL() {
        return KURUMSAL;
    }

    public void setKURUMSAL(String KURUMSAL) {
        this.KURUMSAL = KURUMSAL;
    }

    public int getCIKIS_KM() {
        return CIKIS_KM;
    }

    public void setCIKIS_KM(int CIKIS_KM) {
        this.CIKIS_KM = CIKIS_KM;
    }

    public String getCIKIS_YAKIT() {
        return CIKIS_YAKIT;
    }

    public void setCIKIS_YAKIT(String CIKIS_YAKIT) {
        this.CIKIS_YAKIT = CIKIS_YAKIT;
    }

    public String getTIPI() {
        return TIPI;
    }

    public void setTIPI(String TIPI) {
        this.TIPI = TIPI;
    }



    public String getTESLIM_EDEN() {
        return TESLIM_EDEN;
    }

    public void setTESLIM_EDEN(String TESLIM_EDEN) {
        this.TESLIM_EDEN = TESLIM_EDEN;
    }

    public String getYAKIT_TURU() {
        return YAKIT_TURU;
    }

    public void setYAKIT_TURU(String YAKIT_TURU) {
        this.YAKIT_TURU = YAKIT_TURU;
    }

    public String getRENK() {
        return RENK;
    }

    public void setRENK(String RENK) {
        this.RENK = RENK;
    }

    public String getSURUCUACIKLAMA1() {
        return SURUCUACIKLAMA1;
    }

    public void setSURUCUACIKLAMA1(String SURUCUACIKLAMA1) {
        this.SURUCUACIKLAMA1 = SURUCUACIKLAMA1;
    }

    public String getCIKIS_YERI() {
        return CIKIS_YERI;
    }

    public void setCIKIS_YERI(String CIKIS_YERI) {
        this.CIKIS_YERI = CIKIS_YERI;
    }

    public String getDONUS_YERI() {
        return DONUS_YERI;
    }

    public void setDONUS_YERI(String DONUS_YERI) {
        this.DONUS_YERI = DONUS_YERI;
    }

    public String getKIMLIKNO() {
        return KIMLIKNO;
    }

    public void setKIMLIKNO(String KIMLIKNO) {
        this.KIMLIKNO = KIMLIKNO;
    }

    /**
     * GUN and UZATMAGUN are ints with no range check, so negative or zero values are stored as
     * given.
     */
    public int getGUN() {
        return GUN;
    }

    public void setGUN(int GUN) {
        this.GUN = GUN;
    }

    public int getUZATMAGUN() {
        return UZATMAGUN;
    }

    public void setUZATMAGUN(int UZATMAGUN) {
        this.UZATMAGUN = UZATMAGUN;
    }

    int GUN;
    int UZATMAGUN;


    public String getKONTRATNO() {
        return KONTRATNO;
    }

    public void setKONTRATNO(String KONTRATNO) {
        this.KONTRATNO = KONTRATNO;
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

    public String getSURUCUEHLIYETNO1() {
        return SURUCUEHLIYETNO1;
    }

    public void setSURUCUEHLIYETNO1(String SURUCUEHLIYETNO1) {
        this.SURUCUEHLIYETNO1 = SURUCUEHLIYETNO1;
    }

    public String getEPOSTA() {
        return EPOSTA;
    }

    public void setEPOSTA(String EPOSTA) {
        this.EPOSTA = EPOSTA;
    }

    public String getCEPTEL() {
        return CEPTEL;
    }

    public void setCEPTEL(String CEPTEL) {
        this.CEPTEL = CEPTEL;
    }

    public String getSINIFI() {
        return SINIFI;
    }

    public void setSINIFI(String SINIFI) {
        this.SINIFI = SINIFI;
    }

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
}
