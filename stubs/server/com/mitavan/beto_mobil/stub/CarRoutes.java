/**
 * Endpoints of the backend stand-in for the car list, car states, the daily branch report and the
 * contract videos (see Backend).
 * Tables: Cars (DURUM "" = free, "Kirada" = out on a contract; ARAC_DURUM = the state note set from
 * the car list), AracDurumlari (the state choices), Contracts (Durum "Teslim Bekliyor", "Kirada",
 * "Teslim Alındı"), Reservations (converted when a contract names it), Videos (KONTRATNO, PLAKA, YOL).
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class CarRoutes {

    static final String KIRADA = "Kirada", TESLIM_ALINDI = "Teslim Alındı";

    static void register(Backend b) {
        b.route("api/Cars/List", r -> r.query.isEmpty() ? sabitler(b) : liste(b, r));
        b.route("api/Cars/SinifListesi", r -> farkli(b, "SINIFI"));
        b.route("api/Cars/SinibaslikfListesi", r -> farkli(b, "ARAC_GRUBU"));
        b.route("api/Cars/VitesTurListesi", r -> farkli(b, "VITES"));
        b.route("api/Cars/YakitTurListesi", r -> farkli(b, "YAKIT_TURU"));
        b.route("api/Cars/AracDurumu", r -> b.rows("AracDurumlari"));
        b.route("api/Cars/AracDurumuSet", r -> durumSet(b, r.p("Plaka"), r.p("DURUM")));

        b.route("api/Constants/getGunlukRapor", r -> rapor(b, r.p("SubeKodu")));
        b.route("api/Constants/getGunlukCikis", r -> kontratlar(b, cikis(r.p("SubeKodu"))));
        b.route("api/Constants/getGunlukDonus", r -> kontratlar(b, donus(r.p("SubeKodu"))));
        b.route("api/Constants/getGunlukBeklenenDonus", r -> kontratlar(b, beklenenDonus(r.p("SubeKodu"))));
        b.route("api/Constants/getGunlukBeklenenRezervasyon", r -> rezervasyonlar(b, r.p("SubeKodu"), false));
        b.route("api/Constants/getGunlukGerceklesenRezervasyon", r -> rezervasyonlar(b, r.p("SubeKodu"), true));

        b.route("api/Contract/GetVideo", r -> video(b, r.p("KontratNo"), r.p("Plaka")));
        b.route("api/Contract/DeleteVideo", r -> videoSil(b, r.p("KontratNo"), r.p("Plaka")));
        b.route("api/Contract/VideoSave", r -> videoKaydet(b, r.p("KontratNo"), r.p("Plaka"), r.p("YOL")));
    }

    // ------------------------------------------------------------------ cars
    /** The filter lists (api/Cars/List without a query): the values the fleet has. */
    static JsonObject sabitler(Backend b) {
        JsonObject o = new JsonObject();
        o.add("Sinif", Backend.GSON.toJsonTree(farkli(b, "SINIFI")));
        o.add("SinifGurubu", Backend.GSON.toJsonTree(farkli(b, "ARAC_GRUBU")));
        o.add("Vites", Backend.GSON.toJsonTree(farkli(b, "VITES")));
        o.add("Yakit", Backend.GSON.toJsonTree(farkli(b, "YAKIT_TURU")));
        return o;
    }

    /** Each distinct value of a car field, as rows {field: value}. */
    static List<JsonObject> farkli(Backend b, String alan) {
        Set<String> degerler = new LinkedHashSet<>();
        for (JsonObject c : b.where("Cars", c -> !Backend.s(c, alan).isEmpty())) degerler.add(Backend.s(c, alan));
        List<JsonObject> out = new ArrayList<>();
        for (String d : degerler) {
            JsonObject o = new JsonObject();
            o.addProperty(alan, d);
            out.add(o);
        }
        return out;
    }

    /** Free: not out on a contract and no state note. */
    static boolean musait(JsonObject c) {
        return Backend.s(c, "DURUM").isEmpty() && Backend.s(c, "ARAC_DURUM").isEmpty();
    }

    /** The branch's cars; each filter applies when given ("" = any); aracdurum 0 free, 1 not free, 2 all. */
    static List<JsonObject> liste(Backend b, Backend.Req r) {
        String sube = r.p("sube_kodu"), durum = bos(r.p("aracdurum"));
        return b.where("Cars", c -> Backend.s(c, "SUBE_KODU").equals(sube)
                && uyar(c, "YAKIT_TURU", r.p("yakit")) && uyar(c, "VITES", r.p("vites"))
                && uyar(c, "SINIFI", r.p("sinif")) && uyar(c, "ARAC_GRUBU", r.p("sinif_baslik"))
                && (!durum.equals("0") || musait(c)) && (!durum.equals("1") || !musait(c)));
    }

    static boolean uyar(JsonObject c, String alan, String filtre) {
        return bos(filtre).trim().isEmpty() || Backend.s(c, alan).equalsIgnoreCase(filtre.trim());
    }

    static Object durumSet(Backend b, String plaka, String durum) {
        JsonObject c = b.first("Cars", "PLAKA", plaka);
        if (c == null) return Backend.Raw.text(404, "Araç bulunamadı: " + plaka);
        String d = bos(durum).trim();
        if (!d.isEmpty() && b.first("AracDurumlari", "DURUM", d) == null) return Backend.Raw.text(400, "Tanımsız durum: " + d);
        c.addProperty("ARAC_DURUM", d);
        return true;
    }

    // ------------------------------------------------------------------ daily report
    static JsonObject rapor(Backend b, String sube) {
        JsonObject o = new JsonObject();
        o.addProperty("GUNLUK_BEKLENEN_DONUS", b.where("Contracts", beklenenDonus(sube)).size());
        o.addProperty("GUNLUK_DONUS", b.where("Contracts", donus(sube)).size());
        o.addProperty("GUNLUK_CIKIS", b.where("Contracts", cikis(sube)).size());
        o.addProperty("GUNLUK_BEKLENEN_REZERVASYON", rezervasyonlar(b, sube, false).size());
        o.addProperty("GUNLUK_GERCEKLESEN_REZERVASYON", rezervasyonlar(b, sube, true).size());
        return o;
    }

    /** Contracts whose car left this branch today. */
    static Predicate<JsonObject> cikis(String sube) {
        return k -> Backend.s(k, "SUBE_KODU").equals(sube) && bugun(Backend.s(k, "CIKIS_TARIH"))
                && (KIRADA.equals(Backend.s(k, "Durum")) || TESLIM_ALINDI.equals(Backend.s(k, "Durum")));
    }

    /** Contracts whose car came back to this branch today. */
    static Predicate<JsonObject> donus(String sube) {
        return k -> donusSubesi(k).equals(sube) && TESLIM_ALINDI.equals(Backend.s(k, "Durum")) && bugun(Backend.s(k, "DONUS_TARIH"));
    }

    /** Cars still out that are due back at this branch today (extension date first). */
    static Predicate<JsonObject> beklenenDonus(String sube) {
        return k -> donusSubesi(k).equals(sube) && KIRADA.equals(Backend.s(k, "Durum"))
                && bugun(Backend.s(k, "UZATMATARIH").isEmpty() ? Backend.s(k, "BEKLENEN_TARIH") : Backend.s(k, "UZATMATARIH"));
    }

    static String donusSubesi(JsonObject k) {
        return Backend.s(k, "DONUS_SUBE_KODU").isEmpty() ? Backend.s(k, "SUBE_KODU") : Backend.s(k, "DONUS_SUBE_KODU");
    }

    /** Today's pick-ups at this branch: the ones still awaited, or the ones turned into a contract. */
    static List<JsonObject> rezervasyonlar(Backend b, String sube, boolean gerceklesen) {
        return b.where("Reservations", x -> Backend.s(x, "ALIS_LOKASYON_KODU").equals(sube) && !"true".equalsIgnoreCase(Backend.s(x, "IPTAL"))
                && bugun(Backend.s(x, "REZERVBASTARIH")) && kontrataDondu(b, x) == gerceklesen);
    }

    static boolean kontrataDondu(Backend b, JsonObject rez) {
        String no = Backend.s(rez, "REZERVNO");
        return !Backend.s(rez, "KONTRATNO").isEmpty()
                || !no.isEmpty() && !b.where("Contracts", k -> no.equals(Backend.s(k, "REZERVASYON_NO"))).isEmpty();
    }

    /** Contract rows as the list reads them (AracTeslimAlModel): car fields filled, no blank numbers. */
    static List<JsonObject> kontratlar(Backend b, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : b.where("Contracts", p)) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : k.entrySet()) {
                if (!(e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty())) o.add(e.getKey(), e.getValue());
            }
            JsonObject car = b.first("Cars", "PLAKA", Backend.s(k, "PLAKA"));
            for (String f : new String[]{"SINIFI", "MARKA", "MODEL", "TIPI", "VITES", "YAKIT_TURU", "RENK"}) {
                if (Backend.s(o, f).isEmpty() && car != null) o.addProperty(f, Backend.s(car, f));
            }
            if (Backend.s(o, "PARA_BIRIMI").isEmpty()) o.addProperty("PARA_BIRIMI", "TL");
            if (Backend.s(o, "ToplamTutar").isEmpty()) o.addProperty("ToplamTutar", "0");
            out.add(o);
        }
        return out;
    }

    /** Whether a date (dd.MM.yyyy, dd-MM-yyyy, dd/MM/yyyy or yyyy-MM-dd, time part ignored) is today. */
    static boolean bugun(String tarih) {
        String t = tarih.trim().split("[T ]")[0];
        for (String p : new String[]{"dd.MM.yyyy", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy-MM-dd"}) {
            try {
                return LocalDate.parse(t, DateTimeFormatter.ofPattern(p)).equals(LocalDate.now());
            } catch (RuntimeException ignored) {
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ videos
    static JsonObject videoKaydi(Backend b, String kontratNo, String plaka) {
        for (JsonObject v : b.where("Videos", v -> Backend.s(v, "KONTRATNO").equals(kontratNo) && Backend.eq(Backend.s(v, "PLAKA"), plaka))) return v;
        return null;
    }

    /** The server copy's address (YOL ""  when there is none). */
    static JsonObject video(Backend b, String kontratNo, String plaka) {
        JsonObject v = videoKaydi(b, bos(kontratNo), bos(plaka));
        if (v != null) return v;
        JsonObject o = new JsonObject();
        o.addProperty("KONTRATNO", kontratNo);
        o.addProperty("PLAKA", plaka);
        o.addProperty("YOL", "");
        return o;
    }

    static boolean videoSil(Backend b, String kontratNo, String plaka) {
        JsonObject v = videoKaydi(b, bos(kontratNo), bos(plaka));
        return v != null && b.rows("Videos").remove(v);
    }

    /** Records an uploaded video of a contract's car (replacing an earlier one). */
    static Object videoKaydet(Backend b, String kontratNo, String plaka, String yol) {
        JsonObject k = b.first("Contracts", "KONTRATNO", bos(kontratNo));
        if (k == null || !Backend.eq(Backend.s(k, "PLAKA"), bos(plaka))) return Backend.Raw.text(404, "Kontrat bulunamadı: " + kontratNo + " / " + plaka);
        if (bos(yol).isEmpty()) return Backend.Raw.text(400, "YOL boş");
        synchronized (b.rows("Videos")) {
            JsonObject v = videoKaydi(b, kontratNo, plaka);
            if (v == null) {
                v = new JsonObject();
                v.addProperty("KONTRATNO", kontratNo);
                v.addProperty("PLAKA", Backend.s(k, "PLAKA"));
                b.rows("Videos").add(v);
            }
            v.addProperty("YOL", yol);
            v.addProperty("TARIH", java.time.LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")));
            return v;
        }
    }

    static String bos(String s) {
        return s == null ? "" : s;
    }
}
