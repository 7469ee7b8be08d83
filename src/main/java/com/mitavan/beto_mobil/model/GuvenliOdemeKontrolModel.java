/*
 * Read-only pair of Status and ERR_MSG strings, exposed through getters only.
 */
package com.mitavan.beto_mobil.model;

public class GuvenliOdemeKontrolModel {
    String Status;
    String ERR_MSG;

    public String getStatus() {
        return Status;
    }

    public String getERR_MSG() {
        return ERR_MSG;
    }
}
