/*
 * Holds two Strings and an int, all public and filled by the constructor; the setters add nothing
 * beyond direct field writes.
 */
package com.mitavan.beto_mobil.model;

public class Slider {

    public  String MOBILRESIM;
    public  String URL;
    public int SIRANO;

    /**
     * This is the only constructor, so every instance needs all three values up front.
     */
    public Slider(String MOBILRESIM, String URL, int SIRANO) {
        this.MOBILRESIM = MOBILRESIM;
        this.URL = URL;
        this.SIRANO = SIRANO;
    }

    public String getMOBILRESIM() {
        return MOBILRESIM;
    }

    public void setMOBILRESIM(String MOBILRESIM) {
        this.MOBILRESIM = MOBILRESIM;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public int getSIRANO() {
        return SIRANO;
    }

    public void setSIRANO(int SIRANO) {
        this.SIRANO = SIRANO;
    }
}
