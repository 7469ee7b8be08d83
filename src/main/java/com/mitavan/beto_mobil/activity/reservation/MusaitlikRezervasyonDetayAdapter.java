/*
 * Binds each RezervasyonMusaitlikDetay in the list given at construction to an
 * item_musaitlik_rezervasyon row, writing labelled strings from the record's getters.
 * MusaitlikDetayactivity builds one for each response, from the list that response returns. Both
 * item count and bound items come straight from that list, which therefore must not be null.
 * Changes made to it later appear only once the adapter is notified.
 */
package com.mitavan.beto_mobil.activity.reservation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.RezervasyonMusaitlikDetay;

import java.util.List;

public class MusaitlikRezervasyonDetayAdapter extends RecyclerView.Adapter<MusaitlikRezervasyonDetayAdapter.ViewHolder> {

    private List<RezervasyonMusaitlikDetay> rezervasyonList;

    public MusaitlikRezervasyonDetayAdapter(List<RezervasyonMusaitlikDetay> list) {
        this.rezervasyonList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_musaitlik_rezervasyon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RezervasyonMusaitlikDetay rezervasyon = rezervasyonList.get(position);
        holder.txtAdSoyad.setText(rezervasyon.getADISOYADI());
        // String concatenation turns a null KAYNAK into "Kaynak: null" rather than failing.
        holder.txtKaynak.setText("Kaynak: " + rezervasyon.getKAYNAK());

        // Start and end each join a date and a time with one space, so date D and time T give
        // "Başlangıç: D T".
        String basTarihSaat = rezervasyon.getREZERVBASTARIH() + " " + rezervasyon.getBASSAAT();
        String bitTarihSaat = rezervasyon.getREZERVBITTARIH() + " " + rezervasyon.getBITSAAT();
        holder.txtBaslangic.setText("Başlangıç: " + basTarihSaat);
        holder.txtBitis.setText("Bitiş: " + bitTarihSaat);
        // GUN is appended with no formatting, unlike the trimmed day count in
        // MusaitlikKontratDetayAdapter. If GUN is a double, 3.0 reads "Toplam Gün: 3.0".
        holder.txtGun.setText("Toplam Gün: " + rezervasyon.getGUN());
    }

    @Override
    public int getItemCount() {
        return rezervasyonList.size();
    }

    /**
     * Looks up the five TextViews once for each inflated row and keeps them for every later bind
     * of that row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtAdSoyad;
        TextView txtKaynak;
        TextView txtBaslangic;
        TextView txtBitis;
        TextView txtGun;

        public ViewHolder(View itemView) {
            super(itemView);
            txtAdSoyad = itemView.findViewById(R.id.txtAdSoyad);
            txtKaynak = itemView.findViewById(R.id.txtKaynak);
            txtBaslangic = itemView.findViewById(R.id.txtBaslangic);
            txtBitis = itemView.findViewById(R.id.txtBitis);
            txtGun = itemView.findViewById(R.id.txtGun);
        }
    }
}
