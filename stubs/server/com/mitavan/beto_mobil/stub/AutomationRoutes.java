/**
 * Endpoints of the backend stand-in for the office automation (see Backend): the customer-facing
 * slides (api/Constants/Slides, table Slides {MOBILRESIM, URL, SIRANO}, in SIRANO order; their
 * pictures under img/slayt<n>.png) and the TCP error report (api/Error/TcpError: each report is a
 * row of table TcpHatalari {error, kullanici, TARIH}).
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

public class AutomationRoutes {

    static void register(Backend b) {
        b.route("api/Constants/Slides", r -> slaytlar(b));
        b.route("api/Error/TcpError", r -> tcpHata(b, r));
        for (int i = 1; i <= 3; i++) {
            int n = i;
            b.route("img/slayt" + n + ".png", r -> slaytResmi(n));
        }
    }

    static List<JsonObject> slaytlar(Backend b) {
        List<JsonObject> out = new ArrayList<>(b.rows("Slides"));
        out.sort(Comparator.comparingDouble(o -> Backend.d(o, "SIRANO")));
        return out;
    }

    static Object tcpHata(Backend b, Backend.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("error", r.p("error"));
        o.addProperty("kullanici", r.p("kullanıcı"));
        o.addProperty("TARIH", LocalDateTime.now().toString());
        b.rows("TcpHatalari").add(o);
        return true;
    }

    /** A slide picture: a coloured page with its number. */
    static Backend.Raw slaytResmi(int n) throws Exception {
        Color[] renk = {new Color(0x0D47A1), new Color(0x2E7D32), new Color(0xC62828)};
        BufferedImage img = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(renk[(n - 1) % renk.length]);
        g.fillRect(0, 0, 640, 400);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 64));
        g.drawString("Kampanya " + n, 140, 220);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Backend.Raw(200, "image/png", out.toByteArray());
    }
}
