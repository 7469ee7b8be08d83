/*
 * Read-only pair of ProcReturnCode and Response strings; the code stays text, not an int.
 */
package com.mitavan.beto_mobil.model;

public class TahsilatResponsModel {
    String ProcReturnCode;
    String Response;

    public String getProcReturnCode() {
        return ProcReturnCode;
    }

    public String getResponse() {
        return Response;
    }
}
