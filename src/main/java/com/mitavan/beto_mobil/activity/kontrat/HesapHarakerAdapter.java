/*
 * Shows a list of account movements in a RecyclerView, one hesap_haraket_item row per map. Each
 * row joins date with time and operation name with operation, and shows the description, POS type
 * and balance. The adapter keeps the caller's list reference, so list changes need the matching
 * notify call.
 */
package com.mitavan.beto_mobil.activity.kontrat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;

import java.util.List;
import java.util.Map;

public class HesapHarakerAdapter extends RecyclerView.Adapter<HesapHarakerAdapter.ViewHolder> {
    /**
     * Every map must hold non-null TARIH, SAAT, ISLEMADI, ISLEM, ACIKLAMA, POS_TURU and BAKIYE
     * values, since binding calls toString on each.
     */
    List<Map<String, Object>> hesapHareketList;

     /**
      * Looks up the five TextViews once per inflated row, so binding does not repeat findViewById.
      */
     public class ViewHolder extends RecyclerView.ViewHolder {
          TextView txtTarihSaat;
          TextView txtIslemAdi;
          TextView txtAciklama;
          TextView txtPosTuru;
          TextView txtBakiye;

         public ViewHolder(@NonNull View itemView) {
             super(itemView);
             txtTarihSaat = itemView.findViewById(R.id.txtTarihSaat);
             txtIslemAdi = itemView.findViewById(R.id.txtIslemAdi);
             txtAciklama = itemView.findViewById(R.id.txtAciklama);
             txtPosTuru = itemView.findViewById(R.id.txtPosTuru);
             txtBakiye = itemView.findViewById(R.id.txtBakiye);
         }
     }
    public HesapHarakerAdapter(List<Map<String, Object>> hesapHareketList) {
        this.hesapHareketList = hesapHareketList;
    }

    @NonNull
    @Override
    public HesapHarakerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hesap_haraket_item, parent, false);
        return new HesapHarakerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HesapHarakerAdapter.ViewHolder holder, int position) {
        Map<String, Object> hesapharaket = hesapHareketList.get(position);
        holder.txtTarihSaat.setText(hesapharaket.get("TARIH").toString()+" "+hesapharaket.get("SAAT").toString());
        holder.txtIslemAdi.setText(hesapharaket.get("ISLEMADI").toString()+" "+hesapharaket.get("ISLEM").toString());
        holder.txtAciklama.setText(hesapharaket.get("ACIKLAMA").toString());
        holder.txtPosTuru.setText(hesapharaket.get("POS_TURU").toString());
        // Every "-" is removed and "₺ " is added in front, so "-150.00" shows as "₺ 150.00" and
        // the sign is not displayed.
        holder.txtBakiye.setText("₺ " +hesapharaket.get("BAKIYE").toString().replace("-",""));
    }

    @Override
    public int getItemCount() {
        return hesapHareketList.size();
    }
}
