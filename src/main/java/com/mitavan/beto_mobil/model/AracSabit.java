/*
 * Groups four lists whose element types are Sinif, SinifGurubu, Vites and Yakit. No constructor
 * fills them, so each list is null until its setter runs.
 */
package com.mitavan.beto_mobil.model;

import java.util.ArrayList;

public class AracSabit {
    /**
     * Each field shares its name with its element type. Java keeps the two apart, so the name
     * means the field inside expressions and the class in type positions.
     */
    ArrayList<Sinif> Sinif;

    /**
     * The getters return the stored list itself, so an add or remove by a caller changes the
     * contents of this object.
     */
    public ArrayList<SinifGurubu> getSinifGurubu() {
        return SinifGurubu;
    }

    public void setSinifGurubu(ArrayList<SinifGurubu> sinifGurubu) {
        SinifGurubu = sinifGurubu;
    }

    public ArrayList<Vites> getVites() {
        return Vites;
    }

    public void setVites(ArrayList<Vites> vites) {
        Vites = vites;
    }

    public ArrayList<Yakit> getYakit() {
        return Yakit;
    }

    public void setYakit(ArrayList<Yakit> yakit) {
        Yakit = yakit;
    }

    ArrayList<SinifGurubu> SinifGurubu;
    ArrayList<Vites> Vites;
    ArrayList<Yakit> Yakit;

    public ArrayList<Sinif> getSinif() {
        return Sinif;
    }

    public void setSinif(ArrayList<Sinif>sinif) {
        Sinif = sinif;
    }
}
