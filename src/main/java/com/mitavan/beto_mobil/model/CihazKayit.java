/*
 * Holds a pair of strings, cihazid and kayitkey, which the only constructor sets together and
 * which can each be replaced later through its setter.
 */
package com.mitavan.beto_mobil.model;

public class CihazKayit {
    String cihazid;
    String kayitkey;

    public CihazKayit(String cihazid, String kayitkey) {
        this.cihazid = cihazid;
        this.kayitkey = kayitkey;
    }

    public String getCihazid() {
        return cihazid;
    }

    public void setCihazid(String cihazid) {
        this.cihazid = cihazid;
    }

    public String getKayitkey() {
        return kayitkey;
    }

    public void setKayitkey(String kayitkey) {
        this.kayitkey = kayitkey;
    }
}
