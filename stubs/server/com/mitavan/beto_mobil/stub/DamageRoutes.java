/**
 * Damage: a car's defects kept per plate and region (table "Kusurlar": SN, PLAKA, BOLGE_NO 1-38,
 * BOLGE_ADI, KUSUR and the rest of AracHasarModelRequest), the damage-type list ("KusurTurleri"),
 * the diagram flags derived from the open rows (KusurBul) and deletion requests, which remove the
 * row and are kept in "KusurSilmeTalepleri".
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

class DamageRoutes {

    /** DiyagramModel field of each region number (index = BOLGE_NO - 1). */
    static final String[] BOLGELER = {
            "SOL_ONKAPI", "SOL_ARKAKAPI", "SOL_ONCAMURLUK", "SOL_ARKACAMURLUK", "ON_TAMPON", "KAPUT", "TAVAN",
            "BAGAJ", "ARKA_TAMPON", "SAG_ONKAPI", "SAG_ARKAKAPI", "SAG_ONCAMURLUK", "SAG_ARKACAMURLUK",
            "ON_CAM", "ARKA_CAM", "SOL_ONCAM", "SAG_ONCAM", "SOL_ARKACAM", "SAG_ARKACAM",
            "SOL_ONFAR", "SAG_ONFAR", "SOL_ARKAFAR", "SAG_ARKAFAR",
            "SOL_ONLASTIK", "SAG_ONLASTIK", "SOL_ARKALASTIK", "SAG_ARKALASTIK",
            "SOL_ONKOLTUK", "SAG_ONKOLTUK", "ARKA_KOLTUK", "BAGAJDOSEME", "TAVANDOSEME",
            "SOL_ONKAPIDOSEME", "SAG_ONKAPIDOSEME", "SOL_ARKAKAPIDOSEME", "SAG_ARKAKAPIDOSEME",
            "SOL_MARSPIYEL", "SAG_MARSPIYEL"};

    /** The 13 body panels the diagram draws (they also have an _A field: the defect text). */
    static final int PANEL_SAYISI = 13;

    static void register(Backend b) {
        b.route("api/Cars/KusurList", r -> b.rows("KusurTurleri"));
        b.route("api/Cars/KusurBul", r -> diyagram(b, r.p("plaka_no")));
        b.route("api/Cars/KusurBul_Detay_List", r -> kusurlar(b, r.p("plaka_no")));
        b.route("api/Cars/HasarKaydet", r -> kaydet(b, r.obj()));
        b.route("api/Cars/KusurSil", r -> sil(b, r));
    }

    static JsonArray kusurlar(Backend b, String plaka) {
        JsonArray out = new JsonArray();
        for (JsonObject k : b.where("Kusurlar", o -> Backend.eq(Backend.s(o, "PLAKA"), plaka))) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"SN", "PLAKA", "BOLGE_NO", "BOLGE_ADI", "KUSUR", "ACIKLAMA", "TUTAR", "TARIH"}) o.addProperty(f, Backend.s(k, f));
            out.add(o);
        }
        return out;
    }

    /** "1" for every region with a defect row, else "0"; the region numbers in the _NO fields. */
    static JsonObject diyagram(Backend b, String plaka) {
        JsonObject d = new JsonObject();
        d.addProperty("PLAKA", plaka);
        d.addProperty("SN", 0);
        for (int i = 0; i < BOLGELER.length; i++) {
            d.addProperty(BOLGELER[i], "0");
            d.addProperty(BOLGELER[i] + "_NO", i + 1);
            if (i < PANEL_SAYISI) d.addProperty(BOLGELER[i] + "_A", "");
        }
        for (JsonObject k : b.where("Kusurlar", o -> Backend.eq(Backend.s(o, "PLAKA"), plaka))) {
            int no = bolgeNo(Backend.s(k, "BOLGE_NO"));
            if (no == 0) continue;
            d.addProperty(BOLGELER[no - 1], "1");
            if (no <= PANEL_SAYISI) d.addProperty(BOLGELER[no - 1] + "_A", Backend.s(k, "KUSUR"));
        }
        return d;
    }

    static int bolgeNo(String s) {
        try {
            int no = Integer.parseInt(s.trim());
            return no >= 1 && no <= BOLGELER.length ? no : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One defect per plate and region: a new region adds a row (new SN), a known one is updated. */
    static Object kaydet(Backend b, JsonObject h) {
        String plaka = Backend.s(h, "PLAKA");
        int no = bolgeNo(Backend.s(h, "BOLGE_NO"));
        if (plaka.isEmpty() || no == 0 || Backend.s(h, "KUSUR").isEmpty()) return false;
        synchronized (b) {
            JsonObject k = null;
            for (JsonObject o : b.where("Kusurlar", o -> Backend.eq(Backend.s(o, "PLAKA"), plaka) && bolgeNo(Backend.s(o, "BOLGE_NO")) == no)) k = o;
            if (k == null) {
                k = new JsonObject();
                k.addProperty("SN", String.valueOf(b.next("Kusurlar", "SN", 1)));
                b.rows("Kusurlar").add(k);
            }
            for (String f : new String[]{"KONTRATNO", "MUSTERINO", "ADISOYADI", "HASAR_YERI", "PERSONEL_KODU", "PERSONEL_ADI",
                    "BOLGE_ADI", "PLAKA", "KUSUR", "ACIKLAMA", "Resim", "TIP", "TUTAR"}) {
                // an edit without a new photo posts Resim "": the stored photo stays
                if (!f.equals("Resim") || !Backend.s(h, f).isEmpty()) k.addProperty(f, Backend.s(h, f));
            }
            k.addProperty("BOLGE_NO", String.valueOf(no));
            k.addProperty("TARIH", LocalDateTime.now().withNano(0).toString());
        }
        return true;
    }

    /** The deletion request: kept with who asked and why; the defect row leaves the car. */
    static Object sil(Backend b, Backend.Req r) {
        String sn = r.p("id"), plaka = r.p("PLAKA");
        for (JsonObject k : b.where("Kusurlar", o -> Backend.s(o, "SN").equals(sn) && Backend.eq(Backend.s(o, "PLAKA"), plaka))) {
            JsonObject t = new JsonObject();
            for (String f : new String[]{"KULLANICI", "PLAKA", "BOLGE", "BOLGE_NO", "KUSUR", "ACIKLAMA"}) t.addProperty(f, r.p(f) == null ? "" : r.p(f));
            t.addProperty("SN", sn);
            t.addProperty("TARIH", LocalDateTime.now().withNano(0).toString());
            b.rows("KusurSilmeTalepleri").add(t);
            b.rows("Kusurlar").remove(k);
            return true;
        }
        return false;
    }
}
