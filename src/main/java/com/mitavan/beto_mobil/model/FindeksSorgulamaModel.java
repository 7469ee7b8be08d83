/*
 * Read-only holder of a success string and a nested FindeksSorgulamaDataModel, either of which may
 * be null.
 */
package com.mitavan.beto_mobil.model;

public class FindeksSorgulamaModel {
    String success;
    FindeksSorgulamaDataModel data;

    public String getSuccess() {
        return success;
    }

    public FindeksSorgulamaDataModel getData() {
        return data;
    }
}
