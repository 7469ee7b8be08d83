/*
 * Holds two strings, BOLGE and BOLGENO. The only constructor sets both, setters can replace them
 * later, and nothing is parsed or checked.
 */
package com.mitavan.beto_mobil.model;

public class AracBolgeList {
    String BOLGE;

    public String getBOLGE() {
        return BOLGE;
    }

    public void setBOLGE(String BOLGE) {
        this.BOLGE = BOLGE;
    }

    public String getBOLGENO() {
        return BOLGENO;
    }

    public void setBOLGENO(String BOLGENO) {
        this.BOLGENO = BOLGENO;
    }

    String BOLGENO;

    public AracBolgeList(String BOLGE, String BOLGENO) {
        this.BOLGE = BOLGE;
        this.BOLGENO = BOLGENO;
    }
}
