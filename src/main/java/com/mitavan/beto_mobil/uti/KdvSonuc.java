/*
 * Holds the two parts of a price split by KdvHesaplama.kdvAyir, the net amount and the tax amount,
 * both of which can be changed through setters.
 */
package com.mitavan.beto_mobil.uti;

public class KdvSonuc {
    double netFiyat;
    double kdvTutari;

    public KdvSonuc(double netFiyat, double kdvTutari) {
        this.netFiyat = netFiyat;
        this.kdvTutari = kdvTutari;
    }

    public double getNetFiyat() {
        return netFiyat;
    }

    public void setNetFiyat(double netFiyat) {
        this.netFiyat = netFiyat;
    }

    public double getKdvTutari() {
        return kdvTutari;
    }

    public void setKdvTutari(double kdvTutari) {
        this.kdvTutari = kdvTutari;
    }

}
