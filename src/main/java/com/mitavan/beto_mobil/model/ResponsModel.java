/*
 * Read-only holder of Status, Message and KONTRATNO strings. Status is text, so callers compare
 * strings rather than booleans.
 */
package com.mitavan.beto_mobil.model;

public class ResponsModel {
    String Status;
    String Message;
    String KONTRATNO;

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public String getKONTRATNO() {
        return KONTRATNO;
    }
}
