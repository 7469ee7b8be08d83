/*
 * Feeds CountriesModel entries to a Spinner through two layouts. The closed spinner shows only the
 * phone code, and the open list shows the code followed by the country name. Both views reuse
 * convertView when one is given and show empty text for a null item.
 */
package com.mitavan.beto_mobil.activity.sozlesmeler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.CountriesModel;

import java.util.ArrayList;

/**
 * Alan kodu spinner'ı: kapalıyken telefon kodunu, açılır listede kod ve ülke adını gösterir.
 * Sıra verilen listeyle aynıdır.
 */
public class CountryAdapter extends ArrayAdapter<CountriesModel> {
    private final Context context;

    public CountryAdapter(Context context, ArrayList<CountriesModel> countries) {
        // The base ArrayAdapter receives the same list and closed-state layout, so getItem and
        // getCount follow the caller's list.
        super(context, R.layout.spinner_item, countries);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.spinner_text);
        CountriesModel country = getItem(position);
        textView.setText(country == null ? "" : country.getPhone_code());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.spinner_text);
        CountriesModel country = getItem(position);
        // Two spaces separate code and name: a code "+90" with the name "Türkiye" renders as "+90
        // Türkiye".
        textView.setText(country == null ? "" : country.getPhone_code() + "  " + country.getCountry_name());
        return convertView;
    }
}
