/*
 * Read-only pair of success and detail strings; both are null until filled.
 */
package com.mitavan.beto_mobil.model;

public class FindeksKodModel {
    String success;
    String detail;

    public String getSuccess() {
        return success;
    }

    public String getDetail() {
        return detail;
    }
}
