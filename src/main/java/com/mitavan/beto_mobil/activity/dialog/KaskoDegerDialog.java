/*
 * Builds a cascading insured-value lookup dialog. show() fetches the model years once, choosing a
 * year calls MarkaCek to fetch that year's brands, and choosing a brand calls ModelCek to fetch
 * models for that year and brand. Each step stores its choice in the static selection fields and
 * clears the fields below it, so the query button only sees a chain picked in order. The button
 * checks the three fields in order; when all are set, it sends the year and model id and fills the
 * result area with the formatted amount and vehicle codes. Every request goes through one TsbApi
 * proxy that is built when the class loads.
 */
package com.mitavan.beto_mobil.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.TsbApi;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Dialog for looking up a vehicle's insured value: model year, brand and model are picked in that
 * order from remote lists, then one query fills the result area. The selections are static and
 * shared by every call to show().
 */
public class KaskoDegerDialog {
    
    /**
     * show() clears these three fields, so selections from an earlier dialog do not pass the
     * button's checks.
     */
    static String selectedYear;
    /**
     * Brand and model ids are kept as decimal strings made by String.valueOf from the integer ids
     * in the server lists, because they go straight into the API calls; null means nothing is
     * chosen at that level yet.
     */
    static String selectedBrandId;
    static String selectedModelId;
    /**
     * A lenient Gson instance is used to parse the JSON response bodies of the TsbApi calls.
     */
    static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    /**
     * The base URL comes from Constants.TSB_API_URL, and the lenient Gson above is registered as
     * the first converter.
     */
    static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.TSB_API_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());

    static Retrofit retrofit = builder.build();
    /**
     * The service is created once per process and is shared by every dialog this class shows, so
     * its requests can outlive any single dialog.
     */
    static TsbApi api = retrofit.create(TsbApi.class);
    /**
     * Each call builds a new Dialog and puts each spinner on a prompt-only list. It then starts
     * the year request, shows the dialog and wires the query button; the spinners fill in later,
     * as the asynchronous responses arrive.
     */
    public static void show(Context context) {
        selectedYear = selectedBrandId = selectedModelId = null;
        Dialog dialog = new Dialog(context, R.style.DocumendSendDialog);
        dialog.setContentView(R.layout.kasko_deger_sorgulama_dialog);

        dialog.setCanceledOnTouchOutside(true);

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            int margin = 15;
            // Converts a 15 dp margin to pixels, rounded to nearest: at density 2.625 this is 15 ×
            // 2.625 = 39.375, plus 0.5 gives 39.875, which truncates to 39.
            int marginInPixels = (int) (margin * context.getResources().getDisplayMetrics().density + 0.5f);
            // Replaces the MATCH_PARENT width with the screen width minus one margin on each side,
            // so a 1080 px screen with 39 px margins gives 1080 − 78 = 1002 px.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);
            window.setAttributes(layoutParams);
        }
        Spinner ModelYili = dialog.findViewById(R.id.ModelYili);
        Spinner Marka = dialog.findViewById(R.id.Marka);
        Spinner Model = dialog.findViewById(R.id.Model);
        // Each spinner starts with one entry, its prompt text at position 0, and every listener
        // below treats position 0 as no choice. That is why each of them checks for position > 0.
        List<String> years = new ArrayList<>();
        years.add("Model Yılı");
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ModelYili.setAdapter(yearAdapter);
        ModelYili.setSelection(0);
        List<String> Markalar = new ArrayList<>();
        Markalar.add("Marka");
        ArrayAdapter<String> BrandsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, Markalar);
        BrandsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Marka.setAdapter(BrandsAdapter);
        Marka.setSelection(0);
        List<String> Modeller = new ArrayList<>();
        Modeller.add("Model");
        ArrayAdapter<String> ModelAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, Modeller);
        ModelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Model.setAdapter(ModelAdapter);
        Model.setSelection(0);
        // Years are requested once per show(); until this response arrives, the year spinner shows
        // only its prompt and has no selection listener.
        Call<Map<String, Object>> call = api.GetVehicleYearList();
        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, Object> data = response.body();
                    // "Result" is expected to be a JSON array of numbers, which Gson hands over as
                    // Double values when the target type is Object. Each one is cast to Number and
                    // truncated, so 2020.0 becomes "2020".
                    List<Object> resultList = (List<Object>) data.get("Result");

                    List<String> yearList = new ArrayList<>();
                    // The prompt is put back at index 0 so that list indexes line up with spinner
                    // positions: position n > 0 is the year at yearList index n.
                    yearList.add("Model Yılı");
                    for (Object item : resultList) {
                        int year = ((Number) item).intValue();
                        yearList.add(String.valueOf(year));
                    }
                    ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, yearList);
                    yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ModelYili.setAdapter(yearAdapter);
                    ModelYili.setSelection(0);
                    ModelYili.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The guard skips the prompt entry: the spinner can report position 0
                            // when its adapter is set or first laid out, and that must not start a
                            // brand request.
                            if (position > 0) {
                                selectedYear = yearList.get(position);
                                selectedBrandId = selectedModelId = null;
                                // Picking a year reloads brands and clears the brand and model
                                // ids chosen earlier.
                                MarkaCek(selectedYear, context, dialog);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });
                    // A missing body or a non-2xx status takes the else branch, which leaves the
                    // year spinner on its prompt with no listener, so no later step can run.
                    System.out.println("Response Body: " + data);
                } else {
                    System.out.println("Request failed with code: " + response.code());
                    Toast.makeText(context, "Model yılları alınamadı.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable throwable) {
                System.out.println("Request failed: " + throwable.getMessage());
                Toast.makeText(context, "Model yılları alınamadı.", Toast.LENGTH_SHORT).show();
            }
        });
        LinearLayout sonucLayout = dialog.findViewById(R.id.sonucLayout);         // İşlem başlangıcında görünmez yapılıyor
        // INVISIBLE rather than GONE keeps the result area's space in the layout, so the dialog
        // does not change height when a value appears.
        sonucLayout.setVisibility(View.INVISIBLE);
        dialog.show();
        // The handler reads the static selections at click time, so it sees whatever the spinner
        // listeners last stored, not the values present when the dialog was built.
        dialog.findViewById(R.id.btnKaskoDegerSorgula).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Kasko Değer Sorgulama Butonuna Tıklandı");
                System.out.println("Seçilen Yıl: " + selectedYear);
                System.out.println("Seçilen Marka ID: " + selectedBrandId);
                System.out.println("Seçilen Model ID: " + selectedModelId);

                // The checks follow the cascade order, so only the first missing choice is
                // reported. TextUtils.isEmpty treats null as empty, and null is what each upstream
                // change leaves in the fields below it.
                if (TextUtils.isEmpty(selectedYear)) {
                    Toast.makeText(context, "Lütfen Model Yılını Seçiniz.", Toast.LENGTH_SHORT).show();
                    return;
                }else if (TextUtils.isEmpty(selectedBrandId)) {
                    Toast.makeText(context, "Lütfen Marka Seçiniz.", Toast.LENGTH_SHORT).show();
                    return;
                }else if (TextUtils.isEmpty(selectedModelId)) {
                    Toast.makeText(context, "Lütfen Model Seçiniz.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the year and model id are sent; the brand id serves only to load the model
                // list.
                Call<Map<String, Object>> call = api.GetInsuranceDatas(selectedYear, selectedModelId);
                call.enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            Map<String, Object> data = response.body();
                            // Here "Result" is a single JSON object, not an array as in the list
                            // calls; a null Result takes the error branch below.
                            Map<String, Object> resultMap = (Map<String, Object>) data.get("Result");
                            if (resultMap != null) {
                                // The three keys are expected to be present and numeric; Gson
                                // delivers them as Double, and intValue drops any fraction from
                                // the two codes.
                                int vehicleBrandCode = ((Number) resultMap.get("VehicleBrandCode")).intValue();
                                int vehicleModelCode = ((Number) resultMap.get("VehicleModelCode")).intValue();
                                double amount = ((Number) resultMap.get("Amount")).doubleValue();

                                // Formats the amount as Turkish lira with Turkish grouping and
                                // decimal separators, so 125000.5 has its thousands split by a dot
                                // and its decimals after a comma.
                                NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));
                                String formattedAmount = currencyFormat.format(amount);

                                TextView KaskoBedeli = dialog.findViewById(R.id.KaskoBedeli);
                                KaskoBedeli.setText(formattedAmount);

                                TextView AracKodu = dialog.findViewById(R.id.AracKodu);
                                // Shows brand and model code joined by " - ", so codes 12 and 345
                                // display as "12 - 345".
                                AracKodu.setText(String.valueOf(vehicleBrandCode) + " - " + String.valueOf(vehicleModelCode));

                                LinearLayout sonucLayout = dialog.findViewById(R.id.sonucLayout);
                                // The result area becomes visible only after both text views hold
                                // the new values.
                                sonucLayout.setVisibility(View.VISIBLE);

                                System.out.println("VehicleBrandCode: " + vehicleBrandCode);
                                System.out.println("VehicleModelCode: " + vehicleModelCode);
                                System.out.println("Amount: " + amount);

                            } else {
                                System.out.println("Result boş döndü!");
                                // Hides the result area again so that an amount from an earlier
                                // successful query is not left showing next to the error toast.
                                sonucLayout.setVisibility(View.INVISIBLE);
                                Toast.makeText(context, "Kasko değeri alınamadı.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            System.out.println("Kasko Değer Sorgulama Başarısız. Hata Kodu: " + response.code());
                            sonucLayout.setVisibility(View.INVISIBLE);
                            Toast.makeText(context, "Kasko değeri alınamadı.", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        System.out.println("Kasko Değer Sorgulama Hatası: " + t.getMessage());
                        sonucLayout.setVisibility(View.INVISIBLE);
                        Toast.makeText(context, "Kasko değeri alınamadı.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Resets the brand and model spinners, fetches the brands for the given year and installs a
     * new brand list with its listener. The selectedYear parameter shadows the static field of the
     * same name and carries the year that was just picked.
     */
    private static void MarkaCek(String selectedYear, Context context, Dialog dialog) {
        Spinner Marka = dialog.findViewById(R.id.Marka);
        // The old listener is removed first, so resetting the selection cannot run a listener that
        // holds the previous year's ids. Until the response arrives, the brand spinner still shows
        // the old entries, but picking one stores nothing.
        Marka.setOnItemSelectedListener(null);
        Marka.setSelection(0);
        Spinner Model = dialog.findViewById(R.id.Model);
        // The model spinner is detached and reset too, because its entries belong to a brand of
        // the previously chosen year.
        Model.setOnItemSelectedListener(null);
        Model.setSelection(0);
        Call<Map<String, Object>> call = api.GetVehicleBrandList(selectedYear);
        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, Object> data = response.body();
                    List<Map<String, Object>> resultList = (List<Map<String, Object>>) data.get("Result");
                    List<String> brandList = new ArrayList<>();
                    // Names and ids are kept in two parallel lists with the same indexes, and -1
                    // fills the prompt's slot. For a result of [{Name: "A", VehicleBrandId: 7}],
                    // position 1 gives name "A" and id 7.
                    List<Integer> brandIdList = new ArrayList<>();
                    brandList.add("Marka");
                    brandIdList.add(-1);
                    for (Map<String, Object> item : resultList) {
                        String brandName = (String) item.get("Name");
                        // Each entry needs a numeric VehicleBrandId; Gson gives it as Double, and
                        // it is truncated to int before being stored.
                        int brandId = ((Number) item.get("VehicleBrandId")).intValue();
                        brandList.add(brandName);
                        brandIdList.add(brandId);
                    }
                    ArrayAdapter<String> brandAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, brandList);
                    brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A new adapter puts the brand spinner back on its prompt. The model spinner
                    // was already reset when this request started.
                    Marka.setAdapter(brandAdapter);
                    Marka.setSelection(0);
                    // The listener is attached only after the new adapter and the reset selection
                    // are in place, and it captures this response's two lists, so positions always
                    // refer to the current brands.
                    Marka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position > 0) {
                                // A new brand clears the model id, so the query button asks for a
                                // fresh model pick before it will send a query.
                                selectedBrandId = String.valueOf(brandIdList.get(position));
                                selectedModelId = null;
                                String selectedBrandName = brandList.get(position);
                                System.out.println("Seçilen Marka: " + selectedBrandName + " | ID: " + selectedBrandId);
                                 ModelCek(selectedYear,selectedBrandId,context,dialog);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });
                } else {
                    // If the request fails, the brand spinner keeps its earlier entries without a
                    // listener, and the failure is only logged, with no toast.
                    System.out.println("Request failed with code: " + response.code());
                }
            }
            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable throwable) {
                System.out.println("Request failed: " + throwable.getMessage());
            }
        });
    }
    /**
     * Works like MarkaCek one level down: it resets the model spinner, fetches the models for the
     * year and brand, and installs a listener that stores the chosen model id.
     */
    private static void ModelCek(String selectedYear, String selectedBrandId, Context context, Dialog dialog){
        Spinner Model = dialog.findViewById(R.id.Model);
        // Detaching the listener before the reset keeps the previous brand's model ids from being
        // stored while the new list loads.
        Model.setOnItemSelectedListener(null);
        Model.setSelection(0);
        Call<Map<String, Object>> call = api.GetVehicleModelList(selectedYear, selectedBrandId);
        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, Object> data = response.body();
                    List<Map<String, Object>> resultList = (List<Map<String, Object>>) data.get("Result");
                    List<String> modelList = new ArrayList<>();
                    // As with brands, modelIdList runs in parallel with modelList, with -1 in the
                    // prompt's slot, so position n maps to the id at index n.
                    List<Integer> modelIdList = new ArrayList<>();
                    modelList.add("Model");
                    modelIdList.add(-1);
                    for (Map<String, Object> item : resultList) {
                        String modelName = (String) item.get("Name");
                        int modelId = ((Number) item.get("VehicleModelId")).intValue();  // yanındaki id değeri de alındı
                        modelList.add(modelName);
                        modelIdList.add(modelId);
                    }
                    ArrayAdapter<String> modelAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, modelList);
                    modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Model.setAdapter(modelAdapter);
                    Model.setSelection(0);
                    Model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position > 0) {
                                // This is the last level of the cascade, so a model pick clears no
                                // other field; it only completes the chain the button checks.
                                selectedModelId = String.valueOf(modelIdList.get(position));
                                String selectedModelName = modelList.get(position);
                                System.out.println("Seçilen Model: " + selectedModelName + " | ID: " + selectedModelId);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });
                } else {
                    System.out.println("Request failed with code: " + response.code());
                }
            }
            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable throwable) {
                System.out.println("Request failed: " + throwable.getMessage());
            }
        });
    }

}
