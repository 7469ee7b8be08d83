/*
 * Holds one record's data as a mutable, serializable bag of values: mostly String fields, four
 * primitive double amounts, two boxed Double rates and one int flag. Each field has a plain
 * getter/setter pair with no checks, conversion or derived values, so whatever a caller stores is
 * returned unchanged. No constructor is declared, so callers build an instance with the implicit
 * no-argument constructor and then fill it through the setters. Later code reads the values back
 * the same way.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field changes it, and instances serialized before the change then
 * fail to deserialize.
 */
public class aracTeslimEtListModel implements Serializable {

    /**
     * Fields have package access, so code in the same package can read or write them directly,
     * bypassing the setters; until a setter runs, each String field is null.
     */
    String SUBE_KODU;
    String SUBE;
    String KONTRATNO;
    String MUSTERI_NO;
    String ADISOYADI;
    String SURUCUEHLIYETNO1;
    String EPOSTA;
    String CEPTEL;
    String SINIFI;
    String MARKA;
    String MODEL;
    String TIPI;
    String VITES;
    String CIKIS_TARIH;
    String CIKIS_SAAT;
    String UZATMATARIH;
    String UZATMASAAT;
    String GUN;
    String SASINO;
    String RENK;
    String PLAKA;
    String SURUCUACIKLAMA1;
    String SURUCUTELEFON;
    String EHLIYET_NO;
    String EHLIYET_V_TARIH;
    String EHLIYET_V_YER;
    String SURUCUDT1;
    String SURUCUDY1;
    String PASAPORT_YER;
    String PASAPORT_TARIH;
    String Y_EHLIYET1;
    String CIKIS_YAKIT;
    String SOL_ON_LASTIK;
    String SOL_ARKA_LASTIK;
    String SAG_ON_LASTIK;
    String SAG_ARKA_LASTIK;
    String TCSURUCU1;
    String CIKIS_KM;
    String EKIPMANLAR;
    /**
     * These amounts are primitive double, so an unset value reads as 0.0 and looks the same as a
     * real zero; binary floating point also means, for example, that 0.1 + 0.2 gives
     * 0.30000000000000004, so round or format before showing totals.
     */
    double KALANBAKIYE;
    double BANKA_TUTAR;
    double NAKIT_TUTAR;
    double ToplamTeminat;
    /**
     * Unlike the double amounts above, these values are held as text, so any arithmetic needs a
     * parse first; Double.parseDouble throws NullPointerException on a never-set null and
     * NumberFormatException on non-numeric text.
     */
    String ToplamEkmasraf;
    String ToplamTutar;
    String PARA_BIRIMI;
    String BIRIMTUTAR;
    /**
     * Boxed Double rather than double, so a rate left unset is null; unboxing it, as in double r =
     * getDOLARKUR(), then throws NullPointerException, unlike the primitive amounts, which default
     * to 0.0.
     */
    Double DOLARKUR;
    Double EUROKUR;

    /**
     * Returns 0 when setKURUMSAL was never called, because an int field defaults to 0.
     */
    public int getKURUMSAL() {
        return KURUMSAL;
    }

    public void setKURUMSAL(int KURUMSAL) {
        this.KURUMSAL = KURUMSAL;
    }

    /**
     * The field is declared below its accessors; its position in the source has no effect, and it
     * is still zero-initialized before any method can run.
     */
    int KURUMSAL;

    public Double getDOLARKUR() {
        return DOLARKUR;
    }

    public void setDOLARKUR(Double DOLARKUR) {
        this.DOLARKUR = DOLARKUR;
    }

    public Double getEUROKUR() {
        return EUROKUR;
    }

    public void setEUROKUR(Double EUROKUR) {
        this.EUROKUR = EUROKUR;
    }

    public String getPARA_BIRIMI() {
        return PARA_BIRIMI;
    }

    public void setPARA_BIRIMI(String PARA_BIRIMI) {
        this.PARA_BIRIMI = PARA_BIRIMI;
    }

    public String getBIRIMTUTAR() {
        return BIRIMTUTAR;
    }

    public void setBIRIMTUTAR(String BIRIMTUTAR) {
        this.BIRIMTUTAR = BIRIMTUTAR;
    }


    public double getToplamTeminat() {
        return ToplamTeminat;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left resolves to the field and no this. is needed; the setters for ToplamEkmasraf,
     * ToplamTutar and Y_EHLIYET1 rely on the same rule.
     */
    public void setToplamTeminat(double toplamTeminat) {
        ToplamTeminat = toplamTeminat;
    }

    public double getNAKIT_TUTAR() {
        return NAKIT_TUTAR;
    }

    public void setNAKIT_TUTAR(double NAKIT_TUTAR) {
        this.NAKIT_TUTAR = NAKIT_TUTAR;
    }

    public double getBANKA_TUTAR() {
        return BANKA_TUTAR;
    }

    public void setBANKA_TUTAR(double BANKA_TUTAR) {
        this.BANKA_TUTAR = BANKA_TUTAR;
    }

    public double getKALANBAKIYE() {
        return KALANBAKIYE;
    }

    /**
     * No checks are made, so negative values, NaN and infinities are stored and returned as given.
     */
    public void setKALANBAKIYE(double KALANBAKIYE){
        this.KALANBAKIYE = KALANBAKIYE;
    }

    public String getToplamEkmasraf () {
        return ToplamEkmasraf;
    }
    public void setToplamEkmasraf(String toplamEkmasraf) {
        ToplamEkmasraf = toplamEkmasraf;
    }

    /**
     * This value is kept as a String. In tahsisList, the field with a similar role is spelled
     * CIKISKM, with no underscore, so any code that copies values between the two classes by name
     * has to pair these two by hand.
     */
    public String getCIKIS_KM() {
        return CIKIS_KM;
    }

    public void setCIKIS_KM(String CIKIS_KM) {
        this.CIKIS_KM = CIKIS_KM;
    }

    public String getEKIPMANLAR() {
        return EKIPMANLAR;
    }

    public void setEKIPMANLAR(String EKIPMANLAR) {
        this.EKIPMANLAR = EKIPMANLAR;
    }

    public String getSAG_ON_LASTIK() {
        return SAG_ON_LASTIK;
    }

    public void setSAG_ON_LASTIK(String SAG_ON_LASTIK) {
        this.SAG_ON_LASTIK = SAG_ON_LASTIK;
    }

    public String getSOL_ON_LASTIK() {
        return SOL_ON_LASTIK;
    }

    public void setSOL_ON_LASTIK(String SOL_ON_LASTIK) {
        this.SOL_ON_LASTIK = SOL_ON_LASTIK;
    }

    public String getSAG_ARKA_LASTIK() {
        return SAG_ARKA_LASTIK;
    }

    public void setSAG_ARKA_LASTIK(String SAG_ARKA_LASTIK) {
        this.SAG_ARKA_LASTIK = SAG_ARKA_LASTIK;
    }

    public String getSOL_ARKA_LASTIK() {
        return SOL_ARKA_LASTIK;
    }

    public void setSOL_ARKA_LASTIK(String SOL_ARKA_LASTIK) {
        this.SOL_ARKA_LASTIK = SOL_ARKA_LASTIK;
    }

    public String getMODEL() {
        return MODEL;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    public String getCIKIS_YAKIT() {
        return CIKIS_YAKIT;
    }

    public void setCIKIS_YAKIT(String CIKIS_YAKIT) {
        this.CIKIS_YAKIT = CIKIS_YAKIT;
    }

    public String getToplamTutar() {
        return ToplamTutar;
    }

    public void setToplamTutar(String toplamTutar) {
        ToplamTutar = toplamTutar;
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

    public String getMARKA() {
        return MARKA;
    }

    public void setMARKA(String MARKA) {
        this.MARKA = MARKA;
    }

    public String getTIPI() {
        return TIPI;
    }

    public void setTIPI(String TIPI) {
        this.TIPI = TIPI;
    }

    public String getVITES() {
        return VITES;
    }

    public void setVITES(String VITES) {
        this.VITES = VITES;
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

    public String getGUN() {
        return GUN;
    }

    public void setGUN(String GUN) {
        this.GUN = GUN;
    }

    public String getSASINO() {
        return SASINO;
    }

    public void setSASINO(String SASINO) {
        this.SASINO = SASINO;
    }

    public String getRENK() {
        return RENK;
    }

    public void setRENK(String RENK) {
        this.RENK = RENK;
    }

    public String getPLAKA() {
        return PLAKA;
    }

    public void setPLAKA(String PLAKA) {
        this.PLAKA = PLAKA;
    }

    public String getSURUCUACIKLAMA1() {
        return SURUCUACIKLAMA1;
    }

    public void setSURUCUACIKLAMA1(String SURUCUACIKLAMA1) {
        this.SURUCUACIKLAMA1 = SURUCUACIKLAMA1;
    }

    public String getSURUCUTELEFON() {
        return SURUCUTELEFON;
    }

    public void setSURUCUTELEFON(String SURUCUTELEFON) {
        this.SURUCUTELEFON = SURUCUTELEFON;
    }

    public String getEHLIYET_NO() {
        return EHLIYET_NO;
    }

    public void setEHLIYET_NO(String EHLIYET_NO) {
        this.EHLIYET_NO = EHLIYET_NO;
    }

    public String getEHLIYET_V_TARIH() {
        return EHLIYET_V_TARIH;
    }

    public void setEHLIYET_V_TARIH(String EHLIYET_V_TARIH) {
        this.EHLIYET_V_TARIH = EHLIYET_V_TARIH;
    }

    public String getEHLIYET_V_YER() {
        return EHLIYET_V_YER;
    }

    public void setEHLIYET_V_YER(String EHLIYET_V_YER) {
        this.EHLIYET_V_YER = EHLIYET_V_YER;
    }

    public String getSURUCUDT1() {
        return SURUCUDT1;
    }

    public void setSURUCUDT1(String SURUCUDT1) {
        this.SURUCUDT1 = SURUCUDT1;
    }

    public String getSURUCUDY1() {
        return SURUCUDY1;
    }

    public void setSURUCUDY1(String SURUCUDY1) {
        this.SURUCUDY1 = SURUCUDY1;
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

    public String getY_EHLIYET1() {
        return Y_EHLIYET1;
    }

    public void setY_EHLIYET1(String y_EHLIYET1) {
        Y_EHLIYET1 = y_EHLIYET1;
    }

    public String getTCSURUCU1() {
        return TCSURUCU1;
    }

    public void setTCSURUCU1(String TCSURUCU1) {
        this.TCSURUCU1 = TCSURUCU1;
    }
}
