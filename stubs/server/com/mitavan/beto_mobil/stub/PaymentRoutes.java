/**
 * Payments (Tahsilat). Tables:
 * Bankalar (SUBE_KODU, BANKAREFNO, BANKA_ADI, DOVIZ), Kasalar (SUBE_KODU, KASA_NO, KASA_ADI, DOVIZ),
 * Payments (SN, TUR, the posted body without card data, KART masked, TARIH, SAAT),
 * KayitliKartlar (kontrat_no, KART, SKT: the card a contract was charged with, for TekrarCek),
 * OdemeLinkleri (IslemNo, secure payment links; Status bekliyor/odendi/hata, ERR_MSG, BITIS ms, LINK).
 * Every payment is kept against its contract (Contracts, KONTRATNO) or reservation (Reservations).
 * A contract payment also moves the contract row's balance fields (KALANBAKIYE, NAKIT_TUTAR,
 * BANKA_TUTAR, ToplamTeminat), so whoever reads the row sees the balance after it; a reservation's
 * collected sum (Reservation/GetKalanBakiye, ReservationRoutes) is the sum of its Payments rows.
 * The app's endpoints need a token the backend gave out (AccountRoutes.yetkili).
 * stub/pay stands in for the customer's bank page: only a card paid there marks a link paid.
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class PaymentRoutes {

    static final String BEKLIYOR = "bekliyor", ODENDI = "odendi", HATA = "hata";

    static void register(Backend b) {
        b.route("api/Tahsilat/BankaList", r -> b.where("Bankalar", x -> Backend.s(x, "SUBE_KODU").equals(r.p("SubeKodu"))));
        b.route("api/Tahsilat/KasaList", r -> b.where("Kasalar", x -> Backend.s(x, "SUBE_KODU").equals(r.p("SubeKodu"))));

        b.route("api/Tahsilat/Nakit", r -> {
            JsonObject m = r.obj();
            if (b.first("Kasalar", "KASA_NO", Backend.s(m, "KasaNo")) == null) return Backend.Raw.text(400, "Kasa bulunamadı");
            return kaydet(b, m, "Nakit", null);
        });
        b.route("api/Tahsilat/FizikiPos", r -> {
            JsonObject m = r.obj();
            if (b.first("Bankalar", "BANKAREFNO", Backend.s(m, "BankaNo")) == null) return Backend.Raw.text(400, "Banka bulunamadı");
            if (Backend.s(m, "BankaOnay").trim().isEmpty()) return Backend.Raw.text(400, "Banka onay kodu yok");
            return kaydet(b, m, "FizikiPos", null);
        });
        b.route("api/Tahsilat/GelenHavale", r -> {
            JsonObject m = r.obj();
            if (b.first("Bankalar", "BANKAREFNO", Backend.s(m, "BankaNo")) == null) return Backend.Raw.text(400, "Banka bulunamadı");
            return kaydet(b, m, "GelenHavale", null);
        });

        b.route("api/Tahsilat/KKPost", r -> {
            JsonObject m = r.obj();
            if (sahip(b, m) == null) return cevap("12", "Kontrat veya rezervasyon bulunamadı");
            String red = kartReddi(Backend.s(m, "card_number"), Backend.s(m, "expiry_date"), Backend.s(m, "cvc"));
            if (red != null) return cevap("05", red);
            Object sonuc = kaydet(b, m, "KrediKarti", maske(Backend.s(m, "card_number")));
            if (sonuc instanceof Backend.Raw) return cevap("13", "Geçersiz tutar");
            if (!rezervasyon(m)) kartSakla(b, Backend.s(m, "kontrat_no"), Backend.s(m, "card_number"), Backend.s(m, "expiry_date"));
            return cevap("00", "Onaylandı");
        });

        // Charges the card the contract was last charged with (contracts only).
        b.route("api/Tahsilat/TekrarCek", r -> {
            JsonObject m = r.obj();
            m.addProperty("isRezervasyon", false);
            if (sahip(b, m) == null) return cevap("12", "Kontrat bulunamadı");
            JsonObject kart = b.first("KayitliKartlar", "kontrat_no", Backend.s(m, "kontrat_no"));
            if (kart == null) return cevap("05", "Kontrata kayıtlı kart bulunamadı");
            if (sktGecmis(Backend.s(kart, "SKT"))) return cevap("54", "Kayıtlı kartın son kullanma tarihi geçmiş");
            Object sonuc = kaydet(b, m, "TekrarCek", Backend.s(kart, "KART"));
            if (sonuc instanceof Backend.Raw) return cevap("13", "Geçersiz tutar");
            return cevap("00", "Onaylandı");
        });

        b.route("api/Tahsilat/KontratGuvenliOdeme", r -> link(b, r.obj(), false));
        b.route("api/Tahsilat/RezervasyonGuvenliOdeme", r -> link(b, r.obj(), true));

        b.route("api/Tahsilat/GuvenliOdemeKontrol", r -> {
            JsonObject l = b.first("OdemeLinkleri", "IslemNo", r.p("IslemNo"));
            JsonObject o = new JsonObject();
            if (l == null) {
                o.addProperty("Status", "false");
                o.addProperty("ERR_MSG", "İşlem bulunamadı");
                return o;
            }
            synchronized (l) {
                sureKontrol(l);
                o.addProperty("Status", Backend.s(l, "Status").equals(ODENDI) ? "true" : "false");
                o.addProperty("ERR_MSG", Backend.s(l, "ERR_MSG"));
            }
            return o;
        });

        // Stand-in for the bank page the link opens: the customer pays it with a card.
        b.route("stub/pay", r -> {
            JsonObject l = b.first("OdemeLinkleri", "IslemNo", r.p("IslemNo"));
            if (l == null) return Backend.Raw.text(404, "İşlem bulunamadı");
            String no = r.p("card_number"), skt = r.p("expiry_date"), cvc = r.p("cvc");
            if (no == null || skt == null || cvc == null) return Backend.Raw.text(400, "Kart bilgisi eksik");
            synchronized (l) {
                sureKontrol(l);
                if (!Backend.s(l, "Status").equals(BEKLIYOR)) return Backend.Raw.text(409, "İşlem kapalı: " + Backend.s(l, "Status"));
                String red = kartReddi(no, skt, cvc);
                if (red != null) {
                    l.addProperty("Status", HATA);
                    l.addProperty("ERR_MSG", "Ödeme reddedildi: " + red);
                    return Backend.Raw.text(402, Backend.s(l, "ERR_MSG"));
                }
                boolean rez = Backend.s(l, "isRezervasyon").equals("true");
                JsonObject m = new JsonObject();
                m.addProperty("isRezervasyon", rez);
                m.addProperty("kontrat_no", Backend.s(l, "NO"));
                m.addProperty("RezervasyonNo", rez ? Backend.s(l, "NO") : "");
                m.addProperty("musteri_no", Backend.s(l, "MusteriNo"));
                m.addProperty("tutar", Backend.s(l, "OdemeTutari"));
                m.addProperty("aciklama", Backend.s(l, "aciklama"));
                m.addProperty("MUSTERI_ADI", (Backend.s(l, "Adi") + " " + Backend.s(l, "Soyadi")).trim());
                m.addProperty("IslemTipi", "Satış");
                m.addProperty("IslemNo", Backend.s(l, "IslemNo"));
                for (String f : new String[]{"PERSONEL_KODU", "PERSONEL_ADI", "SUBE_KODU", "SUBE_ADI"}) m.addProperty(f, Backend.s(l, f));
                kaydet(b, m, "GuvenliOdeme", maske(no));
                if (!rez) kartSakla(b, Backend.s(l, "NO"), no, skt);
                l.addProperty("Status", ODENDI);
                l.addProperty("ERR_MSG", "");
            }
            return Backend.Raw.text(200, "Ödeme alındı");
        });

        b.route("api/ReceiveContract/GetKalanBakiye", r -> {
            JsonObject k = b.first("Contracts", "KONTRATNO", r.p("kontrat_no"));
            if (k == null) return Backend.Raw.text(404, "Kontrat bulunamadı");
            return bakiye(k, !"false".equalsIgnoreCase(r.p("ekmasrafCikart")));
        });
    }

    /**
     * The contract's balance as KalanBakiyeModel. KALANBAKIYE holds the whole debt in TL (rent, the
     * extras booked in ToplamEkmasraf, late days and return charges, less payments; seed rows book
     * their extras the first time ReturnRoutes.ekmasrafToplami runs); ekmasrafCikart takes the
     * booked extras out, because the delivery and return screens (and their lists) add their list.
     */
    static JsonObject bakiye(JsonObject k, boolean ekmasrafCikart) {
        JsonObject o = new JsonObject();
        synchronized (k) {
            double kalan = k.has("KALANBAKIYE") ? Backend.d(k, "KALANBAKIYE") : Backend.d(k, "ToplamTutar");
            o.addProperty("KALANBAKIYE", kalan - (ekmasrafCikart ? Backend.d(k, "ToplamEkmasraf") : 0));
            o.addProperty("BANKA_TUTAR", Backend.d(k, "BANKA_TUTAR"));
            o.addProperty("NAKIT_TUTAR", Backend.d(k, "NAKIT_TUTAR"));
            o.addProperty("ToplamTeminat", Backend.d(k, "ToplamTeminat"));
            o.addProperty("KDVTUTAR", Backend.s(k, "KDVTUTAR").isEmpty() ? "0" : Backend.s(k, "KDVTUTAR"));
        }
        return o;
    }

    static boolean rezervasyon(JsonObject m) {
        return Backend.s(m, "isRezervasyon").equals("true");
    }

    /** The contract or reservation a payment belongs to (null when the data has none). */
    static JsonObject sahip(Backend b, JsonObject m) {
        if (!rezervasyon(m)) return b.first("Contracts", "KONTRATNO", Backend.s(m, "kontrat_no"));
        String no = Backend.s(m, "RezervasyonNo").isEmpty() ? Backend.s(m, "kontrat_no") : Backend.s(m, "RezervasyonNo");
        JsonObject r = b.first("Reservations", "REZERVNO", no);
        return r != null ? r : b.first("Reservations", "REZERVASYON_NO", no);
    }

    /** Keeps a payment and moves the contract's balance; a Raw 400 when its data rules it out. */
    static Object kaydet(Backend b, JsonObject m, String tur, String kart) {
        JsonObject sahip = sahip(b, m);
        if (sahip == null) return Backend.Raw.text(400, "Kontrat veya rezervasyon bulunamadı");
        double tutar;
        try {
            tutar = Double.parseDouble(Backend.s(m, "tutar").trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return Backend.Raw.text(400, "Geçersiz tutar");
        }
        if (!(tutar > 0)) return Backend.Raw.text(400, "Geçersiz tutar");
        JsonObject p = m.deepCopy();
        for (String f : new String[]{"card_number", "card_name", "expiry_date", "cvc"}) p.remove(f);
        if (kart != null) p.addProperty("KART", kart);
        p.addProperty("tutar", tutar);
        p.addProperty("TUR", tur);
        Date now = new Date();
        p.addProperty("TARIH", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
        p.addProperty("SAAT", new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
        synchronized (b) {
            p.addProperty("SN", b.next("Payments", "SN", 1));
            b.rows("Payments").add(p);
        }
        if (!rezervasyon(m)) {
            synchronized (sahip) {
                String tip = Backend.s(m, "IslemTipi");
                if (tip.equals("Teminat") || tip.equals("Provizyon")) {
                    sahip.addProperty("ToplamTeminat", Backend.d(sahip, "ToplamTeminat") + tutar);
                } else {
                    double kalan = sahip.has("KALANBAKIYE") ? Backend.d(sahip, "KALANBAKIYE") : Backend.d(sahip, "ToplamTutar");
                    sahip.addProperty("KALANBAKIYE", kalan - tutar);
                    String alan = tur.equals("Nakit") ? "NAKIT_TUTAR" : "BANKA_TUTAR";
                    sahip.addProperty(alan, Backend.d(sahip, alan) + tutar);
                }
            }
        }
        return true;
    }

    /** Creates a payment link for the contract or reservation and "sends" it; answers its IslemNo. */
    static Object link(Backend b, JsonObject m, boolean rez) {
        String no = Backend.s(m, rez ? "REZERVASYON_NO" : "KONTRAT_NO");
        JsonObject q = new JsonObject();
        q.addProperty("isRezervasyon", rez);
        q.addProperty(rez ? "RezervasyonNo" : "kontrat_no", no);
        if (sahip(b, q) == null) return Backend.Raw.text(400, rez ? "Rezervasyon bulunamadı" : "Kontrat bulunamadı");
        int dakika;
        double tutar;
        try {
            dakika = Integer.parseInt(Backend.s(m, "OdemeSuresi").trim());
            tutar = Double.parseDouble(Backend.s(m, "OdemeTutari").trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return Backend.Raw.text(400, "Geçersiz süre veya tutar");
        }
        if (dakika <= 0 || !(tutar > 0) || Backend.s(m, "Telefon").trim().isEmpty()) return Backend.Raw.text(400, "Eksik bilgi");
        JsonObject l = m.deepCopy();
        l.addProperty("isRezervasyon", rez);
        l.addProperty("NO", no);
        l.addProperty("OdemeTutari", String.valueOf(tutar));
        l.addProperty("BITIS", System.currentTimeMillis() + dakika * 60_000L);
        l.addProperty("Status", BEKLIYOR);
        l.addProperty("ERR_MSG", "");
        synchronized (b) {
            l.addProperty("SN", b.next("OdemeLinkleri", "SN", 1));
            l.addProperty("IslemNo", "GO" + Backend.s(l, "SN"));
            l.addProperty("LINK", b.url() + "stub/pay?IslemNo=" + Backend.s(l, "IslemNo"));
            b.rows("OdemeLinkleri").add(l);
        }
        return Backend.s(l, "IslemNo");
    }

    static void sureKontrol(JsonObject l) {
        if (Backend.s(l, "Status").equals(BEKLIYOR) && System.currentTimeMillis() > (long) Backend.d(l, "BITIS")) {
            l.addProperty("Status", HATA);
            l.addProperty("ERR_MSG", "Ödeme süresi doldu");
        }
    }

    static JsonObject cevap(String kod, String mesaj) {
        JsonObject o = new JsonObject();
        o.addProperty("ProcReturnCode", kod);
        o.addProperty("Response", mesaj);
        return o;
    }

    /** Why the bank would decline this card (null when it would not): number check, expiry, CVC. */
    static String kartReddi(String numara, String skt, String cvc) {
        String n = numara.replaceAll("[^0-9]", "");
        if (n.length() < 13 || n.length() > 19 || !luhn(n)) return "Geçersiz kart numarası";
        if (!skt.trim().matches("(0[1-9]|1[0-2])/\\d{2}")) return "Geçersiz son kullanma tarihi";
        if (sktGecmis(skt)) return "Kartın son kullanma tarihi geçmiş";
        int cvcUzunluk = n.startsWith("34") || n.startsWith("37") ? 4 : 3;
        if (!cvc.trim().matches("\\d{" + cvcUzunluk + "}")) return "Geçersiz güvenlik kodu";
        return null;
    }

    static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** "MM/YY": past once the month has ended. */
    static boolean sktGecmis(String skt) {
        String[] p = skt.trim().split("/");
        Calendar c = Calendar.getInstance();
        int yil = 2000 + Integer.parseInt(p[1]), ay = Integer.parseInt(p[0]);
        int simdi = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) + 1;
        return yil * 12 + ay < simdi;
    }

    static String maske(String numara) {
        String n = numara.replaceAll("[^0-9]", "");
        return "**** " + n.substring(Math.max(0, n.length() - 4));
    }

    static void kartSakla(Backend b, String kontratNo, String numara, String skt) {
        b.rows("KayitliKartlar").removeIf(k -> Backend.s(k, "kontrat_no").equals(kontratNo));
        JsonObject k = new JsonObject();
        k.addProperty("kontrat_no", kontratNo);
        k.addProperty("KART", maske(numara));
        k.addProperty("SKT", skt.trim());
        b.rows("KayitliKartlar").add(k);
    }
}
