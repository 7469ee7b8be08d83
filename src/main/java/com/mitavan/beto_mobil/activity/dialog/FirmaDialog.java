/*
 * Shows a full-screen dialog where the user types a firm name and picks one from server results.
 * The constructor builds the dialog, list and close button once. show stores the broker flag,
 * opens the dialog and attaches a search watcher. Each change that leaves three or more trimmed
 * characters sends a FirmaListe request with the user's bearer token, and only the response to the
 * latest request fills the adapter. A tapped row goes to the caller's interface together with the
 * broker flag from the latest show call.
 */
package com.mitavan.beto_mobil.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.model.FirmaListModel;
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

public class FirmaDialog {

    public interface FirmaDialogInterface {
        /**
         * Receives the tapped firm and the isBroker value the field holds at the moment of the
         * tap.
         */
        void onFirmaSelected(FirmaListModel firma, boolean isBroker);
    }

    Context context;
    SabitParametreler sabitParametreler;
    Dialog dialog;
    Gson gson = new GsonBuilder().setLenient().create();
    /**
     * Retrofit consults converter factories in the order they were added, and the lenient Gson
     * factory comes first, so responses are parsed with lenient Gson rules.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    RecyclerView recyclerView;
    EditText search;
    ArrayList<FirmaListModel> firmaListModels;
    boolean isBroker;
    TextWatcher searchWatcher;
    /**
     * Holds the most recently sent search request. Responses from any other call are ignored, and
     * the field is set to null when the search box is emptied.
     */
    Call<ArrayList<FirmaListModel>> currentCall;

    FirmaDialogInterface firmaDialogInterface;

    FirmaDialogAdapter firmaDialogAdapter;

    public FirmaDialog(Context context, SabitParametreler sabitParametreler, FirmaDialogInterface firmaDialogInterface) {
        this.context = context;
        this.sabitParametreler = sabitParametreler;
        this.firmaDialogInterface = firmaDialogInterface;
        dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.firma_dialog_layout);

        // Attributes are copied and widened after setContentView so that the dialog fills the
        // screen in both directions. A null window keeps the size set by the style.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        recyclerView = dialog.findViewById(R.id.recyclerView);
        search = dialog.findViewById(R.id.search);


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // The adapter starts with a null list, which it counts as zero rows. It is attached to the
        // RecyclerView only when the search is cleared or results arrive. The callback reads the
        // isBroker field when a row is tapped, not when the adapter is built.
        firmaDialogAdapter = new FirmaDialogAdapter(null, new FirmaDialogAdapter.FirmaDialogInterface() {
            @Override
            public void onFirmaSelected(FirmaListModel firma) {
                firmaDialogInterface.onFirmaSelected(firma, isBroker);
            }
        });

        dialog.findViewById(R.id.btn_kapat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dismiss();
            }
        });
    }

    public void show(boolean isBroker) {
        this.isBroker = isBroker;
        dialog.show();

        // Removing the previous watcher first leaves a single search watcher on the field, however
        // many times show is called.
        search.removeTextChangedListener(searchWatcher);
        search.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The trimmed text decides the action: empty clears the list, one or two
                // characters do nothing, and three or more send a request. Example: "  ab " trims
                // to "ab" and is ignored, while "abc" is searched.
                String Text = search.getText().toString().trim();
                if (Text.length() == 0) {
                    firmaListModels = new ArrayList<>();
                    firmaDialogAdapter.setFirmaList(firmaListModels);
                    recyclerView.setAdapter(firmaDialogAdapter);
                    firmaDialogAdapter.notifyDataSetChanged();
                    // Clearing currentCall makes any response still in flight fail the identity
                    // check below, so old results cannot refill the emptied list.
                    currentCall = null;
                    return;
                } else if (Text.length() > 2) {
                } else {
                    return;
                }

                Call<ArrayList<FirmaListModel>> call = api.FirmaListe("Bearer " + sabitParametreler.getUser().getToken(), Text, FirmaDialog.this.isBroker);
                currentCall = call;
                call.enqueue(new Callback<ArrayList<FirmaListModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<FirmaListModel>> call, Response<ArrayList<FirmaListModel>> response) {
                        // Drops stale responses. Typing "abc" then "abcd" sends calls A and B, and
                        // currentCall becomes B. If A answers after that, its response is
                        // discarded.
                        if (call != currentCall) {
                            return;
                        }
                        // Retrofit on Android delivers callbacks on the main thread, so the views
                        // can be updated here. An unsuccessful response or a null body leaves the
                        // previous list on screen.
                        if (response.isSuccessful() && response.body() != null) {
                            firmaListModels = response.body();
                            firmaDialogAdapter.setFirmaList(firmaListModels);
                            recyclerView.setAdapter(firmaDialogAdapter);
                            firmaDialogAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<FirmaListModel>> call, Throwable t) {

                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void Dismiss() {
        dialog.dismiss();
    }
}
