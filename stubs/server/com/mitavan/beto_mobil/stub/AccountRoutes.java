/**
 * Endpoints of the backend stand-in for the start and the account (see Backend):
 * token (the api user of uti.Constants -> its User, with a new bearer token), the licence server
 * (api/Device/Kontrol, api/Device/Kayit: this replacement records registration requests and never
 * approves one), staff log-in (api/Login/Kontrol) and the branch list (api/Constants/getSube).
 * Tables: ApiUsers, Tokens, Devices, Personel, Subeler, Ayarlar (AD/DEGER pairs every Login gets).
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AccountRoutes {

    static void register(Backend b) {
        b.route("token", r -> token(b, r));
        b.route("api/Device/Kontrol", r -> cihazKontrol(b, r));
        b.route("api/Device/Kayit", r -> cihazKayit(b, r));
        b.route("api/Login/Kontrol", r -> login(b, r));
        b.route("api/Constants/getSube", r -> b.rows("Subeler"));
        b.route("img/firma_logo.png", r -> logo());
    }

    /** True when the Authorization header holds "Bearer " and a token this server gave out. */
    public static boolean yetkili(Backend b, Backend.Req r) {
        return tokenKaydi(b, r) != null;
    }

    /** The Tokens row of the request's Authorization header, or null. */
    static JsonObject tokenKaydi(Backend b, Backend.Req r) {
        String h = r.headers.getOrDefault("Authorization", "").trim();
        String tok = h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : "";
        return tok.isEmpty() ? null : b.first("Tokens", "token", tok);
    }

    static Backend.Raw yetkisiz() {
        return Backend.Raw.text(401, "Authorization has been denied for this request.");
    }

    /** POST token, body TokenModel: the api user's User with a fresh token. */
    static Object token(Backend b, Backend.Req r) {
        JsonObject body = r.obj();
        String kullanici = Backend.s(body, "username"), sifre = Backend.s(body, "password");
        for (JsonObject u : b.where("ApiUsers", o -> Backend.s(o, "KULLANICI").equals(kullanici) && Backend.s(o, "SIFRE").equals(sifre))) {
            JsonObject user = new JsonObject();
            for (Map.Entry<String, JsonElement> e : u.entrySet()) {
                if (!e.getKey().equals("KULLANICI") && !e.getKey().equals("SIFRE")) user.add(e.getKey(), e.getValue());
            }
            String tok = UUID.randomUUID().toString().replace("-", "");
            JsonObject t = new JsonObject();
            t.addProperty("token", tok);
            t.addProperty("User_Code", Backend.s(u, "User_Code"));
            t.addProperty("TARIH", LocalDateTime.now().toString());
            b.rows("Tokens").add(t);
            user.addProperty("token", tok);
            user.addProperty("RefreshToken", false);
            return user;
        }
        return Backend.Raw.text(400, "{\"error\":\"invalid_grant\",\"error_description\":\"Kullanıcı adı veya şifre yanlış\"}");
    }

    /** The device's record: DEVICEID null when it never asked to register; never approved. */
    static Object cihazKontrol(Backend b, Backend.Req r) {
        String id = r.p("id");
        JsonObject out = new JsonObject();
        JsonObject cihaz = cihaz(b, id, r.p("user_code"));
        if (cihaz == null) {
            out.add("DEVICEID", JsonNull.INSTANCE);
            out.add("ONAY", JsonNull.INSTANCE);
            out.add("YAZICIDURUM", JsonNull.INSTANCE);
        } else {
            out.addProperty("DEVICEID", id);
            out.addProperty("ONAY", "false");
            out.addProperty("YAZICIDURUM", Backend.s(cihaz, "YAZICIDURUM"));
        }
        return out;
    }

    /** Records the registration request whatever the key, and refuses it (false). */
    static Object cihazKayit(Backend b, Backend.Req r) {
        String userCode = Backend.s(tokenKaydi(b, r), "User_Code");
        JsonObject cihaz = cihaz(b, r.p("cihazid"), userCode);
        if (cihaz == null) {
            cihaz = new JsonObject();
            cihaz.addProperty("DEVICEID", r.p("cihazid"));
            cihaz.addProperty("USER_CODE", userCode);
            cihaz.addProperty("ONAY", "false");
            cihaz.addProperty("YAZICIDURUM", "false");
            b.rows("Devices").add(cihaz);
        }
        cihaz.addProperty("CIHAZ_ADI", r.p("cihazName"));
        cihaz.addProperty("LISANS_BASLIK", r.p("lisansBaslik"));
        cihaz.addProperty("KAYITKEY", r.p("kayitkey"));
        cihaz.addProperty("TALEP_TARIHI", LocalDateTime.now().toString());
        return false;
    }

    static JsonObject cihaz(Backend b, String id, String userCode) {
        for (JsonObject o : b.where("Devices", o -> Backend.s(o, "DEVICEID").equals(id) && Backend.s(o, "USER_CODE").equals(userCode))) return o;
        return null;
    }

    /** The staff member's Login (settings, then the staff row, then the branch name); 204 when wrong. */
    static Object login(Backend b, Backend.Req r) {
        String kullanici = r.p("username"), sifre = r.p("password");
        for (JsonObject p : b.where("Personel", o -> Backend.s(o, "USERNAME").equalsIgnoreCase(kullanici) && Backend.s(o, "Password").equals(sifre))) {
            JsonObject login = new JsonObject();
            for (JsonObject a : b.rows("Ayarlar")) login.addProperty(Backend.s(a, "AD"), Backend.s(a, "DEGER"));
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                if (!e.getKey().equals("USERNAME")) login.add(e.getKey(), e.getValue());
            }
            login.addProperty("SUBE", Backend.s(b.first("Subeler", "SUBE_KODU", Backend.s(p, "SUBE_KODU")), "SUBE"));
            return login;
        }
        return new Backend.Raw(204, "application/json; charset=utf-8", new byte[0]);
    }

    /** The company logo that User.Firma_Resmi names: a plain drawn mark. */
    static Backend.Raw logo() throws Exception {
        BufferedImage img = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x0D47A1));
        g.fillRect(0, 0, 240, 120);
        g.setColor(Color.WHITE);
        g.fillOval(20, 20, 80, 80);
        g.fillRect(120, 45, 100, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Backend.Raw(200, "image/png", out.toByteArray());
    }
}
