/*
 * Wraps one String, ARAC_GRUBU, with a getter and setter; it does not implement Serializable.
 */
package com.mitavan.beto_mobil.model;

public class SinifGurubu {
    String ARAC_GRUBU;

    public String getARAC_GRUBU() {
        return ARAC_GRUBU;
    }

    public void setARAC_GRUBU(String ARAC_GRUBU) {
        this.ARAC_GRUBU = ARAC_GRUBU;
    }
}
