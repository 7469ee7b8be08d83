/*
 * Delivers an asynchronous vehicle lookup result: a vehicle list or error text.
 */
package com.mitavan.beto_mobil.services;

import com.mitavan.beto_mobil.model.AracModeli;

import java.util.List;

public interface AracVeriCallback {
    void onVeriGeldi(List<AracModeli> liste);
    void onHata(String mesaj);
}
