/*
 * Holds total_page as a String, so callers must parse it themselves.
 */
package com.mitavan.beto_mobil.model;

public class HgsStatsModel {
    String total_page;

    public String getTotal_page() {
        return total_page;
    }
}
