/*
 * Username and password pair set in the constructor. With no getters, only same-package code or
 * reflection can read it.
 */
package com.mitavan.beto_mobil.model;

public class TokenModel {
    String username;
    String password;

    public TokenModel(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
