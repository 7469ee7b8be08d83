/**
 * Stand-in for the HGS corporate toll service (Constants.HgsKurumsalApiLink). Tables of its own
 * data (stubs/data): HgsHesaplar (secret, api_key), HgsGecisleri (hgs_no, plate, entry_date,
 * exit_date "yyyy-MM-dd HH:mm:ss", entry_point, exit_point, highway, toll).
 * POST api/auth (form secret, api_key) gives a token; GET api/transitions (Bearer token, plate_no,
 * start_date, end_date "yyyy-MM-dd", page from 1, limit) pages the plate's transits of those days
 * in time order; a page past the last comes back with no data.
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class HgsStub {

    /** The running stand-in (its data and request log), for the tests. */
    public static Backend server;

    private HgsStub() {
    }

    static void start() throws Exception {
        Backend b = new Backend(false);
        List<String> tokens = new ArrayList<>();
        b.route("api/auth", r -> {
            for (JsonObject h : b.rows("HgsHesaplar")) {
                if (Backend.s(h, "secret").equals(r.p("secret")) && Backend.s(h, "api_key").equals(r.p("api_key"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    JsonObject o = new JsonObject();
                    o.addProperty("token", token);
                    return o;
                }
            }
            return Backend.Raw.text(401, "{\"success\":\"false\",\"message\":\"Geçersiz kimlik bilgisi\"}");
        });
        b.route("api/transitions", r -> {
            String auth = r.headers.getOrDefault("Authorization", "");
            if (!auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) return Backend.Raw.text(401, "yetkisiz");
            int page, limit;
            try {
                page = Integer.parseInt(r.p("page"));
                limit = Integer.parseInt(r.p("limit"));
            } catch (RuntimeException e) {
                return Backend.Raw.text(400, "page/limit");
            }
            if (page < 1 || limit < 1) return Backend.Raw.text(400, "page/limit");
            String bas = gun(r.p("start_date")) + " 00:00:00", bit = gun(r.p("end_date")) + " 23:59:59";
            List<JsonObject> gecisler = b.where("HgsGecisleri", g -> Backend.eq(Backend.s(g, "plate"), r.p("plate_no"))
                    && an(g).compareTo(bas) >= 0 && an(g).compareTo(bit) <= 0);
            gecisler.sort((x, y) -> an(x).compareTo(an(y)));
            int toplamSayfa = (gecisler.size() + limit - 1) / limit;
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(gecisler.size(), page * limit); i++) data.add(gecisler.get(i));
            JsonObject stats = new JsonObject();
            stats.addProperty("total", gecisler.size());
            stats.addProperty("page", page);
            stats.addProperty("total_page", String.valueOf(toplamSayfa));
            JsonObject o = new JsonObject();
            o.addProperty("success", "true");
            o.add("stats", stats);
            o.add("data", data);
            return o;
        });
        server = b.start(Stubs.HGS);
        System.setProperty("beto.hgsApiLink", b.url());
    }

    /** The date part "yyyy-MM-dd" of what the app sends (dots accepted). */
    private static String gun(String s) {
        return s == null ? "" : s.trim().replace('.', '-').split(" ")[0];
    }

    /** When the transit happened: its exit, or its entry when the exit is empty (1899). */
    private static String an(JsonObject g) {
        String cikis = Backend.s(g, "exit_date");
        return cikis.isEmpty() || cikis.startsWith("1899") ? Backend.s(g, "entry_date") : cikis;
    }
}
