/*
 * Groups a text success value, an HgsStatsModel and a list of HgsDataModel records in one object.
 */
package com.mitavan.beto_mobil.model;

import java.util.ArrayList;

public class HgsListModel {
    String success;
    HgsStatsModel stats;
    ArrayList<HgsDataModel> data;

    /**
     * Returns the stored list itself, not a copy, so caller edits show here; null until setData
     * runs.
     */
    public ArrayList<HgsDataModel> getData() {
        return data;
    }

    public void setData(ArrayList<HgsDataModel> data) {
        this.data = data;
    }

    public HgsStatsModel getStats() {
        return stats;
    }
    public void setStats(HgsStatsModel stats) {
        this.stats = stats;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
