/**
 * Free allocation ("Ub"): a car goes out of the fleet without a contract and comes back.
 * Tables: Cars (shared; an allocated car has DURUM "Tahsisli", so every availability list that
 * wants DURUM "" skips it), Allocations (one row per allocation, key UCRETSIZREFNO, open while
 * TESLIM_TARIH is empty; CIKIS_TARIH as yyyy-MM-ddT00:00:00), TahsisSebepleri (reasons).
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

class AllocationRoutes {

    static final String TAHSISLI = "Tahsisli";

    static void register(Backend b) {
        b.route("api/Cars/UbReason", r -> b.rows("TahsisSebepleri"));
        b.route("api/Cars/UbAvailable", r -> musaitler(b, r.p("subekodu")));
        b.route("api/Cars/UbList", r -> aciklar(b, r.p("subekodu")));
        b.route("api/Cars/UbOut", r -> cikis(b, r.obj()));
        b.route("api/Cars/UbReturn", r -> donus(b, r.obj()));
    }

    /** The branch's cars with no state, no open allocation and no contract waiting for them. */
    static JsonArray musaitler(Backend b, String subeKodu) {
        JsonArray out = new JsonArray();
        for (JsonObject c : b.where("Cars", c -> Backend.s(c, "SUBE_KODU").equals(subeKodu))) {
            if (musait(b, c)) out.add(c);
        }
        return out;
    }

    static boolean musait(Backend b, JsonObject car) {
        String plaka = Backend.s(car, "PLAKA");
        return Backend.s(car, "DURUM").isEmpty() && acik(b, plaka) == null
                && b.where("Contracts", k -> Backend.eq(Backend.s(k, "PLAKA"), plaka) && Backend.s(k, "Durum").equals("Teslim Bekliyor")).isEmpty();
    }

    static JsonObject acik(Backend b, String plaka) {
        for (JsonObject u : b.where("Allocations", u -> Backend.eq(Backend.s(u, "PLAKA"), plaka) && Backend.s(u, "TESLIM_TARIH").isEmpty())) return u;
        return null;
    }

    static JsonArray aciklar(Backend b, String subeKodu) {
        JsonArray out = new JsonArray();
        for (JsonObject u : b.where("Allocations", u -> Backend.s(u, "SUBE_KODU").equals(subeKodu) && Backend.s(u, "TESLIM_TARIH").isEmpty())) out.add(u);
        return out;
    }

    /** UbOut: a free car and a reason give a new allocation; the car takes the posted state. */
    static Object cikis(Backend b, JsonObject p) {
        synchronized (b) {
            JsonObject car = b.first("Cars", "PLAKA", Backend.s(p, "PLAKA"));
            if (car == null || !musait(b, car) || Backend.s(p, "SEBEP").isEmpty() || Backend.s(p, "CIKISKM").isEmpty()) return false;
            JsonObject u = p.deepCopy();
            u.addProperty("UCRETSIZREFNO", String.valueOf(b.next("Allocations", "UCRETSIZREFNO", 1)));
            u.addProperty("PLAKA", Backend.s(car, "PLAKA"));
            u.addProperty("CIKIS_TARIH", isoTarih(Backend.s(p, "CIKIS_TARIH")));
            u.addProperty("TESLIM_TARIH", "");
            b.rows("Allocations").add(u);
            String durum = Backend.s(p, "DURUM");
            car.addProperty("DURUM", durum.isEmpty() ? TAHSISLI : durum);
            car.addProperty("SONKM", Backend.s(p, "CIKISKM"));
            if (!Backend.s(p, "CIKIS_YAKIT").isEmpty()) car.addProperty("YAKIT", Backend.s(p, "CIKIS_YAKIT"));
            return true;
        }
    }

    /** UbReturn: closes the open allocation; the car gets the return km/fuel and is free again. */
    static Object donus(Backend b, JsonObject p) {
        synchronized (b) {
            JsonObject u = b.first("Allocations", "UCRETSIZREFNO", Backend.s(p, "UCRETSIZREFNO"));
            if (u == null || !Backend.s(u, "TESLIM_TARIH").isEmpty()) return Backend.Raw.text(400, "Açık tahsis bulunamadı");
            if (Backend.d(p, "DONUSKM") < Backend.d(u, "CIKISKM")) return Backend.Raw.text(400, "Dönüş km çıkış km'den küçük olamaz");
            for (String f : new String[]{"TESLIM_SAAT", "DONUSKM", "T_PERSONEL_KODU", "T_PERSONEL_ADI", "DONUS_YAKIT", "TESLIM_SUBE"}) {
                u.addProperty(f, Backend.s(p, f));
            }
            u.addProperty("DONUS_ACIKLAMA", Backend.s(p, "ACIKLAMA"));
            String tarih = Backend.s(p, "TESLIM_TARIH");
            u.addProperty("TESLIM_TARIH", tarih.isEmpty() ? LocalDateTime.now().toLocalDate().toString() : tarih);
            JsonObject car = b.first("Cars", "PLAKA", Backend.s(u, "PLAKA"));
            if (car != null) {
                car.addProperty("DURUM", Backend.s(p, "DURUM"));
                car.addProperty("SONKM", Backend.s(p, "DONUSKM"));
                if (!Backend.s(p, "DONUS_YAKIT").isEmpty()) car.addProperty("YAKIT", Backend.s(p, "DONUS_YAKIT"));
            }
            return true;
        }
    }

    /** yyyy-MM-dd, dd-MM-yyyy or dd.MM.yyyy (with or without a time part) as yyyy-MM-ddT00:00:00. */
    static String isoTarih(String t) {
        String g = t.trim().split("[T ]")[0];
        String[] p = g.split("[-./]");
        if (p.length == 3 && p[2].length() == 4) g = p[2] + "-" + p[1] + "-" + p[0];
        return g.isEmpty() ? LocalDateTime.now().toLocalDate() + "T00:00:00" : g + "T00:00:00";
    }
}
