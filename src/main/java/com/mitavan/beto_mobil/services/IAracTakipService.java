/*
 * Vehicle tracking contract: a setup call taking fixed parameters, then plate-based lookups that
 * answer through an AracVeriCallback.
 */
package com.mitavan.beto_mobil.services;

import com.mitavan.beto_mobil.model.SabitParametreler;

public interface IAracTakipService {
    void baslat(SabitParametreler parametreler);
    void konumlariGetir(String plaka, AracVeriCallback callback); // <--- Burada plaka parametresi var
    void aracIdGetir(String plaka, AracVeriCallback callback);
}
