/*
 * RecyclerView adapter that shows the contract number and plate from each row map in a list. A tap
 * on a row passes that row's map to the listener's senkronizeClick.
 */
package com.mitavan.beto_mobil.activity.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;

import java.util.HashMap;
import java.util.List;

public class SenkronizeAdapter extends RecyclerView.Adapter<SenkronizeAdapter.ViewHolder> {
    /**
     * Of these two methods, only senkronizeClick is called by this adapter.
     */
    public interface SenkronizeListener {
        void onSenkronizeClick(HashMap<String,String> item);
        void senkronizeClick(HashMap<String,String> item);
    }


    List<HashMap<String,String>> liste;
    SenkronizeListener senkronizeListener;

    public SenkronizeAdapter(List<HashMap<String,String>> liste, SenkronizeListener senkronizeListener) {
        this.liste = liste;
        this.senkronizeListener = senkronizeListener;
    }

    /**
     * Only replaces the reference, without notifying the view. The caller must call a notify
     * method afterwards, and holders created earlier still read from the list they were given in
     * their constructor.
     */
    public void setListe(List<HashMap<String,String>> liste) {
        this.liste = liste;
    }

    @Override
    public SenkronizeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.servir_upload_item, parent, false);
        // Each holder receives the list that is current at creation time and uses it in its click
        // handler to look up the tapped row.
        return new SenkronizeAdapter.ViewHolder(view, liste, senkronizeListener);

    }

    @Override
    public void onBindViewHolder(SenkronizeAdapter.ViewHolder holder, int position) {
        // The keys KontratNo and Plaka must exist in each map; a missing key gives null, which
        // setText shows as empty text.
        HashMap<String,String> item = liste.get(position);
        // Veriyi ViewHolder'daki view'lara atayın
        holder.KontratNo.setText(item.get("KontratNo"));
        holder.Plaka.setText(item.get("Plaka"));

    }

    @Override
    public int getItemCount() {
        return liste.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView KontratNo,Plaka;

        public ViewHolder(View itemView, List<HashMap<String,String>> liste,SenkronizeListener senkronizeListener) {
            super(itemView);
            this.KontratNo = itemView.findViewById(R.id.KontratNo);
            this.Plaka = itemView.findViewById(R.id.Plaka);
            itemView.setOnClickListener(v -> {
                // NO_POSITION is returned while the item is being removed or before layout
                // finishes, so such taps are ignored instead of indexing out of range.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    senkronizeListener.senkronizeClick(liste.get(pos));
                }
            });
        }
    }
}
