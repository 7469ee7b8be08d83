/**
 * Endpoints of the backend stand-in for reservations: branches/rates/countries/lookups the
 * reservation screens read, availability (cars of the pickup branch per class, less the
 * reservations, contracts and free allocations overlapping the period), reservations with their
 * extras, customer checks and the confirmation mail (kept in the "Mails" table).
 * Tables: Reservations, ReservationExtras, Cars, Siniflar, ExtraCatalog, Kurlar, Countries,
 * Firmalar, YasakliMusteriler, Customers, Contracts, Allocations, Payments (the payment part's),
 * Mails.
 */
package com.mitavan.beto_mobil.stub;

import static com.mitavan.beto_mobil.stub.Backend.d;
import static com.mitavan.beto_mobil.stub.Backend.eq;
import static com.mitavan.beto_mobil.stub.Backend.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class ReservationRoutes {

    static final DateTimeFormatter GUN = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final String TEK_YON = "1";

    static void register(Backend b) {
        b.route("api/Constants/DovizKurGetir", r -> {
            List<JsonObject> kurlar = b.rows("Kurlar");
            return kurlar.isEmpty() ? new JsonObject() : kurlar.get(kurlar.size() - 1);
        });
        b.route("api/Constants/countries", r -> b.rows("Countries"));
        b.route("api/Constants/ExtraList", r -> {
            boolean rez = "true".equalsIgnoreCase(r.p("IsRezervasyon"));
            JsonArray out = new JsonArray();
            for (JsonObject e : b.rows("ExtraCatalog")) {
                // the one-way fee is added by the app itself (TekYonGetir); some items are contract-only
                if (TEK_YON.equals(s(e, "MASRAFKODU")) || (rez && "true".equals(s(e, "SADECE_KONTRAT")))) continue;
                out.add(katalogSatiri(e));
            }
            return out;
        });
        b.route("api/Constants/TekYonGetir", r -> {
            JsonObject e = b.first("ExtraCatalog", "MASRAFKODU", TEK_YON);
            return e == null ? Backend.Raw.text(404, "tek yön ücreti tanımlı değil") : katalogSatiri(e);
        });
        b.route("api/Constants/FirmaListe", r -> {
            String kelime = norm(r.p("kelime"));
            boolean broker = "true".equalsIgnoreCase(r.p("isBroker"));
            return b.where("Firmalar", f -> norm(s(f, "ADISOYADI")).contains(kelime)
                    && broker == "true".equalsIgnoreCase(s(f, "BROKER")));
        });
        b.route("api/Constants/CheckYasakliMusteri", r -> {
            String no = r.p("KimlikNo");
            JsonObject out = new JsonObject();
            for (JsonObject y : b.where("YasakliMusteriler", y -> eq(s(y, "KIMLIKNO"), no == null ? "" : no.trim()))) {
                out.addProperty("ADISOYADI", s(y, "ADISOYADI"));
                out.addProperty("YASAK", "true");
                out.addProperty("SEBEP", s(y, "SEBEP"));
            }
            return out;
        });
        b.route("api/Sozlesme/GetCustomer", r -> {
            String no = r.p("kimlik_id");
            List<JsonObject> m = b.where("Customers", c -> !s(c, "TCSURUCU1").isEmpty() && norm(s(c, "TCSURUCU1")).equals(norm(no)));
            return m.isEmpty() ? null : m.get(0);
        });
        b.route("api/Reservation/GecmisKontratGetir", r -> {
            String gsm = rakam(r.p("Gsm"));
            if (gsm.length() < 7) return new JsonArray();
            return b.where("Contracts", k -> rakam(s(k, "CEPTEL")).endsWith(gsm) || rakam(s(k, "SURUCUTELEFON")).endsWith(gsm));
        });
        b.route("api/Reservation/CheckAvailability", r -> musaitlik(b, r));
        b.route("api/Reservation/CheckAvailabilityDetail", r -> musaitlikDetay(b, r));
        b.route("api/Reservation/Post", r -> kaydet(b, r.obj()));
        b.route("api/Reservation/List", r -> liste(b, r.p("sube_kodu"), r.p("islemkodu")));
        b.route("api/Reservation/EkmasrafList", r -> b.where("ReservationExtras", e -> s(e, "REZERVNO").equals(r.p("rez_no"))));
        // the sum collected against a reservation (the payment part keeps Payments)
        b.route("api/Reservation/GetKalanBakiye", r -> {
            double toplam = 0;
            for (JsonObject p : b.where("Payments", p -> "true".equals(s(p, "isRezervasyon")) && s(p, "RezervasyonNo").equals(r.p("Rezervasyon_No")))) {
                toplam += d(p, "tutar");
            }
            return String.format(new Locale("tr", "TR"), "%.2f", toplam);
        });
        b.route("api/Reservation/MailPost", r -> {
            JsonObject rez = b.first("Reservations", "REZERVNO", r.p("Rezervasyon_No"));
            if (rez == null) return Backend.Raw.text(404, "rezervasyon bulunamadı");
            String kime = s(rez, "EPOSTA");
            // the app fills nomail@example.com for a customer who wants no mail
            if (kime.isEmpty() || kime.equalsIgnoreCase("nomail@example.com")) return false;
            JsonObject mail = new JsonObject();
            mail.addProperty("KIME", kime);
            mail.addProperty("KONU", "Rezervasyon Onayı " + s(rez, "REZERVNO"));
            mail.addProperty("ICERIK", s(rez, "ADISOYADI") + ", " + s(rez, "SINIFI") + " " + s(rez, "ALIS_LOKASYON_ADI") + " "
                    + s(rez, "AlisZamani") + " - " + s(rez, "TESLIM_LOKASYON_ADI") + " " + s(rez, "IadeZamani")
                    + ", " + s(rez, "GUN") + " gün, " + s(rez, "FIYAT") + " TL");
            mail.addProperty("REZERVNO", s(rez, "REZERVNO"));
            b.rows("Mails").add(mail);
            return true;
        });
    }

    // ------------------------------------------------------------------ availability
    static class Donem {
        final LocalDateTime bas, bit;

        Donem(LocalDateTime bas, LocalDateTime bit) {
            this.bas = bas;
            this.bit = bit;
        }

        boolean kesisir(Donem o) {
            return o != null && bas.isBefore(o.bit) && o.bas.isBefore(bit);
        }
    }

    static Donem istenen(Backend.Req r) {
        LocalDateTime bas = zaman(r.p("startDate"), r.p("startTime")), bit = zaman(r.p("endDate"), r.p("endTime"));
        if (bas == null || bit == null || bit.isBefore(bas)) throw new IllegalArgumentException("geçersiz tarih aralığı");
        return new Donem(bas, bit);
    }

    /** Cars of the branch, grouped by class in first-seen order. */
    static List<JsonObject> subeAraclari(Backend b, String sube) {
        return b.where("Cars", c -> s(c, "SUBE_KODU").equals(sube));
    }

    static boolean pasif(JsonObject car) {
        return !s(car, "ARAC_DURUM").isEmpty() || "true".equalsIgnoreCase(s(car, "PASIF"));
    }

    static List<JsonObject> rezervasyonlar(Backend b, String sube, String sinif, Donem d) {
        List<JsonObject> out = b.where("Reservations", x -> s(x, "ALIS_LOKASYON_KODU").equals(sube) && s(x, "SINIFI").equals(sinif)
                && !"true".equals(s(x, "IPTAL")) && !kontrataDondu(b, s(x, "REZERVNO"))
                && d.kesisir(new Donem(zaman(s(x, "REZERVBASTARIH"), s(x, "BASSAAT")), zaman(s(x, "REZERVBITTARIH"), s(x, "BITSAAT")))));
        out.sort(Comparator.comparing(x -> zaman(s(x, "REZERVBASTARIH"), s(x, "BASSAAT"))));
        return out;
    }

    static boolean kontrataDondu(Backend b, String rezNo) {
        return !rezNo.isEmpty() && !b.where("Contracts", k -> rezNo.equals(s(k, "REZERVASYON_NO"))).isEmpty();
    }

    static Set<String> plakalar(List<JsonObject> cars) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject c : cars) out.add(s(c, "PLAKA").replace(" ", "").toUpperCase(Locale.ROOT));
        return out;
    }

    static boolean plakaIcinde(Set<String> plakalar, JsonObject o) {
        return plakalar.contains(s(o, "PLAKA").replace(" ", "").toUpperCase(Locale.ROOT));
    }

    /** Open contracts on these cars overlapping the period (a returned contract frees its car). */
    static List<JsonObject> kontratlar(Backend b, Set<String> plakalar, Donem d) {
        return b.where("Contracts", k -> plakaIcinde(plakalar, k) && s(k, "DONUS_TARIH").isEmpty() && s(k, "TESLIM_TARIH").isEmpty()
                && d.kesisir(kontratDonemi(k)));
    }

    static Donem kontratDonemi(JsonObject k) {
        LocalDateTime bas = zaman(s(k, "CIKIS_TARIH"), s(k, "CIKIS_SAAT"));
        LocalDateTime bit = !s(k, "UZATMATARIH").isEmpty() ? zaman(s(k, "UZATMATARIH"), s(k, "UZATMASAAT")) : zaman(s(k, "BEKLENEN_TARIH"), s(k, "BEKLENEN_SAAT"));
        if (bas == null) return null;
        return new Donem(bas, bit == null || bit.isBefore(bas) ? LocalDateTime.MAX : bit);
    }

    /** Free allocations (cars out without a contract) on these cars overlapping the period. */
    static List<JsonObject> ucretsizler(Backend b, Set<String> plakalar, Donem d) {
        return b.where("Allocations", u -> {
            if (!plakaIcinde(plakalar, u) || !s(u, "TESLIM_TARIH").isEmpty()) return false;
            LocalDateTime bas = zaman(s(u, "CIKIS_TARIH"), s(u, "CIKIS_SAAT"));
            LocalDateTime bit = zaman(s(u, "BEKLENEN_TARIH"), s(u, "BEKLENEN_SAAT"));
            return bas != null && d.kesisir(new Donem(bas, bit == null || bit.isBefore(bas) ? LocalDateTime.MAX : bit));
        });
    }

    static Object musaitlik(Backend b, Backend.Req r) {
        Donem d = istenen(r);
        String sube = r.p("picupLocation");
        List<JsonObject> cars = subeAraclari(b, sube);
        Set<String> siniflar = new LinkedHashSet<>();
        for (JsonObject c : cars) siniflar.add(s(c, "SINIFI"));
        JsonArray out = new JsonArray();
        int sira = 0;
        for (String sinif : siniflar) {
            List<JsonObject> sinifAraclari = new ArrayList<>();
            int pasif = 0;
            for (JsonObject c : cars) {
                if (!s(c, "SINIFI").equals(sinif)) continue;
                sinifAraclari.add(c);
                if (pasif(c)) pasif++;
            }
            Set<String> plakalar = plakalar(sinifAraclari);
            int dolu = rezervasyonlar(b, sube, sinif, d).size() + kontratlar(b, plakalar, d).size() + ucretsizler(b, plakalar, d).size();
            int kullanilabilir = sinifAraclari.size() - pasif;
            int musait = kullanilabilir - dolu;
            JsonObject info = b.first("Siniflar", "SINIFI", sinif);
            JsonObject o = new JsonObject();
            o.addProperty("SIRA_NO", String.valueOf(++sira));
            o.addProperty("SINIFI", sinif);
            o.addProperty("ARAC_GRUBU", info != null ? s(info, "SINIF_BASLIK") : s(sinifAraclari.get(0), "ARAC_GRUBU"));
            o.addProperty("SINIF_BASLIK", info != null ? s(info, "SINIF_BASLIK") : s(sinifAraclari.get(0), "ARAC_GRUBU"));
            o.addProperty("SIPP", s(info, "SIPP"));
            o.addProperty("TOPLAM_ARAC_SAYISI", String.valueOf(sinifAraclari.size()));
            o.addProperty("PASIF_ARAC_SAYISI", String.valueOf(pasif));
            o.addProperty("MUSAIT_SAYI", musait);
            o.addProperty("MUSAIT_ARACLAR", String.valueOf(musait));
            o.addProperty("FIELDVALUE_TL", d(info, "FIELDVALUE_TL"));
            o.addProperty("ONERI_FIYAT", d(info, "ONERI_FIYAT"));
            o.addProperty("DOLULUK", String.format(Locale.ROOT, "%.2f", kullanilabilir <= 0 ? 100.0 : Math.min(100.0, dolu * 100.0 / kullanilabilir)));
            out.add(o);
        }
        return out;
    }

    static Object musaitlikDetay(Backend b, Backend.Req r) {
        Donem d = istenen(r);
        String sube = r.p("picupLocation"), sinif = r.p("Class");
        List<JsonObject> sinifAraclari = new ArrayList<>();
        for (JsonObject c : subeAraclari(b, sube)) if (s(c, "SINIFI").equals(sinif)) sinifAraclari.add(c);
        Set<String> plakalar = plakalar(sinifAraclari);
        JsonArray rez = new JsonArray(), kon = new JsonArray(), ucr = new JsonArray();
        for (JsonObject x : rezervasyonlar(b, sube, sinif, d)) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"ADISOYADI", "KAYNAK", "REZERVBASTARIH", "BASSAAT", "REZERVBITTARIH", "BITSAAT"}) o.addProperty(f, s(x, f));
            o.addProperty("GUN", (int) d(x, "GUN"));
            o.addProperty("ONIPTAL_TALEP", s(x, "ONIPTAL_TALEP"));
            rez.add(o);
        }
        for (JsonObject k : kontratlar(b, plakalar, d)) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"ADISOYADI", "PLAKA", "CIKIS_TARIH", "CIKIS_SAAT", "UZATMATARIH", "UZATMASAAT"}) o.addProperty(f, s(k, f));
            Donem kd = kontratDonemi(k);
            o.addProperty("toplamgun", kd == null || kd.bit.equals(LocalDateTime.MAX) ? d(k, "GUN") : gun(kd.bas, kd.bit, 0));
            kon.add(o);
        }
        for (JsonObject u : ucretsizler(b, plakalar, d)) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"PLAKA", "CIKIS_TARIH", "CIKIS_SAAT", "BEKLENEN_TARIH", "BEKLENEN_SAAT", "SEBEP", "ACIKLAMA"}) o.addProperty(f, s(u, f));
            ucr.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("RezervasyonSayisi", rez.size());
        out.addProperty("KontratSayisi", kon.size());
        out.addProperty("UcretsizSayisi", ucr.size());
        out.add("Rezervasyonlar", rez);
        out.add("Kontratlar", kon);
        out.add("Ucretsizler", ucr);
        return out;
    }

    // ------------------------------------------------------------------ reservations
    static Object kaydet(Backend b, JsonObject in) {
        LocalDateTime bas = zaman(s(in, "ALIS_TARIH"), s(in, "ALIS_SAAT")), bit = zaman(s(in, "IADE_TARIH"), s(in, "IADE_SAAT"));
        if (bas == null || bit == null || !bit.isAfter(bas)) return Backend.Raw.text(400, "geçersiz tarih aralığı");
        if (s(in, "MUSTERI_ADI").isEmpty() || s(in, "GSM").isEmpty()) return Backend.Raw.text(400, "müşteri bilgileri eksik");
        String no = s(in, "REZERVASYON_NO");
        JsonObject rez;
        synchronized (b) {
            if (no.isEmpty()) {
                no = String.valueOf(b.next("Reservations", "REZERVNO", 250001));
                rez = new JsonObject();
                rez.addProperty("REZERVNO", no);
                rez.addProperty("KAYIT_TARIHI", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")));
                b.rows("Reservations").add(rez);
            } else {
                rez = b.first("Reservations", "REZERVNO", no);
                if (rez == null) return Backend.Raw.text(404, "rezervasyon bulunamadı: " + no);
            }
        }
        String[][] ad = {{"ALIS_LOKASYON_KODU", "ALIS_LOKASYON_KODU"}, {"ALIS_LOKASYON_ADI", "ALIS_LOKASYON_ADI"},
                {"IADE_LOKASYON_KODU", "TESLIM_LOKASYON_KODU"}, {"IADE_LOKASYON_ADI", "TESLIM_LOKASYON_ADI"},
                {"ARAC_GURUBU", "SINIF_BASLIK"}, {"ARAC_SINIFI", "SINIFI"}, {"ULKE", "ULKE"}, {"KAYNAK", "KAYNAK"},
                {"GSM_ALAN_KODU", "ALANKODU"}, {"GSM", "TELEFON"}, {"MUSTERI_ADI", "ADI"}, {"MUSTERI_SOYADI", "SOYAD"},
                {"EPOSTA", "EPOSTA"}, {"UCUS_NO", "UCUSNO"}, {"MUSTERI_NOTU", "MUSTERI_ACIKLAMA"}, {"FIRMA_NOTU", "ACIKLAMA"},
                {"PARA_BIRIMI", "PARA_BIRIMI"}, {"ARAC_ADI", "ARAC_ADI"}, {"ARAC_NO", "ARAC_NO"}, {"MARKA", "MARKA"},
                {"TIPI", "TIPI"}, {"VITES", "VITES"}, {"YAKIT", "YAKIT"}, {"ARAC_RESMI", "MOBILERESIM"},
                {"BROKER_NO", "BROKER_NO"}, {"BROKER_ADI", "BROKER_ADI"}, {"KOMISYONCU_KODU", "KOMISYONCU_KODU"},
                {"KOMISYONCU_ADI", "KOMISYONCU_ADI"}, {"KURUMSAL", "KURUMSAL"}, {"KOMISYONCU_GUNLUK", "KOMISYONCU_GUNLUK"},
                {"KOMISYONCU_TUTAR", "KOMISYONCU_TUTAR"}, {"KOMISYONCU_UCRETSIZ", "KOMISYONCU_UCRETSIZ"},
                {"R_KIMLIKID", "R_KIMLIKID"}, {"R_DOGUM_YERI", "R_DOGUM_YERI"}, {"R_PASAPORT_YER", "R_PASAPORT_YER"},
                {"R_EHLIYET_SINIF", "R_EHLIYET_SINIF"}, {"R_EHLIYET_NO", "R_EHLIYET_NO"}, {"R_EHLIYET_ULKE", "R_EHLIYET_ULKE"},
                {"R_EHLIYET_YER", "R_EHLIYET_YER"}, {"R_ADRES", "R_ADRES"}, {"R_GSM2", "R_GSM2"},
                {"PERSONEL_KODU", "PERSONEL_KODU"}, {"PERSONEL_ADI", "PERSONEL_ADI"}};
        for (String[] a : ad) rez.addProperty(a[1], s(in, a[0]));
        for (String[] t : new String[][]{{"R_DOGUM_TARIH", ""}, {"R_PASAPORT_TARIH", ""}, {"R_EHLIYET_TARIH", ""}}) {
            LocalDateTime z = zaman(s(in, t[0]), "");
            rez.addProperty(t[0], z == null ? "" : z.format(GUN));
        }
        // the list shows a picture: the car's from the website path, else the class picture
        if (s(rez, "MOBILERESIM").isEmpty()) {
            JsonObject sinif = b.first("Siniflar", "SINIFI", s(in, "ARAC_SINIFI"));
            rez.addProperty("MOBILERESIM", sinif != null ? s(sinif, "MOBILERESIM") : b.url() + "img/no-image.png");
        }
        rez.addProperty("REZERVBASTARIH", bas.format(GUN));
        rez.addProperty("BASSAAT", bas.toLocalTime().toString());
        rez.addProperty("REZERVBITTARIH", bit.format(GUN));
        rez.addProperty("BITSAAT", bit.toLocalTime().toString());
        rez.addProperty("AlisZamani", bas.format(GUN) + " " + bas.toLocalTime());
        rez.addProperty("IadeZamani", bit.format(GUN) + " " + bit.toLocalTime());
        rez.addProperty("ADISOYADI", (s(in, "MUSTERI_ADI") + " " + s(in, "MUSTERI_SOYADI")).trim());
        rez.addProperty("GUN", s(in, "GUN"));
        rez.addProperty("GUNLUKFIYAT", s(in, "GUNLUK_FIYAT"));
        rez.addProperty("KOMISYONCU_ORAN", d(in, "KOMISYONCU_ORAN"));
        rez.addProperty("DOLARKUR", d(in, "DOLARKUR"));
        rez.addProperty("EUROKUR", d(in, "EUROKUR"));
        rez.addProperty("TEKYON_UCRET", d(in, "TEKYON_UCRET"));
        // the extras are replaced by the list sent; their totals are worked out here in TL
        int gun = (int) d(in, "GUN");
        double ekToplam = 0;
        final String rezNo = no;
        synchronized (b.rows("ReservationExtras")) {
            b.rows("ReservationExtras").removeIf(e -> s(e, "REZERVNO").equals(rezNo));
        }
        JsonElement ekler = in.get("extraLists");
        if (ekler != null && ekler.isJsonArray()) {
            for (JsonElement el : ekler.getAsJsonArray()) {
                JsonObject e = el.getAsJsonObject(), o = new JsonObject();
                for (String f : new String[]{"MASRAFKODU", "MASRAFADI", "BIRIM", "KDV_ORAN", "PARA_BIRIMI", "GUNLUK", "PERSONEL_ADI", "PERSONEL_KODU"}) o.addProperty(f, s(e, f));
                double birim = d(e, "BIRIMFIYAT"), kur = "USD".equals(s(e, "PARA_BIRIMI")) ? d(in, "DOLARKUR") : "EUR".equals(s(e, "PARA_BIRIMI")) ? d(in, "EUROKUR") : 1;
                int miktar = (int) d(e, "MIKTAR");
                double tutar = birim * kur * miktar * ("true".equalsIgnoreCase(s(e, "GUNLUK")) ? gun : 1);
                o.addProperty("REZERVNO", no);
                o.addProperty("BIRIMFIYAT", birim);
                o.addProperty("MIKTAR", miktar);
                o.addProperty("MAX_MIKTAR", (int) d(e, "MAX_MIKTAR"));
                o.addProperty("isDelete", "true".equals(s(e, "isDelete")));
                o.addProperty("TUTAR", yuvarla(tutar));
                o.addProperty("KDVLITUTAR", yuvarla(tutar * (1 + d(e, "KDV_ORAN") / 100)));
                o.addProperty("TOPLAM", yuvarla(tutar));
                b.rows("ReservationExtras").add(o);
                ekToplam += tutar;
            }
        }
        rez.addProperty("TOPLAMEKHIZMET", yuvarla(ekToplam));
        // the list shows the rent in the reservation's currency; the TL total with extras is kept too
        rez.addProperty("FIYAT", String.valueOf(yuvarla(gun * d(in, "GUNLUK_FIYAT"))));
        rez.addProperty("TOPLAM_TUTAR", yuvarla(d(in, "TOPLAM_TUTAR")));
        return no;
    }

    static Object liste(Backend b, String sube, String islem) {
        LocalDate bugun = LocalDate.now();
        LocalDate bas, bit;
        switch (islem == null ? "" : islem) {
            case "today":
                bas = bit = bugun;
                break;
            case "tomorrow":
                bas = bit = bugun.plusDays(1);
                break;
            case "week":
                bas = bugun.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                bit = bas.plusDays(6);
                break;
            case "month":
                bas = bugun.withDayOfMonth(1);
                bit = bugun.with(TemporalAdjusters.lastDayOfMonth());
                break;
            default:
                bas = LocalDate.MIN;
                bit = LocalDate.MAX;
        }
        final LocalDate b1 = bas, b2 = bit;
        List<JsonObject> out = b.where("Reservations", x -> {
            LocalDateTime z = zaman(s(x, "REZERVBASTARIH"), s(x, "BASSAAT"));
            return s(x, "ALIS_LOKASYON_KODU").equals(sube) && !"true".equals(s(x, "IPTAL")) && z != null
                    && !z.toLocalDate().isBefore(b1) && !z.toLocalDate().isAfter(b2) && !kontrataDondu(b, s(x, "REZERVNO"));
        });
        out.sort(Comparator.comparing(x -> zaman(s(x, "REZERVBASTARIH"), s(x, "BASSAAT"))));
        return out;
    }

    // ------------------------------------------------------------------ helpers
    static JsonObject katalogSatiri(JsonObject e) {
        JsonObject o = e.deepCopy();
        o.remove("SADECE_KONTRAT");
        if (!o.has("MIKTAR")) o.addProperty("MIKTAR", 1);
        return o;
    }

    /** Day count as the app counts it: whole days, plus one past the tolerance (hours). */
    static int gun(LocalDateTime bas, LocalDateTime bit, int tolerans) {
        long dakika = ChronoUnit.MINUTES.between(bas, bit);
        int gun = (int) (dakika / (24 * 60));
        return dakika % (24 * 60) > tolerans * 60L ? gun + 1 : gun;
    }

    /** A date in yyyy-MM-dd, dd-MM-yyyy, dd.MM.yyyy or ISO form plus HH:mm[:ss]; null when unreadable. */
    static LocalDateTime zaman(String tarih, String saat) {
        if (tarih == null || tarih.trim().isEmpty()) return null;
        String t = tarih.trim().split("[T ]")[0];
        LocalDate g = null;
        for (String p : new String[]{"yyyy-MM-dd", "dd-MM-yyyy", "dd.MM.yyyy", "dd/MM/yyyy"}) {
            try {
                g = LocalDate.parse(t, DateTimeFormatter.ofPattern(p));
                break;
            } catch (Exception ignored) {
            }
        }
        if (g == null) return null;
        LocalTime st = LocalTime.MIDNIGHT;
        if (saat != null && saat.trim().length() >= 5) {
            try {
                st = LocalTime.parse(saat.trim().substring(0, 5));
            } catch (Exception e) {
                return null;
            }
        }
        return g.atTime(st);
    }

    static double yuvarla(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String rakam(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static String norm(String s) {
        if (s == null) return "";
        String t = s.trim().replace('ı', 'i').replace('İ', 'I');
        return Normalizer.normalize(t, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase(Locale.ROOT);
    }
}
