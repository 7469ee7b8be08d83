/*
 * Holds id, name and durum strings. Id and name are fixed once the constructor sets them, as far
 * as the public API goes, and only durum has a setter, so it is the one value callers can change
 * in place.
 */
package com.mitavan.beto_mobil.model;

public class ekipmankontrol {
    String id;
    String name;
    String durum;

    public ekipmankontrol(String id, String name, String durum) {
        this.id = id;
        this.name = name;
        this.durum = durum;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDurum() {
        return durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }
}
