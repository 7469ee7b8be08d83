/*
 * Builds a full-screen dialog that fetches the extra-service list for a given day count and
 * reservation flag, then shows it in a RecyclerView through EkhizmetDialogAdapter in read-only
 * mode. The request is queued in the constructor, so the list can arrive before or after Show is
 * called. The caller's interface goes to the adapter, which calls it when a row is tapped. The
 * close button calls Dismiss.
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
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.ExtraList;
import com.mitavan.beto_mobil.model.SabitParametreler;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EkHizmetDialog {
    Dialog dialog;
    Context context;
    EkhizmetDiologInterface ekhizmetDiologInterface;
    int Gun;
    Api api;

    Retrofit retrofit;

    SabitParametreler sabitParametreler;

    public EkHizmetDialog(Context context, SabitParametreler sabitParametreler, Api api, EkhizmetDiologInterface ekhizmetDiologInterface, int Gun,boolean IsRezervasyon) {

        this.context = context;
        this.sabitParametreler = sabitParametreler;
        this.api = api;
        this.ekhizmetDiologInterface = ekhizmetDiologInterface;
        this.Gun = Gun;
        // The dialog is inflated here, so findViewById in the response callback and for the close
        // button can find the layout's views.
        dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.ek_hizmet_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // The current window attributes are copied first, so that only width and height
            // change; MATCH_PARENT on both makes the dialog fill the screen.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);

        }
        // The token is sent as a Bearer header and the day count as a string. IsRezervasyon is
        // used only for this request and is not stored.
        Call<ArrayList<ExtraList>> call = api.ExtraList("Bearer " + sabitParametreler.getUser().getToken(), String.valueOf(Gun), IsRezervasyon);
        call.enqueue(new Callback<ArrayList<ExtraList>>() {
            @Override
            public void onResponse(Call<ArrayList<ExtraList>> call, Response<ArrayList<ExtraList>> response) {
                // In Retrofit, non-2xx responses still arrive here, so they leave the list empty
                // with no message. Only network or conversion failures reach onFailure.
                if (response.isSuccessful()) {
                    // Passing false puts the adapter in read-only mode: rows show the unit price,
                    // and the quantity and delete controls are hidden.
                    EkhizmetDialogAdapter ekhizmetDialogAdapter = new EkhizmetDialogAdapter(context, response.body(), ekhizmetDiologInterface, false,Gun);
                    RecyclerView recyclerViewEkmasraf = dialog.findViewById(R.id.recyclerViewEkHizmet);
                    recyclerViewEkmasraf.setLayoutManager(new LinearLayoutManager(context));
                    recyclerViewEkmasraf.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                    recyclerViewEkmasraf.setAdapter(ekhizmetDialogAdapter);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ExtraList>> call, Throwable t) {
                Toast.makeText(context, R.string.ekhizmet_listesini_ekerken_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
            }
        });
        dialog.findViewById(R.id.btn_kapat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dismiss();

            }
        });

    }

    public void Show() {
        dialog.show();
    }

    public void Dismiss() {
        dialog.dismiss();
    }

    /**
     * The owner implements this. selectEkhizmet receives a tapped row's entry, and EkhizmetHesapla
     * is called after a quantity change or a deletion in the adapter.
     */
    public interface EkhizmetDiologInterface {
        void selectEkhizmet(ExtraList extraList);

        void EkhizmetHesapla();
    }

}
