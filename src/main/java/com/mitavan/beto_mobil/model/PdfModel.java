/*
 * Serializable pair of Name and FullName strings, exposed read-only, so it can be passed whole
 * between components.
 */
package com.mitavan.beto_mobil.model;

import java.io.Serializable;

public class PdfModel implements Serializable {
    String Name;
    String FullName;

    public String getName() {
        return Name;
    }

    public String getFullName() {
        return FullName;
    }
}
