/*
 * Carries one record's card number, plate, entry and exit times and points, highway and toll as
 * plain fields with matching accessors. Each value is stored exactly as set, with no parsing,
 * validation or cross-checking between fields.
 */
package com.mitavan.beto_mobil.model;

public class HgsDataModel {
    String hgs_no;
    String plate;
    /**
     * Dates are kept as text, so comparing or ordering entry_date against exit_date needs parsing
     * first; nothing here checks that exit follows entry.
     */
    String entry_date ;
    String exit_date;
    String entry_point;
    String exit_point;
    String highway;
    /**
     * Boxed Double, so an absent toll stays null rather than 0.0.
     */
    Double toll;

    public String getHgs_no() {
        return hgs_no;
    }

    public void setHgs_no(String hgs_no) {
        this.hgs_no = hgs_no;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public void setEntry_date(String entry_date) {
        this.entry_date = entry_date;
    }

    public String getExit_date() {
        return exit_date;
    }

    public void setExit_date(String exit_date) {
        this.exit_date = exit_date;
    }

    public String getEntry_point() {
        return entry_point;
    }

    public void setEntry_point(String entry_point) {
        this.entry_point = entry_point;
    }

    public String getExit_point() {
        return exit_point;
    }

    public void setExit_point(String exit_point) {
        this.exit_point = exit_point;
    }

    public String getHighway() {
        return highway;
    }

    public void setHighway(String highway) {
        this.highway = highway;
    }

    public Double getToll() {
        return toll;
    }

    public void setToll(Double toll) {
        this.toll = toll;
    }
}
