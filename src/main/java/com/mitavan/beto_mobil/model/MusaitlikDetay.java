/*
 * Holds three int counts alongside three lists of detail objects. Nothing ties RezervasyonSayisi
 * to the size of Rezervasyonlar, or either other count to its list, so counts and sizes can
 * disagree. The getters return the stored ArrayList references themselves, so a caller's changes
 * affect this object, and any list may be null.
 */
package com.mitavan.beto_mobil.model;

import java.util.ArrayList;

public class MusaitlikDetay {
    int RezervasyonSayisi;
    int KontratSayisi;
    int UcretsizSayisi;
    ArrayList<RezervasyonMusaitlikDetay> Rezervasyonlar;
    ArrayList<KontratMusaitlikDetay> Kontratlar;
    ArrayList<UcretsizMusaitlikDetay> Ucretsizler;

    public int getRezervasyonSayisi() {
        return RezervasyonSayisi;
    }

    public int getKontratSayisi() {
        return KontratSayisi;
    }

    public int getUcretsizSayisi() {
        return UcretsizSayisi;
    }

    public ArrayList<RezervasyonMusaitlikDetay> getRezervasyonlar() {
        return Rezervasyonlar;
    }

    public ArrayList<KontratMusaitlikDetay> getKontratlar() {
        return Kontratlar;
    }

    public ArrayList<UcretsizMusaitlikDetay> getUcretsizler() {
        return Ucretsizler;
    }
}
