/*
 * Wraps one String, YAKIT_TURU; with only a one-argument constructor declared, each instance is
 * built from a supplied value, null included.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class Yakit implements Serializable {
    String YAKIT_TURU;

    public Yakit(String YAKIT_TURU) {
        this.YAKIT_TURU = YAKIT_TURU;
    }

    public String getYAKIT_TURU() {
        return YAKIT_TURU;
    }

    public void setYAKIT_TURU(String YAKIT_TURU) {
        this.YAKIT_TURU = YAKIT_TURU;
    }
}
