/*
 * Read-only holder of success, queryId and error strings. Success is kept as a String, not a
 * boolean.
 */
package com.mitavan.beto_mobil.model;

public class FindeksTokenModel {
    String success;
    String queryId;
    String error;

    public String getSuccess() {
        return success;
    }

    public String getQueryId() {
        return queryId;
    }

    public String getError() {
        return error;
    }
}
