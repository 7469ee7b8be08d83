/*
 * Holds 24 values as one Serializable object: 23 strings and the int TOLERANS. Every field has a
 * getter, but only SUBE_KODU and SUBE have setters. Those two are therefore the only values that
 * code outside this package can change through the public API. Because the class is Serializable,
 * every field travels with the object when it is serialized, including Password, F_PASSWORD,
 * HGS_secret and WEBSITE_API_PASSWORD.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class Login implements Serializable {
    String SUBE_KODU;
    String SUBE;
    String PERSONEL;
    String PERSONEL_KODU;
    String KIMLIK;
    /**
     * Password and HGS_apikey use mixed case while the other names are upper case. Anything that
     * maps data onto fields by name has to match these exact spellings.
     */
    String Password;
    String FTPPATH;
    String F_HOST;
    String F_USERNAME;
    String F_PASSWORD;
    String FINDEKS_TOKEN;
    String HGS_KDV;
    String HGS_apikey;
    String HGS_secret;
    String REZ_DUZENLE;
    String SANAL_POS_DURUM;
    String SUBE_DEGISIM_YAPSIN;
    /**
     * This is the only non-String field. It defaults to 0 rather than null, so a missing value
     * cannot be told apart from a real zero.
     */
    int TOLERANS;
    String WEBREZ_CONFIRME_MAILURL;
    String WEBREZ_CONNECT;
    String WEBREZ_MUSAITLIK_SOR;
    String WEBSITE_API_URL;
    String WEBSITE_API_USERNAME;
    String WEBSITE_API_PASSWORD;

    public String getSUBE_KODU() {
        return SUBE_KODU;
    }

    /**
     * setSUBE_KODU and setSUBE are independent: changing one leaves the other untouched, and
     * nothing here keeps the pair consistent.
     */
    public void setSUBE_KODU(String SUBE_KODU) {
        this.SUBE_KODU = SUBE_KODU;
    }

    public String getSUBE() {
        return SUBE;
    }

    public void setSUBE(String SUBE) {
        this.SUBE = SUBE;
    }

    public String getPERSONEL() {
        return PERSONEL;
    }

    public String getPERSONEL_KODU() {
        return PERSONEL_KODU;
    }

    public String getKIMLIK() {
        return KIMLIK;
    }

    public String getPassword() {
        return Password;
    }

    public String getFTPPATH() {
        return FTPPATH;
    }

    public String getF_HOST() {
        return F_HOST;
    }

    public String getF_USERNAME() {
        return F_USERNAME;
    }

    public String getF_PASSWORD() {
        return F_PASSWORD;
    }

    public String getFINDEKS_TOKEN() {
        return FINDEKS_TOKEN;
    }

    public String getHGS_KDV() {
        return HGS_KDV;
    }

    public String getHGS_apikey() {
        return HGS_apikey;
    }

    public String getHGS_secret() {
        return HGS_secret;
    }

    public String getREZ_DUZENLE() {
        return REZ_DUZENLE;
    }

    public String getSANAL_POS_DURUM() {
        return SANAL_POS_DURUM;
    }

    public String getSUBE_DEGISIM_YAPSIN() {
        return SUBE_DEGISIM_YAPSIN;
    }

    public int getTOLERANS() {
        return TOLERANS;
    }

    public String getWEBREZ_CONFIRME_MAILURL() {
        return WEBREZ_CONFIRME_MAILURL;
    }

    public String getWEBREZ_CONNECT() {
        return WEBREZ_CONNECT;
    }

    public String getWEBREZ_MUSAITLIK_SOR() {
        return WEBREZ_MUSAITLIK_SOR;
    }

    public String getWEBSITE_API_URL() {
        return WEBSITE_API_URL;
    }

    public String getWEBSITE_API_USERNAME() {
        return WEBSITE_API_USERNAME;
    }

    public String getWEBSITE_API_PASSWORD() {
        return WEBSITE_API_PASSWORD;
    }
}
