/**
 * Stand-in for the Mobiliz vehicle-tracking API that services.MobilizService reaches at the User's
 * GpsMAP_URL (http://127.0.0.1:Stubs.MOBILIZ/ in the seed data): vehicles (by plate) and
 * activity/last (by muId, or the whole fleet), both {"result": [...]}, over the vehicles of the
 * account whose key comes in the Mobiliz-Token header (tables MobilizHesaplar, MobilizAraclar).
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonObject;

import java.util.List;

public final class MobilizStub {

    private static Backend server;

    private MobilizStub() {
    }

    static synchronized void start() throws Exception {
        if (server != null) return;
        Backend m = new Backend(false);
        m.route("vehicles", r -> {
            String token = hesap(m, r);
            if (token == null) return yetkisiz();
            String plaka = r.p("plate");
            return sonuc(m.where("MobilizAraclar", v -> Backend.s(v, "TOKEN").equals(token)
                    && (plaka == null || Backend.eq(Backend.s(v, "plate"), plaka))), false);
        });
        m.route("activity/last", r -> {
            String token = hesap(m, r);
            if (token == null) return yetkisiz();
            String muId = r.p("muId");
            return sonuc(m.where("MobilizAraclar", v -> Backend.s(v, "TOKEN").equals(token)
                    && (muId == null || Backend.s(v, "muId").equals(muId))), true);
        });
        server = m.start(Stubs.MOBILIZ);
    }

    /** The stand-in's server (its data and request log). */
    public static Backend server() {
        return server;
    }

    static String hesap(Backend m, Backend.Req r) {
        String token = r.headers.get("Mobiliz-Token");
        return token != null && m.first("MobilizHesaplar", "TOKEN", token) != null ? token : null;
    }

    static Backend.Raw yetkisiz() {
        return new Backend.Raw(401, "application/json; charset=utf-8",
                "{\"errorCode\":401,\"message\":\"Geçersiz Mobiliz-Token\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** vehicles gives id and plate; activity/last adds the last position, speed, road and time. */
    static JsonObject sonuc(List<JsonObject> araclar, boolean konum) {
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (JsonObject v : araclar) {
            JsonObject o = new JsonObject();
            o.add("muId", v.get("muId"));
            o.add("plate", v.get("plate"));
            if (konum) {
                for (String f : new String[]{"latitude", "longitude", "speed", "way", "gpsTime"}) o.add(f, v.get(f));
            }
            a.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("result", a);
        return out;
    }
}
