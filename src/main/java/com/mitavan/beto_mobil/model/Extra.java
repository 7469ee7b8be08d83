/*
 * Serializable bag of ten String fields, each with its own getter and setter. No field is parsed,
 * checked or converted, so dates and codes stay as whatever text was set.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field therefore makes previously serialized instances unreadable.
 */
public class Extra implements Serializable {
    String SETTLEID;
    /**
     * TRXDATE, and HOSTDATE below, are plain Strings, so no date format is enforced and comparing
     * them compares text, not time.
     */
    String TRXDATE;
    /**
     * ERRORCODE, NUMCODE and ORIGINALRESPONSECODE are all free text; no link between them is kept
     * by this class.
     */
    String ERRORCODE;
    String CARDBRAND;
    String CARDISSUER;
    String AVSAPPROVE;
    String HOSTDATE;
    String AVSERRORCODEDETAIL;

    public String getSETTLEID() {
        return SETTLEID;
    }

    public void setSETTLEID(String SETTLEID) {
        this.SETTLEID = SETTLEID;
    }

    public String getTRXDATE() {
        return TRXDATE;
    }

    public void setTRXDATE(String TRXDATE) {
        this.TRXDATE = TRXDATE;
    }

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public void setERRORCODE(String ERRORCODE) {
        this.ERRORCODE = ERRORCODE;
    }

    public String getCARDBRAND() {
        return CARDBRAND;
    }

    public void setCARDBRAND(String CARDBRAND) {
        this.CARDBRAND = CARDBRAND;
    }

    public String getCARDISSUER() {
        return CARDISSUER;
    }

    public void setCARDISSUER(String CARDISSUER) {
        this.CARDISSUER = CARDISSUER;
    }

    public String getAVSAPPROVE() {
        return AVSAPPROVE;
    }

    public void setAVSAPPROVE(String AVSAPPROVE) {
        this.AVSAPPROVE = AVSAPPROVE;
    }

    public String getHOSTDATE() {
        return HOSTDATE;
    }

    public void setHOSTDATE(String HOSTDATE) {
        this.HOSTDATE = HOSTDATE;
    }

    public String getAVSERRORCODEDETAIL() {
        return AVSERRORCODEDETAIL;
    }

    public void setAVSERRORCODEDETAIL(String AVSERRORCODEDETAIL) {
        this.AVSERRORCODEDETAIL = AVSERRORCODEDETAIL;
    }

    public String getNUMCODE() {
        return NUMCODE;
    }

    public void setNUMCODE(String NUMCODE) {
        this.NUMCODE = NUMCODE;
    }

    public String getORIGINALRESPONSECODE() {
        return ORIGINALRESPONSECODE;
    }

    public void setORIGINALRESPONSECODE(String ORIGINALRESPONSECODE) {
        this.ORIGINALRESPONSECODE = ORIGINALRESPONSECODE;
    }

    /**
     * These two fields are declared after their accessors; source order has no effect on access or
     * on Java serialization.
     */
    String NUMCODE;
    String ORIGINALRESPONSECODE;
}
