/*
 * Read-only holder of a single token string, null until filled.
 */
package com.mitavan.beto_mobil.model;

public class HgsTokenModel {
    String token;

    public String getToken() {
        return token;
    }
}
