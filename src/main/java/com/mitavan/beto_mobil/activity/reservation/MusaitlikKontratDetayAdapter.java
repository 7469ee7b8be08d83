/*
 * Binds each KontratMusaitlikDetay in the list given at construction to an item_musaitlik_kontrat
 * row, as labelled strings built from the record's getters. MusaitlikDetayactivity creates one of
 * these for each response, passing that response's list. The adapter reads that list directly for
 * both its size and its items, so the list must not be null.
 */
package com.mitavan.beto_mobil.activity.reservation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.KontratMusaitlikDetay;

import java.util.List;

public class MusaitlikKontratDetayAdapter extends RecyclerView.Adapter<MusaitlikKontratDetayAdapter.ViewHolder> {

    private List<KontratMusaitlikDetay> kontratList;

    public MusaitlikKontratDetayAdapter(List<KontratMusaitlikDetay> list) {
        this.kontratList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_musaitlik_kontrat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KontratMusaitlikDetay kontrat = kontratList.get(position);
        holder.txtAdSoyad.setText(kontrat.getADISOYADI());
        holder.txtPlaka.setText("Plaka: " + kontrat.getPLAKA());
        // The start text joins CIKIS_TARIH and CIKIS_SAAT, and the end text joins UZATMATARIH and
        // UZATMASAAT, each with one space. String concatenation writes a null part as the text
        // "null".
        String basTarihSaat = kontrat.getCIKIS_TARIH() + " " + kontrat.getCIKIS_SAAT();
        String bitTarihSaat = kontrat.getUZATMATARIH() + " " + kontrat.getUZATMASAAT();
        holder.txtCikis.setText("Başlangıç: " + basTarihSaat);
        holder.txtUzatma.setText( "Bitiş: " + bitTarihSaat);
        // The replace trims the fraction from a whole day count: if Toplamgun is the double 5.0,
        // String.valueOf gives "5.0" and the row reads "Toplam Gün: 5".
        holder.txtGun.setText("Toplam Gün: " + String.valueOf(kontrat.getToplamgun()).replace(".0",""));
    }

    @Override
    public int getItemCount() {
        return kontratList.size();
    }

    /**
     * Looks up the five TextViews once for each inflated row, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtAdSoyad;
        TextView txtPlaka;
        TextView txtCikis;
        TextView txtUzatma;
        TextView txtGun;

        public ViewHolder(View itemView) {
            super(itemView);
            txtAdSoyad = itemView.findViewById(R.id.txtAdSoyad);
            txtPlaka = itemView.findViewById(R.id.txtPlaka);
            txtCikis = itemView.findViewById(R.id.txtCikis);
            txtUzatma = itemView.findViewById(R.id.txtUzatma);
            txtGun = itemView.findViewById(R.id.txtGun);
        }
    }
}
