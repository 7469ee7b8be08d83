/*
 * Bundles eight Strings and a list taken from its constructor; with no accessors, only code in
 * this package can read the fields.
 */
package com.mitavan.beto_mobil.model;

import java.util.ArrayList;

public class TeslimAlPostModel {
    String kontrat_no;
    String plaka;
    String cikis_km;
    String cikis_yakit;
    String aciklama;
    String ekipmanlar;
    String PERSONEL_KODU;
    ArrayList<ExtraList> extraLists;
    String PERSONEL_ADI;

    /**
     * Stores the caller's ArrayList reference itself, so later changes to that list show through
     * here. personel_adi is the eighth argument, not the last.
     */
    public TeslimAlPostModel(String kontrat_no, String plaka, String cikis_km, String cikis_yakit, String aciklama, String ekipmanlar, String PERSONEL_KODU,String personel_adi, ArrayList<ExtraList> extraLists) {
        this.kontrat_no = kontrat_no;
        this.plaka = plaka;
        this.cikis_km = cikis_km;
        this.cikis_yakit = cikis_yakit;
        this.aciklama = aciklama;
        this.ekipmanlar = ekipmanlar;
        this.PERSONEL_KODU = PERSONEL_KODU;
        this.extraLists = extraLists;
        PERSONEL_ADI = personel_adi;
    }
}
