/*
 * Holds eleven String fields and one boolean, RefreshToken, as a mutable Serializable bean with no
 * declared constructor, so Java's implicit no-argument constructor creates it with every String
 * null and RefreshToken false until setters fill them. Several setters take a parameter whose name
 * differs from the field only by a lower-case first letter and assign without this., which works
 * because Java tells the two names apart by case.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set alters the computed one and breaks
 * reading back instances serialized before the change.
 */
public class User implements Serializable {

    String token;
    boolean RefreshToken;
    String User_Code;
    String Lisans_Bas;
    String Lisans_Bit;
    String Lisans;
    String Mobil_Versiyon;
    String Firma_Resmi;
    String GpsFIRMA;
    String GpsTOKEN;
    String GpsMAP_URL;
    String GUNCELLEME_URL;
    String COMPANY_MAIL;


    public String getCOMPANY_MAIL() {
        return COMPANY_MAIL;
    }

    public void setCOMPANY_MAIL(String COMPANY_MAIL) {
        this.COMPANY_MAIL = COMPANY_MAIL;
    }

    public String getGUNCELLEME_URL() {
        return GUNCELLEME_URL;
    }

    public void setGUNCELLEME_URL(String GUNCELLEME_URL) {
        this.GUNCELLEME_URL = GUNCELLEME_URL;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The boolean getter uses the is prefix rather than get, so bean-style introspection reports
     * the property as refreshToken.
     */
    public boolean isRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(boolean refreshToken) {
        RefreshToken = refreshToken;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getLisans_Bas() {
        return Lisans_Bas;
    }

    public void setLisans_Bas(String lisans_Bas) {
        Lisans_Bas = lisans_Bas;
    }

    public String getLisans_Bit() {
        return Lisans_Bit;
    }

    public void setLisans_Bit(String lisans_Bit) {
        Lisans_Bit = lisans_Bit;
    }

    public String getLisans() {
        return Lisans;
    }

    public void setLisans(String lisans) {
        Lisans = lisans;
    }

    public String getMobil_Versiyon() {
        return Mobil_Versiyon;
    }

    public void setMobil_Versiyon(String mobil_Versiyon) {
        Mobil_Versiyon = mobil_Versiyon;
    }

    public String getFirma_Resmi() {
        return Firma_Resmi;
    }

    public void setFirma_Resmi(String firma_Resmi) {
        Firma_Resmi = firma_Resmi;
    }

    public String getGpsFIRMA() {
        return GpsFIRMA;
    }

    public void setGpsFIRMA(String gpsFIRMA) {
        GpsFIRMA = gpsFIRMA;
    }

    public String getGpsTOKEN() {
        return GpsTOKEN;
    }

    public void setGpsTOKEN(String gpsTOKEN) {
        GpsTOKEN = gpsTOKEN;
    }

    public String getGpsMAP_URL() {
        return GpsMAP_URL;
    }

    public void setGpsMAP_URL(String gpsMAP_URL) {
        GpsMAP_URL = gpsMAP_URL;
    }
}
