/**
 * Stand-in for the company website's API (Login.WEBSITE_API_URL, port Stubs.WEBSITE): POST token
 * with {Name, Password} checked against the table WebsiteUsers, then POST api/GetCars/List with
 * "bearer <token>": the cars of the pickup location (table WebsiteCars) with the day count and the
 * prices for the period, bookable (YAYINDURUM) when published and the minimum days are met. Also
 * takes the confirmation-mail call (Login.WEBREZ_CONFIRME_MAILURL + number), kept in WebsiteMails.
 */
package com.mitavan.beto_mobil.stub;

import static com.mitavan.beto_mobil.stub.Backend.d;
import static com.mitavan.beto_mobil.stub.Backend.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WebsiteStub {

    static final String ONAY_MAILI = "api/Reservation/ConfirmMail/";
    private static Backend site;
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private WebsiteStub() {
    }

    public static synchronized Backend start() throws Exception {
        if (site != null) return site;
        Backend w = new Backend(false);
        new StubHttp(Stubs.WEBSITE).yol("token", (ex, in, basliklar) -> {
            for (JsonObject u : w.rows("WebsiteUsers")) {
                if (s(u, "Name").equals(s(in, "Name")) && s(u, "Password").equals(s(in, "Password"))) {
                    String t = UUID.randomUUID().toString();
                    tokens.put(t, s(u, "Name"));
                    JsonObject out = new JsonObject();
                    out.addProperty("token", t);
                    return out;
                }
            }
            return Backend.Raw.text(401, "kullanıcı adı veya şifre hatalı");
        }).yol("api/GetCars/List", (ex, in, basliklar) -> {
            String auth = StubHttp.baslik(ex, "Authorization");
            if (!auth.toLowerCase().startsWith("bearer ") || !tokens.containsKey(auth.substring(7).trim())) return Backend.Raw.text(401, "yetkisiz");
            LocalDateTime bas = ReservationRoutes.zaman(s(in, "pickup_date"), s(in, "pickup_time"));
            LocalDateTime bit = ReservationRoutes.zaman(s(in, "dropoff_date"), s(in, "dropoff_time"));
            if (bas == null || bit == null || !bit.isAfter(bas)) return Backend.Raw.text(400, "geçersiz tarih aralığı");
            int gun = Math.max(1, ReservationRoutes.gun(bas, bit, 0));
            JsonArray out = new JsonArray();
            for (JsonObject c : w.rows("WebsiteCars")) {
                if (!s(c, "LOKASYON").equals(s(in, "pickup_location"))) continue;
                JsonObject o = c.deepCopy();
                o.remove("LOKASYON");
                o.remove("MIN_GUN");
                o.addProperty("GUN", gun);
                o.addProperty("OFISODEMETUTAR", ReservationRoutes.yuvarla(d(c, "GUNLUKFIYAT") * gun));
                o.addProperty("HEMENODEMEUYETUTAR", ReservationRoutes.yuvarla(d(c, "HEMENODEMEUYEFIYAT") * gun));
                o.addProperty("YAYINDURUM", "true".equalsIgnoreCase(s(c, "YAYINDA")) && gun >= d(c, "MIN_GUN") ? "true" : "false");
                o.remove("YAYINDA");
                out.add(o);
            }
            return out;
        }).yol(ONAY_MAILI, (ex, in, basliklar) -> {
            JsonObject m = new JsonObject();
            m.addProperty("REZERVNO", ex.getRequestURI().getPath().substring(ONAY_MAILI.length() + 1));
            w.rows("WebsiteMails").add(m);
            return true;
        }).start();
        site = w;
        return site;
    }

    public static Backend site() {
        return site;
    }
}
