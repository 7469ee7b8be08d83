/*
 * Wraps one KUSUR string, exposed through a getter only.
 */
package com.mitavan.beto_mobil.model;

public class KusurList {
    String KUSUR;

    public String getKUSUR() {
        return KUSUR;
    }
}
