/*
 * Read-only row of six strings, with TUTAR kept as text rather than a number. It is Serializable,
 * so the whole row can be passed between components; any field added later must be serializable
 * too.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class KusurDetayModel implements Serializable {
    String SN;
    String BOLGE_NO;
    String BOLGE_ADI;
    String KUSUR;
    String ACIKLAMA;
    String TUTAR;

    public String getSN() {
        return SN;
    }

    public String getBOLGE_NO() {
        return BOLGE_NO;
    }

    public String getBOLGE_ADI() {
        return BOLGE_ADI;
    }

    public String getKUSUR() {
        return KUSUR;
    }

    public String getACIKLAMA() {
        return ACIKLAMA;
    }

    public String getTUTAR() {
        return TUTAR;
    }
}
