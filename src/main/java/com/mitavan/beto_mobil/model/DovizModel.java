/*
 * Carries two double rates, DOLAR and EURO, both readable and writable; each stays 0.0 until set.
 */
package com.mitavan.beto_mobil.model;

public class DovizModel {
    double DOLAR;

    public double getDOLAR() {
        return DOLAR;
    }

    public void setDOLAR(double DOLAR) {
        this.DOLAR = DOLAR;
    }

    public double getEURO() {
        return EURO;
    }

    public void setEURO(double EURO) {
        this.EURO = EURO;
    }

    double EURO;


}
