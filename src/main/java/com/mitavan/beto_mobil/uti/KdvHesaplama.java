/*
 * Adds a percentage tax to a net price or splits it back out. For example, 100 at rate 18 gives
 * 118, and 118 splits into net 100 and tax 18.
 */
package com.mitavan.beto_mobil.uti;

public class KdvHesaplama {

    public static double kdvDahilHesapla(double netFiyat, double kdvOrani) {
        double kdvTutari = (kdvOrani / 100) * netFiyat;
        return netFiyat + kdvTutari;
    }


    public static KdvSonuc kdvAyir(double kdvDahilFiyat, double kdvOrani) {
        double netFiyat = kdvDahilFiyat / (1 + (kdvOrani / 100));
        double kdvTutari = kdvDahilFiyat - netFiyat;
        return new KdvSonuc(netFiyat, kdvTutari);
    }
}
