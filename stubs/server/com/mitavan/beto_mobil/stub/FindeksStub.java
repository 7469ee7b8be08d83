/**
 * Stand-in for the Findeks credit bureau (Constants.FINDEKS_API_URL, port Stubs.FINDEKS; sets
 * beto.findeksApiUrl). Header "token" must be one of the table FindeksTokens. risk: opens a query
 * (table FindeksQueries) with a queryId, a CorrelationId response header and a pin "sent to the
 * phone" (kept in the query row, see pin()); pin: checks the pin of that query; decision: weighs
 * the person (table FindeksKisiler: KIMLIKNO, KREDI_NOTU, LIMIT) against amount x installment.
 */
package com.mitavan.beto_mobil.stub;

import static com.mitavan.beto_mobil.stub.Backend.d;
import static com.mitavan.beto_mobil.stub.Backend.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Random;
import java.util.UUID;

public final class FindeksStub {

    private static Backend fx;
    private static final Random random = new Random();

    private FindeksStub() {
    }

    public static synchronized Backend start() throws Exception {
        if (fx != null) return fx;
        Backend f = new Backend(false);
        new StubHttp(Stubs.FINDEKS).yol("api/query/risk", (ex, in, basliklar) -> {
            if (!yetkili(f, ex)) return Backend.Raw.text(401, "geçersiz token");
            JsonObject ind = in.has("individual") ? in.getAsJsonObject("individual") : new JsonObject();
            JsonObject q = new JsonObject();
            q.addProperty("queryId", String.valueOf(f.next("FindeksQueries", "queryId", 7001)));
            q.addProperty("CorrelationId", UUID.randomUUID().toString());
            q.addProperty("identityNo", s(ind, "identityNo"));
            q.addProperty("birthDate", s(ind, "birthDate"));
            q.addProperty("phone", s(in, "phone"));
            q.addProperty("pin", String.format("%06d", random.nextInt(1000000)));
            q.addProperty("verified", false);
            f.rows("FindeksQueries").add(q);
            JsonObject out = new JsonObject();
            out.addProperty("success", "true");
            out.addProperty("queryId", s(q, "queryId"));
            out.addProperty("error", "");
            basliklar.put("CorrelationId", s(q, "CorrelationId"));
            return out;
        }).yol("api/query/pin", (ex, in, basliklar) -> {
            if (!yetkili(f, ex)) return Backend.Raw.text(401, "geçersiz token");
            JsonObject q = sorgu(f, ex), out = new JsonObject();
            if (q == null || !s(q, "queryId").equals(s(in, "queryId"))) {
                out.addProperty("success", "false");
                out.addProperty("detail", "queryId not found");
            } else if (!s(q, "pin").equals(s(in, "pin").trim())) {
                out.addProperty("success", "false");
                out.addProperty("detail", "invalid pin");
            } else {
                q.addProperty("verified", true);
                out.addProperty("success", "true");
                out.addProperty("detail", "");
            }
            return out;
        }).yol("api/query/decision", (ex, in, basliklar) -> {
            if (!yetkili(f, ex)) return Backend.Raw.text(401, "geçersiz token");
            JsonObject q = sorgu(f, ex), out = new JsonObject();
            if (q == null || !"true".equals(s(q, "verified"))) {
                out.addProperty("success", "false");
                return out;
            }
            JsonObject kisi = f.first("FindeksKisiler", "KIMLIKNO", s(q, "identityNo"));
            double tutar = d(in, "amount") * d(in, "installment"), limit = d(kisi, "LIMIT");
            int not = (int) d(kisi, "KREDI_NOTU");
            boolean ver = kisi != null && not >= 1100 && tutar <= limit;
            JsonArray kodlar = new JsonArray();
            kodlar.add(ver ? "Araç Verilebilir,Provizyon Yeterli" : kisi == null ? "Araç Verme,Kayıt Bulunamadı" : "Araç Verme,Teminat Alınmalı");
            kodlar.add("Kredi Notu: " + not + " //");
            kodlar.add("Kiralama Tutarı: " + ReservationRoutes.yuvarla(tutar) + " / Limit: " + ReservationRoutes.yuvarla(limit));
            JsonObject data = new JsonObject();
            data.addProperty("decisionLevel", ver ? "Onay" : "Red");
            data.addProperty("offerAmount", String.valueOf(ReservationRoutes.yuvarla(limit)));
            data.add("decisionCodes", kodlar);
            out.addProperty("success", "true");
            out.add("data", data);
            return out;
        }).start();
        fx = f;
        System.setProperty("beto.findeksApiUrl", "http://127.0.0.1:" + Stubs.FINDEKS + "/");
        return fx;
    }

    public static Backend findeks() {
        return fx;
    }

    /** The pin last sent for an identity number (what the customer reads on the phone). */
    public static String pin(String kimlikNo) {
        String pin = null;
        for (JsonObject q : fx.where("FindeksQueries", q -> s(q, "identityNo").equals(kimlikNo))) pin = s(q, "pin");
        return pin;
    }

    private static boolean yetkili(Backend f, HttpExchange ex) {
        String t = StubHttp.baslik(ex, "token");
        return !t.isEmpty() && f.first("FindeksTokens", "token", t) != null;
    }

    private static JsonObject sorgu(Backend f, HttpExchange ex) {
        return f.first("FindeksQueries", "CorrelationId", StubHttp.baslik(ex, "CorrelationId"));
    }
}
