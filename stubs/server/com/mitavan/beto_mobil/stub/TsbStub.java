/**
 * Stand-in for the TSB insurance-value service that api.TsbApi reaches at Constants.TSB_API_URL
 * (set here to http://127.0.0.1:Stubs.TSB/): the model years, the brands of a year, the models of a
 * year and brand, and the value of a model in a year, each as {"Result": ...}, from its own table
 * TsbKaskoDegerleri (Yil, MarkaId, Marka, ModelId, Model, Tutar). Result is null for a model that
 * has no value in that year.
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class TsbStub {

    private static Backend server;

    private TsbStub() {
    }

    static synchronized void start() throws Exception {
        if (server != null) return;
        Backend t = new Backend(false);
        t.route("InsuranceData/GetVehicleYearList", r -> {
            Set<Integer> yillar = new TreeSet<>(java.util.Collections.reverseOrder());
            for (JsonObject o : t.rows("TsbKaskoDegerleri")) yillar.add(o.get("Yil").getAsInt());
            return sonuc(Backend.GSON.toJsonTree(yillar));
        });
        t.route("InsuranceData/GetVehicleBrandList", r -> {
            Set<String> gorulen = new LinkedHashSet<>();
            JsonArray a = new JsonArray();
            for (JsonObject o : satirlar(t, r.p("VehicleYear"), null, null)) {
                if (!gorulen.add(Backend.s(o, "MarkaId"))) continue;
                JsonObject m = new JsonObject();
                m.add("VehicleBrandId", o.get("MarkaId"));
                m.add("Name", o.get("Marka"));
                a.add(m);
            }
            return sonuc(a);
        });
        t.route("InsuranceData/GetVehicleModelList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : satirlar(t, r.p("VehicleYear"), r.p("VehicleBrandId"), null)) {
                JsonObject m = new JsonObject();
                m.add("VehicleModelId", o.get("ModelId"));
                m.add("Name", o.get("Model"));
                a.add(m);
            }
            return sonuc(a);
        });
        t.route("InsuranceData/GetInsuranceDatas", r -> {
            for (JsonObject o : satirlar(t, r.p("VehicleYear"), null, r.p("VehicleModelId"))) {
                JsonObject d = new JsonObject();
                d.add("VehicleBrandCode", o.get("MarkaId"));
                d.add("VehicleModelCode", o.get("ModelId"));
                d.add("VehicleYear", o.get("Yil"));
                d.add("Amount", o.get("Tutar"));
                return sonuc(d);
            }
            return sonuc(JsonNull.INSTANCE);
        });
        server = t.start(Stubs.TSB);
        System.setProperty("beto.tsbApiUrl", server.url());
    }

    /** The stand-in's server (its data and request log). */
    public static Backend server() {
        return server;
    }

    static List<JsonObject> satirlar(Backend t, String yil, String markaId, String modelId) {
        return t.where("TsbKaskoDegerleri", o -> Backend.s(o, "Yil").equals(yil)
                && (markaId == null || Backend.s(o, "MarkaId").equals(markaId))
                && (modelId == null || Backend.s(o, "ModelId").equals(modelId)));
    }

    static JsonObject sonuc(com.google.gson.JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("Result", e);
        o.addProperty("Success", true);
        return o;
    }
}
