/*
 * Runs a country picker tied to a given EditText. Tapping the EditText clears the search box and
 * opens the dialog, and typing in the search box filters the list. Tapping a row writes the
 * country name into the EditText, stores the choice, calls OnSelectedChange and closes the dialog.
 * The list passed to the constructor is never changed; each filter pass hands the adapter a new
 * list. setCountriesModel preselects a country by name without opening the dialog or calling the
 * callback.
 */
package com.mitavan.beto_mobil.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.mitavan.beto_mobil.model.CountriesModel;
import com.mitavan.beto_mobil.uti.Function;

import java.util.ArrayList;

public class UlkeListDialog {
    Dialog dialog;
    ArrayList<CountriesModel> ulkeler;
    EditText editText;
    Context context;
    OnSelectedChange onSelectedChange;
    UlkeListArrayAdapter ulkeListArrayAdapter;
    EditText UlkeAraEditText;
    CountriesModel countriesModel;
    public UlkeListDialog(ArrayList<CountriesModel> ulkeler, EditText editText, Context context , OnSelectedChange onSelectedChange) {
        this.ulkeler = ulkeler;
        this.editText = editText;
        this.context = context;
        this.onSelectedChange = onSelectedChange;
        

        // The dialog is built once in the constructor and reused on every later show().
        dialog = new Dialog(context, R.style.DocumendSendDialog);
        dialog.setContentView(R.layout.ulke_list_dialog);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            int margin = 15;
            int marginInPixels = (int) (margin * context.getResources().getDisplayMetrics().density + 0.5f);
            // The width is the screen width minus a 15 dp margin on each side, converted with the
            // same rounding as 15 × density + 0.5.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2);
            window.setAttributes(layoutParams);
        }

        RecyclerView recyclerView = dialog.findViewById(R.id.ulkeListRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        ulkeListArrayAdapter = new UlkeListArrayAdapter(ulkeler, context, new UlkeListArrayAdapter.UlkeListInterface() {
            @Override
            public void UlkeSec(CountriesModel countries) {
                editText.setText(countries.getCountry_name());
                countriesModel = countries;
                // The choice is stored before the callback runs, so a listener that calls
                // GetSelecitItem inside onChange gets the new country.
                onSelectedChange.onChange(countriesModel);
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(ulkeListArrayAdapter);
// EditText'i bulun ve TextWatcher ekleyin
        UlkeAraEditText = dialog.findViewById(R.id.UlkeAraEditText);
        UlkeAraEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Gerekli değil
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // EditText'te değişiklik olduğunda çağrılır
                ArrayList<CountriesModel> ulkelerFiltered = new ArrayList<>();
                // Each keystroke filters the full ulkeler list, not the previous result, so
                // deleting characters brings entries back.
                for (CountriesModel ulke : ulkeler) {
                    // Both the name and the search text are lowercased and passed through
                    // Function.normalizeText before the substring test, so matching does not
                    // depend on letter case.
                    String ulkeAdi = Function.normalizeText(ulke.getCountry_name().toLowerCase());
                    String searchText = Function.normalizeText(s.toString().toLowerCase());
                    if (ulkeAdi.contains(searchText)) {
                        ulkelerFiltered.add(ulke);
                    }
                }

                // Yeni listeyi kullanarak adaptörü güncelle
                ulkeListArrayAdapter.setUlkeler(ulkelerFiltered); // Burada verileri güncellemek gerekli
                recyclerView.setAdapter(ulkeListArrayAdapter);
                ulkeListArrayAdapter.notifyDataSetChanged(); // Adaptörü güncelle
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Gerekli değil
            }
        });
        editText.setOnClickListener((View.OnClickListener) v -> {
            // Clearing the search box fires onTextChanged, which rebuilds the list from the
            // cleared text before the dialog appears.
            UlkeAraEditText.setText("");

            show();
        });

    }

    /**
     * Returns the country last picked in the dialog or set by setCountriesModel, and null before
     * either has happened.
     */
    public CountriesModel GetSelecitItem() {
        return this.countriesModel;
    }

    /**
     * Compares names with equals after Function.normalizeText but without lowercasing, unlike the
     * filter. The first match is written into the EditText and stored, and no callback runs. If
     * nothing matches, the earlier selection and text stay as they were.
     */
    public void setCountriesModel(String UlkeAdi) {
        for (int i = 0; i < ulkeler.size(); i++) {
            String ulke = Function.normalizeText(ulkeler.get(i).getCountry_name());
            String ulkeAdi = Function.normalizeText(UlkeAdi);
            if(ulke.equals(ulkeAdi))
            {
                editText.setText(ulkeler.get(i).getCountry_name());
                countriesModel = ulkeler.get(i);
                break;
            }
        }
    }

    public void show(){
        // The guard avoids calling show() on a dialog that is already open, for example after a
        // repeated tap on the EditText.
        if(!dialog.isShowing())
            dialog.show();
    }

    public interface OnSelectedChange{
        void onChange(CountriesModel countriesModel);
    }
}
