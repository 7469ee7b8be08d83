/*
 * Shows a full-screen dialog listing past rental contracts that the server returns for the given
 * Gsm value. The constructor builds the dialog, the list layout and the close button once. Show
 * sends the GecmisKontratGetir request with the user's bearer token and opens the dialog without
 * waiting for the reply. The list is filled only when the asynchronous response arrives, each time
 * with a new AracTeslimAlListAdapter. Errors show a short toast and leave the dialog open.
 */
package com.mitavan.beto_mobil.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.teslimal.AracTeslimAlListAdapter;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.AracTeslimAlModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GecmisKiralamaDialog {

    Context context;
    SabitParametreler sabitParametreler;
    Dialog dialog;
    Gson gson = new GsonBuilder().setLenient().create();
    /**
     * Retrofit consults converter factories in the order they were added, so the lenient Gson
     * instance is the one that parses responses.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    RecyclerView recyclerView;

    public GecmisKiralamaDialog(Context context, SabitParametreler sabitParametreler) {
        this.context = context;
        this.sabitParametreler = sabitParametreler;
        dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.gecmis_kontrat_dialog);

        // After the content view is set, the window attributes are copied and widened so that the
        // dialog fills the screen. A null window keeps the style's size.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        dialog.findViewById(R.id.btn_kapat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dismiss();
            }
        });
    }

    public void Show(String Gsm) {
        // enqueue returns immediately and its callback runs later on the main thread, so
        // dialog.show() below always runs first. Until the new response arrives, the list still
        // shows any adapter left from an earlier Show.
        Call<ArrayList<AracTeslimAlModel>> call = api.GecmisKontratGetir("Bearer " + sabitParametreler.getUser().getToken(), Gsm);
        call.enqueue(new Callback<ArrayList<AracTeslimAlModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AracTeslimAlModel>> call, Response<ArrayList<AracTeslimAlModel>> response) {
                if (response.isSuccessful()) {
                    // A new adapter is built for every successful response, so each Show replaces
                    // the rows instead of adding to them.
                    AracTeslimAlListAdapter aracTeslimAlListAdapter = new AracTeslimAlListAdapter(response.body(), new AracTeslimAlListAdapter.SelectTeslimAlKontrat() {
                        @Override
                        public void selectTeslimAlKontrat(AracTeslimAlModel aracTeslimAlModel) {
                        }
                    }, context);
                    recyclerView.setAdapter(aracTeslimAlListAdapter);
                    // Turns off nested scrolling so that the list does not coordinate its scroll
                    // with an enclosing scrolling parent.
                    recyclerView.setNestedScrollingEnabled(false);
                } else {
                    // Non-2xx replies here and transport failures in onFailure show the same short
                    // message, and the dialog stays open.
                    Toast.makeText(context, "İşlem Sırasında Bir Hata Oluştu", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AracTeslimAlModel>> call, Throwable t) {
                Toast.makeText(context, "İşlem Sırasında Bir Hata Oluştu", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    public void Dismiss() {
        dialog.dismiss();
    }


}
