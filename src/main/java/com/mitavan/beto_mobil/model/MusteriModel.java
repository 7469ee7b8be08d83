/*
 * Read-only record of 27 string fields, each with a getter and none with a setter or constructor.
 * Its values can only come from code in this package or from reflection on the field names. Every
 * value is a String, including numeric-looking ones, so callers do any parsing themselves.
 */
package com.mitavan.beto_mobil.model;

public class MusteriModel {
    /**
     * Because this is a String, leading zeros in the value are preserved, which would not be true
     * of a numeric type.
     */
    String MUSTERI_NO;
    String TCSURUCU1;
    String ADI;
    String SOYADI;
    String CEPTEL;
    String EPOSTA;
    String EVADRESI;
    String SURUCUDT1;
    String SURUCUDY1;
    String EHLIYET_NO;
    String EHLIYET_SINIFI;
    String EHLIYET_ULKE;
    String EHLIYET_V_YER;
    String EHLIYET_V_TARIH;
    String SURUCUTELEFON2;
    String PASAPORT_YER;
    String PASAPORT_TARIH;
    /**
     * FaturaUnvan and FaturaEposta use mixed case while their neighbours are upper case. Anything
     * that maps data by field name must match these exact spellings.
     */
    String FaturaUnvan;
    String FATURA_TIPI;
    String VERGI_D;
    String VERGI_NO;
    String F_IL1;
    String F_ILCE1;
    String FATURABASLIK;
    String FATURA_ULKE;
    String FaturaEposta;
    String FATURA_ADRESI;

    /**
     * Getters return fields exactly as stored, with no trimming and no null-to-empty defaulting.
     * Any field that was never filled comes back as null, so callers that build display text or
     * requests from these values need their own null handling.
     */
    public String getMUSTERI_NO() {
        return MUSTERI_NO;
    }

    public String getTCSURUCU1() {
        return TCSURUCU1;
    }

    public String getADI() {
        return ADI;
    }

    public String getSOYADI() {
        return SOYADI;
    }

    public String getCEPTEL() {
        return CEPTEL;
    }

    public String getEPOSTA() {
        return EPOSTA;
    }

    public String getEVADRESI() {
        return EVADRESI;
    }

    public String getSURUCUDT1() {
        return SURUCUDT1;
    }

    public String getSURUCUDY1() {
        return SURUCUDY1;
    }

    public String getEHLIYET_NO() {
        return EHLIYET_NO;
    }

    public String getEHLIYET_SINIFI() {
        return EHLIYET_SINIFI;
    }

    public String getEHLIYET_ULKE() {
        return EHLIYET_ULKE;
    }

    public String getEHLIYET_V_YER() {
        return EHLIYET_V_YER;
    }

    public String getEHLIYET_V_TARIH() {
        return EHLIYET_V_TARIH;
    }

    public String getSURUCUTELEFON2() {
        return SURUCUTELEFON2;
    }

    public String getPASAPORT_YER() {
        return PASAPORT_YER;
    }

    public String getPASAPORT_TARIH() {
        return PASAPORT_TARIH;
    }

    public String getFaturaUnvan() {
        return FaturaUnvan;
    }

    public String getFATURA_TIPI() {
        return FATURA_TIPI;
    }

    public String getVERGI_D() {
        return VERGI_D;
    }

    public String getVERGI_NO() {
        return VERGI_NO;
    }

    public String getF_IL1() {
        return F_IL1;
    }

    public String getF_ILCE1() {
        return F_ILCE1;
    }

    public String getFATURABASLIK() {
        return FATURABASLIK;
    }

    public String getFATURA_ULKE() {
        return FATURA_ULKE;
    }

    public String getFaturaEposta() {
        return FaturaEposta;
    }

    public String getFATURA_ADRESI() {
        return FATURA_ADRESI;
    }
}
