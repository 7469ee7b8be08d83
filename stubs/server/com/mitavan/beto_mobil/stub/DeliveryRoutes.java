/**
 * Hand-over of a car to the customer (TeslimEt). Tables:
 * Contracts (fields as aracTeslimEtListModel; Durum "Teslim Bekliyor" until handed over, then "Kirada"),
 * Cars (PLAKA, DURUM, SONKM, YAKIT, ...), Ekipmanlar (EKIPMAN_KODU, EKIPMAN_ADI),
 * ContractExtras (KONTRATNO + ExtraList fields), CarImages (SN, KONTRATNO, PLAKA, YOL),
 * DriverDocuments (KimlikNo, KONTRATNO, Kolon, YOL), Files (YOL path, Base64), ContractPdfs (KONTRATNO,
 * MUSTERI_NO, Yil, Name, FullName). Uploaded files are served at files/&lt;path&gt;.
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

class DeliveryRoutes {

    static final String BEKLIYOR = "Teslim Bekliyor", KIRADA = "Kirada";

    static void register(Backend b) {
        // Contracts of the branch not yet handed over, with the car's data filled in.
        b.route("api/ContractDelivery/List", r -> {
            String sube = r.p("sube_kodu");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : b.where("Contracts", k -> bekliyor(k) && Backend.s(k, "SUBE_KODU").equals(sube))) {
                out.add(listeSatiri(b, k));
            }
            return out;
        });

        b.route("api/ContractDelivery/ExtraList", r ->
                b.where("ContractExtras", e -> Backend.s(e, "KONTRATNO").equals(r.p("kontrat_no"))));

        // The hand-over: exit km/fuel/equipment/note kept on the contract, extras replaced, car rented.
        b.route("api/ContractDelivery/Post", r -> {
            JsonObject m = r.obj();
            JsonObject k = b.first("Contracts", "KONTRATNO", Backend.s(m, "kontrat_no"));
            if (k == null || !bekliyor(k)) return false;
            JsonObject car = b.first("Cars", "PLAKA", Backend.s(k, "PLAKA"));
            long km;
            try {
                km = Long.parseLong(Backend.s(m, "cikis_km").trim());
            } catch (NumberFormatException e) {
                return false;
            }
            if (km < (long) Backend.d(car, "SONKM") || km < (long) Backend.d(k, "CIKIS_KM")) return false;
            synchronized (k) {
                k.addProperty("CIKIS_KM", String.valueOf(km));
                k.addProperty("CIKIS_YAKIT", Backend.s(m, "cikis_yakit"));
                k.addProperty("EKIPMANLAR", Backend.s(m, "ekipmanlar"));
                k.addProperty("SURUCUACIKLAMA1", Backend.s(m, "aciklama"));
                k.addProperty("TESLIM_EDEN", Backend.s(m, "PERSONEL_ADI"));
                k.addProperty("TESLIM_EDEN_KODU", Backend.s(m, "PERSONEL_KODU"));
                k.addProperty("Durum", KIRADA);
            }
            String no = Backend.s(k, "KONTRATNO");
            List<JsonObject> extras = b.rows("ContractExtras");
            synchronized (extras) {
                extras.removeIf(e -> Backend.s(e, "KONTRATNO").equals(no));
                JsonElement list = m.get("extraLists");
                if (list != null && list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        JsonObject x = e.getAsJsonObject().deepCopy();
                        x.addProperty("KONTRATNO", no);
                        extras.add(x);
                    }
                }
            }
            ReturnRoutes.ekmasrafToplami(b, k);
            if (car != null) {
                synchronized (car) {
                    car.addProperty("DURUM", KIRADA);
                    car.addProperty("SONKM", String.valueOf(km));
                    car.addProperty("YAKIT", Backend.s(m, "cikis_yakit"));
                }
            }
            return true;
        });

        b.route("api/Cars/Ekipmanlar", r -> b.rows("Ekipmanlar"));

        // Driver documents and signatures (IsImgDepoSave) or car photos (IsImgAracBelgeSave).
        b.route("api/Contract/ImgSave", r -> {
            String yol = r.p("dosyaAdi"), data = r.p("Base64");
            if (yol == null || yol.isEmpty() || data == null || data.isEmpty()) return Backend.Raw.text(400, "dosya yok");
            byte[] bytes = Base64.getMimeDecoder().decode(data);
            dosyaKaydet(b, yol, bytes);
            String url = b.url() + "files/" + yol;
            if ("true".equals(r.p("IsImgAracBelgeSave"))) {
                JsonObject img = new JsonObject();
                img.addProperty("SN", b.next("CarImages", "SN", 1));
                img.addProperty("KONTRATNO", r.p("KontratNo"));
                img.addProperty("PLAKA", r.p("Plaka"));
                img.addProperty("YOL", url);
                b.rows("CarImages").add(img);
            }
            if ("true".equals(r.p("IsImgDepoSave"))) {
                String tc = r.p("KimlikNo"), kolon = r.p("ImgDepoColumnName");
                List<JsonObject> docs = b.rows("DriverDocuments");
                docs.removeIf(d -> Backend.s(d, "KimlikNo").equals(tc) && Backend.s(d, "Kolon").equals(kolon));
                JsonObject d = new JsonObject();
                d.addProperty("KimlikNo", tc);
                d.addProperty("KONTRATNO", r.p("KontratNo"));
                d.addProperty("Kolon", kolon);
                d.addProperty("YOL", url);
                docs.add(d);
            }
            return true;
        });

        b.route("api/Cars/Images", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : b.where("CarImages", i -> Backend.s(i, "KONTRATNO").equals(r.p("KontratNo")))) {
                JsonObject o = new JsonObject();
                o.addProperty("SN", Long.parseLong(Backend.s(i, "SN")));
                o.addProperty("YOL", Backend.s(i, "YOL"));
                out.add(o);
            }
            return out;
        });

        b.route("api/Cars/ImageRemowe", r -> {
            List<JsonObject> imgs = b.where("CarImages", i -> Backend.s(i, "KONTRATNO").equals(r.p("KontratNo"))
                    && Backend.s(i, "SN").equals(r.p("SN")));
            if (imgs.isEmpty()) return false;
            b.rows("CarImages").removeAll(imgs);
            String yol = Backend.s(imgs.get(0), "YOL").replace(b.url() + "files/", "");
            b.rows("Files").removeIf(f -> Backend.s(f, "YOL").equals(yol));
            return true;
        });

        // The hand-over contract as a PDF file, recorded for the contract's documents.
        b.route("api/Contract/OlusturveGonder", r -> {
            JsonObject k = b.first("Contracts", "KONTRATNO", r.p("kontratNo"));
            if (k == null) return false;
            String yil = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            formKaydet(b, k, yil, Backend.s(k, "KONTRATNO") + "_Cikis.pdf", "Kiralama Sozlesmesi",
                    "Donus: " + Backend.s(k, "UZATMATARIH") + " " + Backend.s(k, "UZATMASAAT"),
                    "Ekipmanlar: " + Backend.s(k, "EKIPMANLAR"),
                    "Teslim eden: " + Backend.s(k, "TESLIM_EDEN"));
            return true;
        });
    }

    /**
     * A contract's form (hand-over or return) as a PDF under Sozlesmeler/year/customer/, listed with
     * the contract's documents; it opens with the customer, the car (from the car's row) and the exit.
     */
    static void formKaydet(Backend b, JsonObject k, String yil, String ad, String baslik, String... satirlar) {
        String yol = "Sozlesmeler/" + yil + "/" + Backend.s(k, "MUSTERI_NO") + "/" + ad;
        JsonObject car = b.first("Cars", "PLAKA", Backend.s(k, "PLAKA"));
        List<String> form = new ArrayList<>(Arrays.asList(baslik + " " + Backend.s(k, "KONTRATNO"),
                "Müşteri: " + Backend.s(k, "ADISOYADI"),
                "Arac: " + Backend.s(k, "PLAKA") + " " + Backend.s(car, "MARKA") + " " + Backend.s(car, "TIPI"),
                "Cikis: " + Backend.s(k, "CIKIS_TARIH") + " " + Backend.s(k, "CIKIS_SAAT") + "  Km: " + Backend.s(k, "CIKIS_KM")
                        + "  Yakit: " + Backend.s(k, "CIKIS_YAKIT")));
        form.addAll(Arrays.asList(satirlar));
        dosyaKaydet(b, yol, pdf(form.toArray(new String[0])));
        List<JsonObject> pdfs = b.rows("ContractPdfs");
        pdfs.removeIf(p -> Backend.s(p, "FullName").equals("/" + yol));
        JsonObject p = new JsonObject();
        p.addProperty("KONTRATNO", Backend.s(k, "KONTRATNO"));
        p.addProperty("MUSTERI_NO", Backend.s(k, "MUSTERI_NO"));
        p.addProperty("Yil", yil);
        p.addProperty("Name", ad);
        p.addProperty("FullName", "/" + yol);
        pdfs.add(p);
    }


    static boolean bekliyor(JsonObject k) {
        String durum = Backend.s(k, "Durum");
        return durum.isEmpty() || durum.equals(BEKLIYOR);
    }

    /** A contract row as the list sends it: the car's data where the contract has none. */
    static JsonObject listeSatiri(Backend b, JsonObject k) {
        JsonObject o = k.deepCopy();
        JsonObject car = b.first("Cars", "PLAKA", Backend.s(k, "PLAKA"));
        String[][] carFields = {{"MARKA", "MARKA"}, {"MODEL", "MODEL"}, {"TIPI", "TIPI"}, {"VITES", "VITES"},
                {"RENK", "RENK"}, {"SINIFI", "SINIFI"}, {"SASINO", "SASINO"}, {"CIKIS_KM", "SONKM"}, {"CIKIS_YAKIT", "YAKIT"},
                {"SOL_ON_LASTIK", "SOL_ON_LASTIK"}, {"SAG_ON_LASTIK", "SAG_ON_LASTIK"},
                {"SOL_ARKA_LASTIK", "SOL_ARKA_LASTIK"}, {"SAG_ARKA_LASTIK", "SAG_ARKA_LASTIK"}};
        for (String[] f : carFields) {
            if (Backend.s(o, f[0]).isEmpty() && car != null) o.addProperty(f[0], Backend.s(car, f[1]));
        }
        if (car != null && Backend.d(car, "SONKM") > Backend.d(o, "CIKIS_KM")) o.addProperty("CIKIS_KM", Backend.s(car, "SONKM"));
        if (Backend.s(o, "CIKIS_YAKIT").isEmpty()) o.addProperty("CIKIS_YAKIT", "8/8");
        if (Backend.s(o, "PARA_BIRIMI").isEmpty()) o.addProperty("PARA_BIRIMI", "TL");
        o.add("KALANBAKIYE", PaymentRoutes.bakiye(k, true).get("KALANBAKIYE"));
        for (String f : new String[]{"BANKA_TUTAR", "NAKIT_TUTAR", "ToplamTeminat", "KURUMSAL"}) {
            if (!o.has(f)) o.addProperty(f, 0);
        }
        JsonObject kur = b.rows("Kurlar").isEmpty() ? null : b.rows("Kurlar").get(0);
        if (!o.has("DOLARKUR")) o.addProperty("DOLARKUR", Backend.d(kur, "DOLAR"));
        if (!o.has("EUROKUR")) o.addProperty("EUROKUR", Backend.d(kur, "EURO"));
        return o;
    }

    /** Keeps a file under its path and serves it at files/&lt;path&gt;. */
    static void dosyaKaydet(Backend b, String yol, byte[] bytes) {
        List<JsonObject> files = b.rows("Files");
        files.removeIf(f -> Backend.s(f, "YOL").equals(yol));
        JsonObject f = new JsonObject();
        f.addProperty("YOL", yol);
        f.addProperty("Base64", Base64.getEncoder().encodeToString(bytes));
        files.add(f);
        String type = yol.endsWith(".pdf") ? "application/pdf" : yol.endsWith(".png") ? "image/png" : "image/jpeg";
        b.route("files/" + yol, r -> {
            JsonObject x = b.first("Files", "YOL", yol);
            return x == null ? Backend.Raw.text(404, "yok")
                    : new Backend.Raw(200, type, Base64.getDecoder().decode(Backend.s(x, "Base64")));
        });
    }

    /** A one-page PDF with the given lines (Helvetica; Turkish letters readable). */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) {
            text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
                    .replace("ğ", "\\200").replace("Ğ", "\\201").replace("ı", "\\202").replace("İ", "\\203")
                    .replace("ş", "\\204").replace("Ş", "\\205")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                // WinAnsi holds ç, ö, ü; the other Turkish letters take the codes from 128 on
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding << /BaseEncoding /WinAnsiEncoding"
                        + " /Differences [128 /gbreve /Gbreve /dotlessi /Idotaccent /scedilla /Scedilla] >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
