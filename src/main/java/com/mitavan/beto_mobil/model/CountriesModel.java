/*
 * Read-only holder of three strings with no setters. toString returns country_name, so a widget
 * that labels items by toString shows just that name.
 */
package com.mitavan.beto_mobil.model;

public class CountriesModel {
    String country_name;
    String phone_code;
    String ALANKODU;

    public String getCountry_name() {
        return country_name;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public String getALANKODU() {
        return ALANKODU;
    }

    @Override
    public String toString() {
        return country_name;
    }
}
