/*
 * Carries fourteen strings that the constructor sets once. The class has no accessors, so its
 * package-private fields can be read only from this package or through reflection.
 */
package com.mitavan.beto_mobil.model;

public class AracHasarModelRequest {
    String KONTRATNO;
    String MUSTERINO;

    String ADISOYADI;
    String HASAR_YERI;

    String PERSONEL_KODU;

    String PERSONEL_ADI;

    String BOLGE_NO;
    String BOLGE_ADI;
    String PLAKA;

    String KUSUR;

    String ACIKLAMA;

    String Resim;

    String TIP;

    String TUTAR;

    /**
     * The arguments are positional and all String, so swapping two of them still compiles. The
     * parameter resim differs from the field Resim only in case, so the unqualified assignment
     * writes the field.
     */
    public AracHasarModelRequest(String KONTRATNO, String MUSTERINO, String ADISOYADI, String HASAR_YERI, String PERSONEL_KODU, String PERSONEL_ADI, String BOLGE_NO, String BOLGE_ADI, String PLAKA, String KUSUR, String ACIKLAMA, String resim, String TIP, String TUTAR) {
        this.KONTRATNO = KONTRATNO;
        this.MUSTERINO = MUSTERINO;
        this.ADISOYADI = ADISOYADI;
        this.HASAR_YERI = HASAR_YERI;
        this.PERSONEL_KODU = PERSONEL_KODU;
        this.PERSONEL_ADI = PERSONEL_ADI;
        this.BOLGE_NO = BOLGE_NO;
        this.BOLGE_ADI = BOLGE_ADI;
        this.PLAKA = PLAKA;
        this.KUSUR = KUSUR;
        this.ACIKLAMA = ACIKLAMA;
        Resim = resim;
        this.TIP = TIP;
        this.TUTAR = TUTAR;
    }
}
