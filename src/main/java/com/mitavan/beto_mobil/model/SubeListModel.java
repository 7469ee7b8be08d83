/*
 * Serializable pair of Strings whose toString yields SUBE, so any display relying on toString
 * shows that field.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class SubeListModel implements Serializable {

    String SUBE_KODU;
    String SUBE;

    public String getSUBE_KODU() {
        return SUBE_KODU;
    }

    public void setSUBE_KODU(String SUBE_KODU) {
        this.SUBE_KODU = SUBE_KODU;
    }

    public String getSUBE() {
        return SUBE;
    }

    public void setSUBE(String SUBE) {
        this.SUBE = SUBE;
    }

    /**
     * Returns SUBE as is, so the result is null when SUBE was never set.
     */
    @Override
    public String toString() {
        return SUBE;
    }
}
