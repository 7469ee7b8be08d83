/*
 * Binds each UcretsizMusaitlikDetay in the list given at construction to an
 * item_musaitlik_ucretsiz_arac row of five labelled TextViews. MusaitlikDetayactivity creates one
 * for each response, using the list that response returns. The adapter uses that list directly for
 * its count and for each bound item, so it must not be null.
 */
package com.mitavan.beto_mobil.activity.reservation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.UcretsizMusaitlikDetay;

import java.util.List;

public class MusaitlikUcretsizAracDetayAdapter extends RecyclerView.Adapter<MusaitlikUcretsizAracDetayAdapter.ViewHolder> {

    private List<UcretsizMusaitlikDetay> list;

    public MusaitlikUcretsizAracDetayAdapter(List<UcretsizMusaitlikDetay> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_musaitlik_ucretsiz_arac, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UcretsizMusaitlikDetay model = list.get(position);
        // Every label is a fixed prefix joined to a getter's value, so a null value shows as the
        // text "null".
        holder.txtPlaka.setText("Plaka: " + model.getPLAKA());

        // The start and expected texts each join a date and a time with one space; date D and time
        // T read "Çıkış: D T".
        String cikisTarihSaat = model.getCIKIS_TARIH() + " " + model.getCIKIS_SAAT();
        String beklenenTarihSaat = model.getBEKLENEN_TARIH() + " " + model.getBEKLENEN_SAAT();

        holder.txtCikis.setText("Çıkış: " + cikisTarihSaat);
        holder.txtBeklenen.setText("Beklenen: " + beklenenTarihSaat);
        // SEBEP and ACIKLAMA are shown unchanged after their prefixes, with no trimming or length
        // limit.
        holder.txtSebep.setText("Sebep: " + model.getSEBEP());
        holder.txtAciklama.setText("Açıklama: " + model.getACIKLAMA());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the five TextViews once for each inflated row, so onBindViewHolder only sets their
     * text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtPlaka;
        TextView txtCikis;
        TextView txtBeklenen;
        TextView txtSebep;
        TextView txtAciklama;

        public ViewHolder(View itemView) {
            super(itemView);
            txtPlaka = itemView.findViewById(R.id.txtPlaka);
            txtCikis = itemView.findViewById(R.id.txtCikis);
            txtBeklenen = itemView.findViewById(R.id.txtBeklenen);
            txtSebep = itemView.findViewById(R.id.txtSebep);
            txtAciklama = itemView.findViewById(R.id.txtAciklama);
        }
    }
}
