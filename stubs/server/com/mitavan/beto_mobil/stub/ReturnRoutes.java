/**
 * Taking a car back (TeslimAl). Tables: Contracts (Durum "Kirada" while the car is out, then
 * "Teslim Alındı"), Cars (DURUM "" when free), ContractExtras (KONTRATNO + ExtraList fields),
 * KmLimitleri (SINIFI, GUNLUK_KM, KM_FIYAT: the daily km allowance and the price of a km over it),
 * YakitFiyatlari (DIZEL, BENZIN: a litre's price). The balance itself is served by PaymentRoutes
 * (api/ReceiveContract/GetKalanBakiye); its rule is told at PaymentRoutes.bakiye.
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ReturnRoutes {

    static final String KIRADA = "Kirada", TESLIM_ALINDI = "Teslim Alındı", TESLIME_HAZIR = "Teslime Hazır";

    static void register(Backend b) {
        // Cars out with a customer (delivered, not yet returned): of a branch, or of a plate.
        b.route("api/ReceiveContract/List", r -> {
            String sube = r.p("sube_kodu") == null ? "" : r.p("sube_kodu");
            String plaka = r.p("plaka") == null ? "" : r.p("plaka");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : b.where("Contracts", k -> KIRADA.equals(Backend.s(k, "Durum"))
                    && (sube.isEmpty() || Backend.s(k, "SUBE_KODU").equals(sube))
                    && (plaka.isEmpty() || Backend.eq(Backend.s(k, "PLAKA"), plaka)))) {
                out.add(satir(b, k));
            }
            return out;
        });

        // Km driven over the allowance of the rental days for the car's class, and its price.
        b.route("api/ReceiveContract/KmKontrol", r -> {
            JsonObject k = acik(b, r.p("plaka"));
            if (k == null) return Backend.Raw.text(404, "Plakaya ait açık kontrat bulunamadı");
            long km;
            int gun;
            try {
                km = Long.parseLong(r.p("km").trim());
                gun = Integer.parseInt(r.p("gun").trim());
            } catch (RuntimeException e) {
                return Backend.Raw.text(400, "Geçersiz km veya gün");
            }
            if (km < (long) Backend.d(k, "CIKIS_KM")) return Backend.Raw.text(400, "Dönüş km çıkış km'den küçük olamaz");
            return kmKontrol(b, k, km, gun, r.p("sinif"));
        });

        // The car's tank and fuel prices; the app compares the return fuel with the exit fuel.
        b.route("api/ReceiveContract/YakitKontrol", r -> {
            JsonObject car = b.first("Cars", "PLAKA", r.p("plaka"));
            if (car == null) return Backend.Raw.text(404, "Araç bulunamadı");
            JsonObject fiyat = b.rows("YakitFiyatlari").isEmpty() ? null : b.rows("YakitFiyatlari").get(0);
            JsonObject o = new JsonObject();
            o.addProperty("YAKIT_TURU", Backend.s(car, "YAKIT_TURU"));
            o.addProperty("DEPOKAPASITESI", Backend.s(car, "DEPOKAPASITESI"));
            o.addProperty("DIZELFIYAT", Backend.d(fiyat, "DIZEL"));
            o.addProperty("BENZINFIYAT", Backend.d(fiyat, "BENZIN"));
            return o;
        });

        // An extra charge on the contract (a service, the HGS tolls), as a fixed TL line.
        b.route("api/ReceiveContract/ExtraAdd", r -> {
            JsonObject k = b.first("Contracts", "KONTRATNO", r.p("kontrat_no"));
            double tutar;
            try {
                tutar = Double.parseDouble(r.p("tutar").trim().replace(',', '.'));
            } catch (RuntimeException e) {
                return false;
            }
            if (k == null || !KIRADA.equals(Backend.s(k, "Durum")) || !(tutar > 0) || r.p("ekstra_kodu") == null) return false;
            JsonObject katalog = b.first("ExtraCatalog", "MASRAFKODU", r.p("ekstra_kodu"));
            ekle(b, k, r.p("ekstra_kodu"), katalog != null ? Backend.s(katalog, "MASRAFADI") : r.p("ekstra_kodu"), tutar,
                    r.p("personel_kodu"), r.p("personel_adi"));
            return true;
        });

        // The return: km not below the exit, km and fuel charges added, the contract closed, the car free.
        b.route("api/ReceiveContract/Post", r -> {
            JsonObject m = r.obj();
            JsonObject k = b.first("Contracts", "KONTRATNO", Backend.s(m, "sozlesmeno"));
            if (k == null || !KIRADA.equals(Backend.s(k, "Durum"))) return false;
            long km;
            try {
                km = Long.parseLong(Backend.s(m, "DONUSKM").trim());
            } catch (NumberFormatException e) {
                return false;
            }
            if (km < (long) Backend.d(k, "CIKIS_KM") || sekizde(Backend.s(m, "DONUSYAKIT")) < 0) return false;
            JsonObject car = b.first("Cars", "PLAKA", Backend.s(k, "PLAKA"));
            JsonObject kmSonuc = kmKontrol(b, k, km, (int) Backend.d(k, "GUN"), Backend.s(satir(b, k), "SINIFI"));
            String personel = Backend.s(m, "TESLIM_PERSONELKODU"), personelAdi = Backend.s(m, "TESLIM_PERSONELADI");
            // EKMASRAF_TUTAR is the extras as the screen priced them; a quantity changed there is booked as its difference
            ekmasrafToplami(b, k);
            double fark = Math.round((Backend.d(m, "EKMASRAF_TUTAR") - Backend.d(k, "ToplamEkmasraf")) * 100) / 100.0;
            if (fark != 0) ekle(b, k, "EKHIZMETFARK", "Ek Hizmet Miktar Farkı", fark, personel, personelAdi);
            if (Backend.d(kmSonuc, "KMTUTAR") > 0) {
                ekle(b, k, "FAZLAKM", "Fazla Km (" + Backend.s(kmSonuc, "FARK_KM") + " km)", Backend.d(kmSonuc, "KMTUTAR"), personel, personelAdi);
            }
            double yakit = yakitTutari(b, car, Backend.s(k, "CIKIS_YAKIT"), Backend.s(m, "DONUSYAKIT"));
            if (yakit > 0) ekle(b, k, "EKSIKYAKIT", "Eksik Yakıt", yakit, personel, personelAdi);
            synchronized (k) {
                for (String f : new String[]{"DONUS_TARIH", "DONUS_SAAT", "DONUS_LOKASYON", "EKBILGI", "gecikmegun", "GECIKMETUTAR",
                        "GECIKMEMASRAFTUTAR", "erkengun", "ERKEN_TUTAR", "EKMASRAF_TUTAR", "FARKKM", "ARAC_DURUM"}) {
                    k.addProperty(f, Backend.s(m, f));
                }
                k.addProperty("DONUS_KM", String.valueOf(km));
                k.addProperty("DONUS_YAKIT", Backend.s(m, "DONUSYAKIT"));
                k.addProperty("DONUS_EKIPMANLAR", Backend.s(m, "EKIPMANLAR"));
                k.addProperty("TESLIM_ALAN", personelAdi);
                k.addProperty("TESLIM_ALAN_KODU", personel);
                k.addProperty("KALANBAKIYE", Backend.d(k, "KALANBAKIYE") + Backend.d(m, "GECIKMETUTAR") + Backend.d(m, "GECIKMEMASRAFTUTAR")
                        - Backend.d(m, "ERKEN_TUTAR") - Backend.d(m, "ERKENMASRAFTUTAR"));
                k.addProperty("Durum", TESLIM_ALINDI);
            }
            ekmasrafToplami(b, k);
            if (car != null) {
                synchronized (car) {
                    String durum = Backend.s(m, "ARAC_DURUM");
                    car.addProperty("DURUM", durum.isEmpty() || durum.equals(TESLIME_HAZIR) ? "" : durum);
                    car.addProperty("SONKM", String.valueOf(km));
                    car.addProperty("YAKIT", Backend.s(m, "DONUSYAKIT"));
                }
            }
            return true;
        });

        // The return form as a PDF, kept with the contract's documents.
        b.route("api/Contract/OlusturveGonderDonus", r -> {
            JsonObject k = b.first("Contracts", "KONTRATNO", r.p("kontratNo"));
            if (k == null || !TESLIM_ALINDI.equals(Backend.s(k, "Durum"))) return false;
            String yil = Backend.s(k, "DONUS_TARIH").length() == 10 ? Backend.s(k, "DONUS_TARIH").substring(6) : "";
            StringBuilder ekler = new StringBuilder();
            for (JsonObject e : b.where("ContractExtras", e -> Backend.s(e, "KONTRATNO").equals(Backend.s(k, "KONTRATNO")))) {
                ekler.append(Backend.s(e, "MASRAFADI")).append(' ').append(String.format("%.2f", satirTutari(k, e))).append("; ");
            }
            DeliveryRoutes.formKaydet(b, k, yil, Backend.s(k, "KONTRATNO") + "_Donus.pdf", "Arac Donus Formu",
                    "Donus: " + Backend.s(k, "DONUS_TARIH") + " " + Backend.s(k, "DONUS_SAAT") + "  Km: " + Backend.s(k, "DONUS_KM")
                            + "  Yakit: " + Backend.s(k, "DONUS_YAKIT"),
                    "Ek hizmetler: " + ekler,
                    "Gecikme: " + Backend.s(k, "gecikmegun") + " gun " + Backend.s(k, "GECIKMETUTAR"),
                    "Teslim alan: " + Backend.s(k, "TESLIM_ALAN"));
            return true;
        });
    }

    /** The open (rented) contract of a plate. */
    static JsonObject acik(Backend b, String plaka) {
        for (JsonObject k : b.where("Contracts", k -> KIRADA.equals(Backend.s(k, "Durum")) && Backend.eq(Backend.s(k, "PLAKA"), plaka))) {
            return k;
        }
        return null;
    }

    /** KmKontrolModel: km over GUNLUK_KM x days of the class. */
    static JsonObject kmKontrol(Backend b, JsonObject k, long km, int gun, String sinif) {
        JsonObject limit = b.first("KmLimitleri", "SINIFI", sinif);
        long fark = km - (long) Backend.d(k, "CIKIS_KM") - (long) (Backend.d(limit, "GUNLUK_KM") * Math.max(gun, 1));
        if (limit == null || fark < 0) fark = 0;
        JsonObject o = new JsonObject();
        o.addProperty("FARK_KM", fark);
        o.addProperty("BIRIM_KMFIYAT", Backend.d(limit, "KM_FIYAT"));
        o.addProperty("KMTUTAR", Math.round(fark * Backend.d(limit, "KM_FIYAT") * 100) / 100.0);
        return o;
    }

    /** The price of the fuel missing at return: eighths of the tank at the litre price. */
    static double yakitTutari(Backend b, JsonObject car, String cikis, String donus) {
        int eksik = sekizde(cikis) - sekizde(donus);
        if (car == null || eksik <= 0) return 0;
        JsonObject fiyat = b.rows("YakitFiyatlari").isEmpty() ? null : b.rows("YakitFiyatlari").get(0);
        double litre = Backend.d(car, "DEPOKAPASITESI") * eksik / 8.0;
        double birim = Backend.s(car, "YAKIT_TURU").equalsIgnoreCase("Dizel") ? Backend.d(fiyat, "DIZEL") : Backend.d(fiyat, "BENZIN");
        return Math.round(litre * birim * 100) / 100.0;
    }

    /** "N/8" as N (-1 when not so). */
    static int sekizde(String yakit) {
        try {
            int n = Integer.parseInt(yakit.trim().split("/")[0]);
            return n >= 0 && n <= 8 ? n : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Adds a fixed TL line to the contract's extras and keeps their total (ToplamEkmasraf). */
    static void ekle(Backend b, JsonObject k, String kod, String ad, double tutar, String personelKodu, String personelAdi) {
        JsonObject x = new JsonObject();
        x.addProperty("KONTRATNO", Backend.s(k, "KONTRATNO"));
        x.addProperty("MASRAFKODU", kod);
        x.addProperty("MASRAFADI", ad);
        x.addProperty("BIRIM", "Adet");
        x.addProperty("BIRIMFIYAT", String.valueOf(tutar));
        x.addProperty("GUNLUK", "false");
        x.addProperty("PARA_BIRIMI", "TL");
        x.addProperty("MIKTAR", 1);
        x.addProperty("MAX_MIKTAR", 1);
        x.addProperty("KDV_ORAN", "20");
        x.addProperty("PERSONEL_KODU", personelKodu == null ? "" : personelKodu);
        x.addProperty("PERSONEL_ADI", personelAdi == null ? "" : personelAdi);
        b.rows("ContractExtras").add(x);
        ekmasrafToplami(b, k);
    }

    /** Keeps the total of the contract's extras on it (ToplamEkmasraf) and in its debt (KALANBAKIYE). */
    static void ekmasrafToplami(Backend b, JsonObject k) {
        double toplam = 0;
        for (JsonObject e : b.where("ContractExtras", e -> Backend.s(e, "KONTRATNO").equals(Backend.s(k, "KONTRATNO")))) {
            toplam += satirTutari(k, e);
        }
        synchronized (k) {
            double kalan = k.has("KALANBAKIYE") ? Backend.d(k, "KALANBAKIYE") : Backend.d(k, "ToplamTutar");
            k.addProperty("KALANBAKIYE", kalan + Math.round(toplam * 100) / 100.0 - Backend.d(k, "ToplamEkmasraf"));
            k.addProperty("ToplamEkmasraf", Math.round(toplam * 100) / 100.0);
        }
    }

    /** An extra's amount in TL: unit price x rate x quantity (x days when daily). */
    static double satirTutari(JsonObject k, JsonObject e) {
        String pb = Backend.s(e, "PARA_BIRIMI");
        double kur = pb.equals("USD") ? Backend.d(k, "DOLARKUR") : pb.equals("EUR") ? Backend.d(k, "EUROKUR") : 1;
        double miktar = Backend.d(e, "MIKTAR") > 0 ? Backend.d(e, "MIKTAR") : 1;
        double gun = Backend.s(e, "GUNLUK").equalsIgnoreCase("true") ? Backend.d(k, "GUN") : 1;
        return Backend.d(e, "BIRIMFIYAT") * kur * miktar * gun;
    }

    /** A contract as AracTeslimAlModel: the car's data where the contract has none. */
    static JsonObject satir(Backend b, JsonObject k) {
        JsonObject o = k.deepCopy();
        JsonObject car = b.first("Cars", "PLAKA", Backend.s(k, "PLAKA"));
        for (String f : new String[]{"MARKA", "MODEL", "TIPI", "VITES", "RENK", "SINIFI", "YAKIT_TURU",
                "SOL_ON_LASTIK", "SAG_ON_LASTIK", "SOL_ARKA_LASTIK", "SAG_ARKA_LASTIK"}) {
            if (Backend.s(o, f).isEmpty() && car != null) o.addProperty(f, Backend.s(car, f));
        }
        if (Backend.s(o, "CEPTEL").isEmpty()) o.addProperty("CEPTEL", Backend.s(k, "SURUCUTELEFON"));
        if (Backend.s(o, "PARA_BIRIMI").isEmpty()) o.addProperty("PARA_BIRIMI", "TL");
        if (Backend.s(o, "ToplamTutar").isEmpty()) o.addProperty("ToplamTutar", "0");
        if (Backend.s(o, "UZATMATARIH").isEmpty()) {
            o.addProperty("UZATMATARIH", Backend.s(k, "BEKLENEN_TARIH"));
            o.addProperty("UZATMASAAT", Backend.s(k, "BEKLENEN_SAAT"));
        }
        o.add("KALANBAKIYE", PaymentRoutes.bakiye(k, true).get("KALANBAKIYE"));
        if (!o.has("GUNLUKUCRET") && Backend.d(o, "GUN") > 0) o.addProperty("GUNLUKUCRET", Backend.d(o, "ToplamTutar") / Backend.d(o, "GUN"));
        return o;
    }
}
