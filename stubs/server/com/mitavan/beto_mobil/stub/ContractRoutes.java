/**
 * Contracts: available cars and the casco answer, the contract post (customer upsert, contract row
 * in "Contracts" with the field names of aracTeslimEtListModel/AracTeslimAlModel, its PDF), the
 * contract's account, and the documents part (customer search, a customer's contracts, a contract's
 * PDFs served under Login.FTPPATH = {backend}/files/, mail and WhatsApp sends kept in
 * "ContractMessages").
 * Tables: Cars (shared), Customers (shared with reservations), Contracts, ContractPdfs,
 * ContractMessages; payments are read from "Payments" (the payment part's table).
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ContractRoutes {

    /** Contract state after the post: waiting for hand-over (ContractDelivery/List). */
    static final String TESLIM_BEKLIYOR = "Teslim Bekliyor";
    static final String FILES = "files/";

    static void register(Backend b) {
        // the seed contracts' PDFs
        for (JsonObject pdf : b.where("ContractPdfs", o -> true)) {
            JsonObject k = b.first("Contracts", "KONTRATNO", Backend.s(pdf, "KONTRATNO"));
            if (k != null) writePdf(k, Backend.s(pdf, "FullName"));
        }

        b.route("api/Sozlesme/GetAvailableCarList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject car : b.where("Cars", c -> Backend.eq(Backend.s(c, "SUBE_KODU"), r.p("SubeKodu")))) {
                if (Backend.s(car, "DURUM").isEmpty() && openContract(b, Backend.s(car, "PLAKA"), null) == null) out.add(car);
            }
            return out;
        });

        // raw "true" while the car's casco runs (KASKO_BITIS, yyyy-MM-dd, today or later)
        b.route("api/Cars/KaskoDurum", r -> {
            JsonObject car = b.first("Cars", "PLAKA", r.p("Plaka"));
            if (car == null) return Backend.Raw.text(404, "Araç bulunamadı");
            String bitis = Backend.s(car, "KASKO_BITIS");
            boolean gecerli = !bitis.isEmpty() && bitis.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date())) >= 0;
            return Backend.Raw.text(200, String.valueOf(gecerli));
        });

        b.route("api/Sozlesme/Post", r -> post(b, r.obj()));

        b.route("api/Sozlesme/GetTahsilat", r -> {
            JsonObject k = b.first("Contracts", "KONTRATNO", r.p("kontratno"));
            if (k == null) return Backend.Raw.text(404, "Kontrat bulunamadı");
            double tahsilat = 0, teminat = 0;
            for (JsonObject p : payments(b, k)) {
                if (isTeminat(p)) teminat += tutar(p);
                else tahsilat += tutar(p);
            }
            double toplam = Backend.d(k, "KALANBAKIYE") + tahsilat;
            JsonObject o = new JsonObject();
            o.addProperty("KONTRATNO", Backend.s(k, "KONTRATNO"));
            o.addProperty("KIRA_TUTARI", Backend.d(k, "KIRA_TUTARI"));
            o.addProperty("EKMASRAF_TUTARI", Backend.d(k, "ToplamEkmasraf"));
            o.addProperty("TOPLAM_TUTAR", toplam);
            o.addProperty("TOPLAM_TAHSILAT", tahsilat);
            o.addProperty("TOPLAM_TEMINAT", teminat);
            o.addProperty("KALAN_BAKIYE", toplam - tahsilat);
            return o;
        });

        // the contract's charge, then every payment, with the running balance
        b.route("api/Sozlesme/GetTahsilatHaraketleri", r -> {
            JsonObject k = b.first("Contracts", "KONTRATNO", r.p("kontratno"));
            if (k == null) return Backend.Raw.text(404, "Kontrat bulunamadı");
            List<JsonObject> out = new ArrayList<>();
            double bakiye = Backend.d(k, "KALANBAKIYE");
            for (JsonObject p : payments(b, k)) if (!isTeminat(p)) bakiye += tutar(p);
            out.add(hareket(Backend.s(k, "KAYIT_TARIH"), Backend.s(k, "KAYIT_SAAT"), "Kontrat", "Borç",
                    Backend.s(k, "GUN") + " gün kira + ek hizmetler", "", bakiye));
            for (JsonObject p : payments(b, k)) {
                if (!isTeminat(p)) bakiye -= tutar(p);
                String zaman = first(p, "TARIH", "ZAMAN");
                out.add(hareket(zaman.length() > 10 ? zaman.substring(0, 10) : zaman, first(p, "SAAT"),
                        first(p, "IslemTipi", "ISLEM_TIPI"), first(p, "TUR", "Tur", "KasaAdi", "BankaAdi"),
                        first(p, "aciklama", "ACIKLAMA"), first(p, "POS_TURU", "BankaAdi", "KasaAdi"), bakiye));
            }
            return out;
        });

        b.route("api/Contract/MusteriList", r -> {
            String kelime = norm(r.p("kelime"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : b.where("Customers", o -> true)) {
                String ad = adSoyad(m);
                if (kelime.isEmpty() || norm(ad).contains(kelime) || norm(Backend.s(m, "TCSURUCU1")).contains(kelime)
                        || norm(Backend.s(m, "CEPTEL")).contains(kelime) || norm(Backend.s(m, "EPOSTA")).contains(kelime)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("MUSTERI_NO", Backend.s(m, "MUSTERI_NO"));
                    o.addProperty("ADISOYADI", ad);
                    o.addProperty("CEPTEL", Backend.s(m, "CEPTEL"));
                    o.addProperty("EPOSTA", Backend.s(m, "EPOSTA"));
                    o.addProperty("ULKE", Backend.s(m, "ULKE"));
                    o.addProperty("TCSURUCU1", Backend.s(m, "TCSURUCU1"));
                    o.addProperty("ALANKODU", Backend.s(m, "ALANKODU"));
                    out.add(o);
                }
            }
            return out;
        });

        // KontratModel rows: exit place and time, expected return (the extension date when set)
        b.route("api/Contract/KontratList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : b.where("Contracts", k -> Backend.eq(Backend.s(k, "MUSTERI_NO"), r.p("MusteriNo")))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"KONTRATNO", "PLAKA", "MARKA", "Durum"}) o.addProperty(f, Backend.s(k, f));
                o.addProperty("CIKIS_YERI", first(k, "CIKIS_YERI", "SUBE"));
                o.addProperty("DONUS_YERI", first(k, "DONUS_YERI", "CIKIS_YERI", "SUBE"));
                o.addProperty("CIKIS_ZAMANI", (Backend.s(k, "CIKIS_TARIH") + " " + Backend.s(k, "CIKIS_SAAT")).trim());
                o.addProperty("BEKLENEN_ZAMAN", (first(k, "UZATMATARIH", "BEKLENEN_TARIH") + " " + first(k, "UZATMASAAT", "BEKLENEN_SAAT")).trim());
                out.add(o);
            }
            return out;
        });

        b.route("api/Contract/List", r -> {
            String yil = r.p("Yil") == null ? "" : r.p("Yil");
            return b.where("ContractPdfs", p -> Backend.eq(Backend.s(p, "KONTRATNO"), r.p("KontratNo"))
                    && Backend.eq(Backend.s(p, "MUSTERI_NO"), r.p("MusteriNo"))
                    && (yil.isEmpty() || yil.equals(Backend.s(p, "Yil"))));
        });

        b.route("api/Contract/MailGonder", r -> {
            String eposta = r.p("EPOSTA") == null ? "" : r.p("EPOSTA").trim();
            if (!eposta.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Backend.Raw.text(400, "Geçersiz e-posta adresi");
            return mesaj(b, r, "Mail", eposta) ? "Mail gönderildi" : Backend.Raw.text(404, "Pdf bulunamadı");
        });

        b.route("api/Contract/WpMessageGonder", r -> {
            String tel = r.p("Tel") == null ? "" : r.p("Tel").replaceAll("[\\s()-]", "");
            if (!tel.matches("\\+?[0-9]{10,15}")) return Backend.Raw.text(400, "Geçersiz telefon numarası");
            return mesaj(b, r, "WhatsApp", tel) ? "Mesaj gönderildi" : Backend.Raw.text(404, "Pdf bulunamadı");
        });
    }

    // ------------------------------------------------------------------ the contract post
    static Object post(Backend b, JsonObject m) throws IOException {
        String plaka = Backend.s(m, "Plaka");
        JsonObject car = b.first("Cars", "PLAKA", plaka);
        if (Backend.s(m, "KimlikNo").trim().isEmpty() || Backend.s(m, "Adi").trim().isEmpty())
            return cevap(false, "Müşteri bilgileri eksik", "");
        if (car == null) return cevap(false, "Araç bulunamadı: " + plaka, "");
        String no = Backend.s(m, "KontratNo");
        JsonObject k = no.isEmpty() ? null : b.first("Contracts", "KONTRATNO", no);
        if (k != null && !TESLIM_BEKLIYOR.equals(Backend.s(k, "Durum")))
            return cevap(false, "Teslim edilmiş kontrat değiştirilemez", no);
        JsonObject diger = openContract(b, plaka, no);
        if (diger != null || (!Backend.s(car, "DURUM").isEmpty() && k == null))
            return cevap(false, "Araç müsait değil: " + plaka, no);
        if (Backend.s(m, "BasTarih").isEmpty() || Backend.s(m, "BitTarih").isEmpty())
            return cevap(false, "Alış ve dönüş tarihi boş bırakılamaz", no);

        synchronized (b) {
            JsonObject musteri = musteriKaydet(b, m);
            boolean yeni = k == null;
            if (yeni) {
                k = new JsonObject();
                if (no.isEmpty()) no = String.valueOf(b.next("Contracts", "KONTRATNO", 1001));
                k.addProperty("KONTRATNO", no);
                k.addProperty("REFNO", no);
                Date simdi = new Date();
                k.addProperty("KAYIT_TARIH", new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(simdi));
                k.addProperty("KAYIT_SAAT", new SimpleDateFormat("HH:mm", Locale.ROOT).format(simdi));
            }
            kontratDoldur(k, m, musteri, car);
            for (JsonObject p : payments(b, k)) if (!isTeminat(p)) k.addProperty("KALANBAKIYE", Backend.d(k, "KALANBAKIYE") - tutar(p));
            // the extras, where the hand-over screen reads them, booked into the debt
            String kno = no;
            b.rows("ContractExtras").removeIf(e -> Backend.s(e, "KONTRATNO").equals(kno));
            JsonElement ekler = m.get("EkmasrafListesi");
            for (JsonElement e : ekler != null && ekler.isJsonArray() ? ekler.getAsJsonArray() : new JsonArray()) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                x.addProperty("KONTRATNO", no);
                b.rows("ContractExtras").add(x);
            }
            ReturnRoutes.ekmasrafToplami(b, k);
            if (yeni) b.rows("Contracts").add(k);
            // the reservation the contract came from
            if (!Backend.s(m, "REZERVASYON_NO").isEmpty()) {
                for (String t : new String[]{"Reservations", "Rezervasyonlar"}) {
                    JsonObject rez = b.first(t, "REZERVNO", Backend.s(m, "REZERVASYON_NO"));
                    if (rez != null) rez.addProperty("KONTRATNO", no);
                }
            }
            // the contract form as PDF
            String yil = Backend.s(k, "CIKIS_TARIH").length() == 10 ? Backend.s(k, "CIKIS_TARIH").substring(6) : new SimpleDateFormat("yyyy", Locale.ROOT).format(new Date());
            String ad = "Kontrat_" + no + ".pdf";
            String full = "/Sozlesmeler/" + yil + "/" + Backend.s(k, "MUSTERI_NO") + "/" + ad;
            JsonObject pdf = null;
            for (JsonObject p : b.where("ContractPdfs", p -> Backend.s(p, "FullName").equals(full))) pdf = p;
            if (pdf == null) {
                pdf = new JsonObject();
                pdf.addProperty("KONTRATNO", no);
                pdf.addProperty("MUSTERI_NO", Backend.s(k, "MUSTERI_NO"));
                pdf.addProperty("Yil", yil);
                pdf.addProperty("Name", ad);
                pdf.addProperty("FullName", full);
                b.rows("ContractPdfs").add(pdf);
            }
            writePdf(k, full);
            return cevap(true, "Kontrat kaydedildi", no);
        }
    }

    static JsonObject musteriKaydet(Backend b, JsonObject m) {
        String kimlik = Backend.s(m, "KimlikNo").trim();
        JsonObject c = b.first("Customers", "TCSURUCU1", kimlik);
        if (c == null && !Backend.s(m, "MUSTERI_NO").isEmpty()) c = b.first("Customers", "MUSTERI_NO", Backend.s(m, "MUSTERI_NO"));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("MUSTERI_NO", String.valueOf(b.next("Customers", "MUSTERI_NO", 5001)));
            b.rows("Customers").add(c);
        }
        c.addProperty("TCSURUCU1", kimlik);
        put(c, "ADI", m, "Adi");
        put(c, "SOYADI", m, "Soyadi");
        c.addProperty("ADISOYADI", (Backend.s(m, "Adi") + " " + Backend.s(m, "Soyadi")).trim());
        put(c, "CEPTEL", m, "Gsm");
        put(c, "ALANKODU", m, "PhoneCode");
        put(c, "ULKE", m, "Ulke");
        put(c, "EPOSTA", m, "Eposta");
        put(c, "EVADRESI", m, "ADRES");
        put(c, "SURUCUDT1", m, "DogumTarihi");
        put(c, "SURUCUDY1", m, "DogumYeri");
        put(c, "EHLIYET_NO", m, "EhliyetNo");
        put(c, "EHLIYET_SINIFI", m, "EHLIYET_SINIF");
        put(c, "EHLIYET_ULKE", m, "EhliyetUlke");
        put(c, "EHLIYET_V_YER", m, "EhliyetYeri");
        put(c, "EHLIYET_V_TARIH", m, "EhliyetYili");
        put(c, "SURUCUTELEFON2", m, "GSM2");
        put(c, "PASAPORT_YER", m, "PASAPORT_YER");
        put(c, "PASAPORT_TARIH", m, "PASAPORT_TARIH");
        put(c, "FaturaUnvan", m, "FaturaUnvan");
        put(c, "FATURA_TIPI", m, "FaturaTipi");
        put(c, "VERGI_D", m, "VergiDairesi");
        put(c, "VERGI_NO", m, "VergiNo");
        put(c, "F_IL1", m, "FaturaSehir");
        put(c, "F_ILCE1", m, "FaturaIlce");
        put(c, "FATURABASLIK", m, "FaturaBaslik");
        put(c, "FATURA_ULKE", m, "FaturaUlke");
        put(c, "FaturaEposta", m, "FaturaEposta");
        put(c, "FATURA_ADRESI", m, "FaturaAdres");
        return c;
    }

    static void kontratDoldur(JsonObject k, JsonObject m, JsonObject musteri, JsonObject car) {
        k.addProperty("MUSTERI_NO", Backend.s(musteri, "MUSTERI_NO"));
        k.addProperty("ADISOYADI", Backend.s(musteri, "ADISOYADI"));
        k.addProperty("TCSURUCU1", Backend.s(musteri, "TCSURUCU1"));
        k.addProperty("KIMLIKNO", Backend.s(musteri, "TCSURUCU1"));
        k.addProperty("CEPTEL", Backend.s(musteri, "CEPTEL"));
        k.addProperty("SURUCUTELEFON", Backend.s(musteri, "CEPTEL"));
        k.addProperty("EPOSTA", Backend.s(musteri, "EPOSTA"));
        k.addProperty("SURUCUEHLIYETNO1", Backend.s(musteri, "EHLIYET_NO"));
        k.addProperty("EHLIYET_NO", Backend.s(musteri, "EHLIYET_NO"));
        k.addProperty("EHLIYET_V_TARIH", Backend.s(musteri, "EHLIYET_V_TARIH"));
        k.addProperty("EHLIYET_V_YER", Backend.s(musteri, "EHLIYET_V_YER"));
        k.addProperty("Y_EHLIYET1", Backend.s(musteri, "EHLIYET_SINIFI"));
        k.addProperty("SURUCUDT1", Backend.s(musteri, "SURUCUDT1"));
        k.addProperty("SURUCUDY1", Backend.s(musteri, "SURUCUDY1"));
        k.addProperty("PASAPORT_YER", Backend.s(musteri, "PASAPORT_YER"));
        k.addProperty("PASAPORT_TARIH", Backend.s(musteri, "PASAPORT_TARIH"));
        k.addProperty("SURUCUACIKLAMA1", Backend.s(m, "MusteriNotu"));
        for (String f : new String[]{"PLAKA", "MARKA", "MODEL", "TIPI", "VITES", "RENK", "SASINO", "SINIFI", "ARAC_GRUBU", "YAKIT_TURU",
                "SOL_ON_LASTIK", "SOL_ARKA_LASTIK", "SAG_ON_LASTIK", "SAG_ARKA_LASTIK"}) {
            k.addProperty(f, Backend.s(car, f));
        }
        k.addProperty("SUBE_KODU", first(m, "SUBE_KODU", "AlisSUBE_KODU"));
        k.addProperty("SUBE", first(m, "SUBE", "AlisSUBE"));
        k.addProperty("CIKIS_YERI", first(m, "AlisSUBE", "SUBE"));
        k.addProperty("DONUS_YERI", first(m, "IadeSUBE", "SUBE"));
        k.addProperty("DONUS_SUBE_KODU", first(m, "IadeSUBE_KODU", "SUBE_KODU"));
        // dates as the server gives them everywhere (dd.MM.yyyy); the app sends dd-MM-yyyy
        String gun = "^(\\d\\d)-(\\d\\d)-(\\d{4})$", bas = Backend.s(m, "BasTarih").replaceAll(gun, "$1.$2.$3"), bit = Backend.s(m, "BitTarih").replaceAll(gun, "$1.$2.$3");
        k.addProperty("CIKIS_TARIH", bas);
        k.addProperty("CIKIS_SAAT", Backend.s(m, "BasSaat"));
        k.addProperty("CIKIS_ZAMANI", bas + " " + Backend.s(m, "BasSaat"));
        for (String p : new String[]{"BEKLENEN_", "UZATMA", "KESIN_"}) {
            k.addProperty(p + "TARIH", bit);
            k.addProperty(p + "SAAT", Backend.s(m, "BitSaat"));
        }
        k.addProperty("BEKLENEN_ZAMAN", bit + " " + Backend.s(m, "BitSaat"));
        k.addProperty("GUN", (int) Backend.d(m, "GUN"));
        k.addProperty("UZATMAGUN", 0);
        k.addProperty("toplamgun", Backend.d(m, "GUN"));
        k.addProperty("CIKIS_KM", (int) Backend.d(m, "CIKIS_KM"));
        k.addProperty("CIKIS_YAKIT", Backend.s(m, "CIKIS_YAKIT"));
        k.addProperty("EKIPMANLAR", "");
        k.addProperty("TESLIM_EDEN", Backend.s(m, "PERSONEL_ADI"));
        k.addProperty("PERSONEL_KODU", Backend.s(m, "PERSONEL_KODU"));
        k.addProperty("GUNLUKUCRET", Backend.d(m, "KIRA_TUTARI") / Math.max(1, Backend.d(m, "GUN")));
        k.addProperty("BIRIMTUTAR", Backend.s(m, "GUNLUKTUTAR"));
        k.addProperty("PARA_BIRIMI", Backend.s(m, "PARA_BIRIMI"));
        k.addProperty("DOLARKUR", Backend.d(m, "DOLARKUR"));
        k.addProperty("EUROKUR", Backend.d(m, "EUROKUR"));
        double kira = Backend.d(m, "KIRA_TUTARI");
        k.addProperty("KIRA_TUTARI", kira);
        k.addProperty("ToplamEkmasraf", 0.0);
        // the rent in the contract's currency, as the seed rows; the debt (KALANBAKIYE) in TL
        k.addProperty("ToplamTutar", String.valueOf(Backend.d(m, "GUNLUKTUTAR") * Backend.d(m, "GUN")));
        k.addProperty("KDVTUTAR", Backend.s(k, "ToplamTutar"));
        k.addProperty("KALANBAKIYE", kira);
        k.addProperty("BANKA_TUTAR", 0.0);
        k.addProperty("NAKIT_TUTAR", 0.0);
        k.addProperty("ToplamTeminat", 0.0);
        String kurumsal = Backend.s(m, "KURUMSAL");
        k.addProperty("KURUMSAL", kurumsal.matches("[0-9]+") ? Integer.parseInt(kurumsal) : 0);
        k.addProperty("KOMISYONCU_KODU", Backend.s(m, "KOMISYONCU_KODU"));
        k.addProperty("KOMISYONCU_ADI", Backend.s(m, "KOMISYONCU_ADI"));
        k.addProperty("KOMISYON_GUNLUK", Backend.d(m, "KOMISYONCU_GUNLUK"));
        k.addProperty("BROKER_NO", Backend.s(m, "BROKER_NO"));
        k.addProperty("UCRETSIZ", Backend.s(m, "KOMISYONCU_UCRETSIZ"));
        k.addProperty("PROVIZYON_TURU", Backend.s(m, "PROVIZYON_TURU"));
        k.addProperty("PROVIZYON_TUTAR", Backend.d(m, "PROVIZYON_TUTAR"));
        k.addProperty("PROVIZYON_PB", Backend.s(m, "PROVIZYON_PB"));
        k.addProperty("PROVIZYON_IADE", "");
        k.addProperty("REZERVASYON_NO", Backend.s(m, "REZERVASYON_NO"));
        k.addProperty("IKINCI_SURUCU", Backend.s(m, "IkinciSurucuAdiSoyadi"));
        k.addProperty("IKINCI_SURUCU_KIMLIK", Backend.s(m, "IkinciSurucuKimlikNo"));
        k.addProperty("Durum", TESLIM_BEKLIYOR);
    }

    /** The contract (other than haric) that holds the plate and has not yet been handed over. */
    static JsonObject openContract(Backend b, String plaka, String haric) {
        for (JsonObject k : b.where("Contracts", k -> Backend.eq(Backend.s(k, "PLAKA"), plaka)
                && TESLIM_BEKLIYOR.equals(Backend.s(k, "Durum")) && !Backend.s(k, "KONTRATNO").equals(haric))) {
            return k;
        }
        return null;
    }

    static Object cevap(boolean durum, String mesaj, String kontratNo) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", String.valueOf(durum));
        o.addProperty("Message", mesaj);
        o.addProperty("KONTRATNO", kontratNo);
        return o;
    }

    // ------------------------------------------------------------------ account
    static List<JsonObject> payments(Backend b, JsonObject k) {
        String no = Backend.s(k, "KONTRATNO");
        String rez = Backend.s(k, "REZERVASYON_NO");
        // with what was collected against the reservation the contract was opened from
        return b.where("Payments", p -> "true".equalsIgnoreCase(Backend.s(p, "isRezervasyon"))
                ? !rez.isEmpty() && Backend.eq(first(p, "RezervasyonNo", "kontrat_no"), rez)
                : Backend.eq(first(p, "kontrat_no", "KONTRATNO"), no));
    }

    static boolean isTeminat(JsonObject p) {
        String t = Function_norm(first(p, "IslemTipi", "ISLEM_TIPI"));
        return t.equals("TEMINAT") || t.equals("PROVIZYON");
    }

    static double tutar(JsonObject p) {
        return Backend.d(p, Backend.s(p, "TUTAR_TL").isEmpty() ? "tutar" : "TUTAR_TL");
    }

    static JsonObject hareket(String tarih, String saat, String islemAdi, String islem, String aciklama, String pos, double bakiye) {
        JsonObject o = new JsonObject();
        o.addProperty("TARIH", tarih);
        o.addProperty("SAAT", saat);
        o.addProperty("ISLEMADI", islemAdi);
        o.addProperty("ISLEM", islem);
        o.addProperty("ACIKLAMA", aciklama);
        o.addProperty("POS_TURU", pos);
        o.addProperty("BAKIYE", String.format(Locale.ROOT, "%.2f", bakiye));
        return o;
    }

    // ------------------------------------------------------------------ documents
    static boolean mesaj(Backend b, Backend.Req r, String kanal, String alici) {
        String url = r.p("PdfUrl") == null ? "" : r.p("PdfUrl");
        int i = url.indexOf("/" + FILES);
        String full = i < 0 ? "" : url.substring(i + FILES.length());
        List<JsonObject> pdf = b.where("ContractPdfs", p -> Backend.s(p, "FullName").equals(full));
        if (pdf.isEmpty()) return false;
        JsonObject o = new JsonObject();
        o.addProperty("Kanal", kanal);
        o.addProperty("Alici", alici);
        o.addProperty("Ulke", r.p("Ulke"));
        o.addProperty("PdfUrl", url);
        o.addProperty("KONTRATNO", Backend.s(pdf.get(0), "KONTRATNO"));
        o.addProperty("Zaman", new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ROOT).format(new Date()));
        b.rows("ContractMessages").add(o);
        return true;
    }

    /** Writes the contract form as a one-page PDF under the files root, which the backend serves at files/. */
    static void writePdf(JsonObject k, String fullName) {
        String rel = fullName.startsWith("/") ? fullName.substring(1) : fullName;
        File f = new File(Backend.files(), rel);
        List<String> satirlar = new ArrayList<>();
        satirlar.add("KIRALAMA SOZLESMESI  No: " + Backend.s(k, "KONTRATNO"));
        satirlar.add("Müşteri: " + Backend.s(k, "ADISOYADI") + "  Kimlik: " + Backend.s(k, "TCSURUCU1"));
        satirlar.add("Telefon: " + Backend.s(k, "CEPTEL") + "  E-posta: " + Backend.s(k, "EPOSTA"));
        satirlar.add("Arac: " + Backend.s(k, "PLAKA") + " " + Backend.s(k, "MARKA") + " " + Backend.s(k, "MODEL") + " (" + Backend.s(k, "SINIFI") + ")");
        satirlar.add("Cikis: " + Backend.s(k, "CIKIS_YERI") + " " + Backend.s(k, "CIKIS_ZAMANI") + "  Km: " + Backend.s(k, "CIKIS_KM") + "  Yakit: " + Backend.s(k, "CIKIS_YAKIT"));
        satirlar.add("Donus: " + Backend.s(k, "DONUS_YERI") + " " + Backend.s(k, "BEKLENEN_ZAMAN") + "  Gun: " + Backend.s(k, "GUN"));
        satirlar.add("Gunluk: " + Backend.s(k, "BIRIMTUTAR") + " " + Backend.s(k, "PARA_BIRIMI") + "  Toplam: " + Backend.s(k, "ToplamTutar"));
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), DeliveryRoutes.pdf(satirlar.toArray(new String[0])));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ small helpers
    static String ascii(String s) {
        String t = s.replace('ı', 'i').replace('İ', 'I').replace('ş', 's').replace('Ş', 'S').replace('ğ', 'g').replace('Ğ', 'G');
        return Normalizer.normalize(t, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replaceAll("[^\\x20-\\x7E]", "?");
    }

    static String norm(String s) {
        return s == null ? "" : ascii(s.trim()).toLowerCase(Locale.ROOT);
    }

    static String Function_norm(String s) {
        return ascii(s.trim()).toUpperCase(Locale.ROOT);
    }

    static String adSoyad(JsonObject m) {
        String a = Backend.s(m, "ADISOYADI");
        return a.isEmpty() ? (Backend.s(m, "ADI") + " " + Backend.s(m, "SOYADI")).trim() : a;
    }

    /** The first non-empty of the fields. */
    static String first(JsonObject o, String... fields) {
        for (String f : fields) if (!Backend.s(o, f).isEmpty()) return Backend.s(o, f);
        return "";
    }

    static void put(JsonObject to, String field, JsonObject from, String key) {
        to.addProperty(field, Backend.s(from, key));
    }
}
