/*
 * Shows countries in a RecyclerView, one row per entry with its name and phone code, and hands a
 * tapped row's country to the UlkeListInterface callback given to the constructor. The list can be
 * swapped through setUlkeler, which only replaces the reference, so the caller must notify the
 * adapter for the rows to change.
 */
package com.mitavan.beto_mobil.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.CountriesModel;

import java.util.ArrayList;

public class UlkeListArrayAdapter extends RecyclerView.Adapter<UlkeListArrayAdapter.ViewHolder>{

    Context context;
    ArrayList<CountriesModel> ulkeler;
    UlkeListInterface ulkeListInterface;
    public UlkeListArrayAdapter(ArrayList<CountriesModel> ulkeler, Context context,UlkeListInterface ulkeListInterface){
        this.ulkeler = ulkeler;
        this.context = context;
        this.ulkeListInterface = ulkeListInterface;
    }

    /**
     * The new list is used for counts and bindings only after the RecyclerView is told the data
     * changed; until then, rows drawn from the old list stay on screen.
     */
    public void setUlkeler(ArrayList<CountriesModel> arrayList) {
        this.ulkeler = arrayList;
    }
    // ViewHolder class
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView ulkeAdi;
        TextView ulkeTelKodu;

        public ViewHolder(View itemView) {
            super(itemView);

            ulkeTelKodu = itemView.findViewById(R.id.ulkeTelKodu);
            ulkeAdi = itemView.findViewById(R.id.ulkeAdi);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout
        View view = LayoutInflater.from(context).inflate(R.layout.ulke_list_item, parent, false);
        // Create and return the ViewHolder
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Bind data to the views
        holder.ulkeAdi.setText(ulkeler.get(position).getCountry_name());
        holder.ulkeTelKodu.setText(ulkeler.get(position).getPhone_code());
        // Select the country on click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is looked up in whatever list the field holds
                // at tap time, so the list must be swapped together with a rebind.
                ulkeListInterface.UlkeSec(ulkeler.get(position));

            }
        });
    }
    // Return the size of your dataset
    @Override
    public int getItemCount() {
        // The count follows the current list, so a filtered list shrinks the RecyclerView once it
        // is notified.
        return ulkeler.size();
    }

    public interface UlkeListInterface {
        void UlkeSec(CountriesModel countriesModel);
    }
}
