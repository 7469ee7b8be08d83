/*
 * Shows vehicle availability rows in a RecyclerView: class details, total and available counts,
 * prices and an occupancy percentage. Price sections are hidden when their values are not
 * positive. The reserve button turns red or green from the available count. Reserve taps reach
 * rezervasyonMusaitlikInterface only while vehicles are available, and inspect taps always reach
 * it. setList only replaces the reference, so the caller must notify the adapter afterwards.
 */
package com.mitavan.beto_mobil.activity.reservation;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.RezervasyonMusaitlikModel;

import java.util.ArrayList;

public class RezervasyonMusaitlikAdapter extends RecyclerView.Adapter<RezervasyonMusaitlikAdapter.ItemViewHolder> {

    /**
     * Read by position in onBindViewHolder and sized in getItemCount, so it must be non-null while
     * attached.
     */
    ArrayList<RezervasyonMusaitlikModel> list;
    rezervasyonMusaitlikInterface musaitlikInterface;


    public void setList(ArrayList<RezervasyonMusaitlikModel> list) {
        this.list = list;
    }

    public RezervasyonMusaitlikAdapter(ArrayList<RezervasyonMusaitlikModel> list, rezervasyonMusaitlikInterface musaitlikInterface) {
        this.list = list;
        this.musaitlikInterface = musaitlikInterface;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rezervasyon_musaitlik, parent, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        RezervasyonMusaitlikModel item = list.get(position);

        holder.txtAracGrubu.setText(item.getARAC_GRUBU());
        holder.txtSinif.setText(item.getSINIFI());
        holder.txtToplamArac.setText(String.valueOf(item.getTOPLAM_ARAC_SAYISI()));
        holder.txtMusaitArac.setText(String.valueOf(item.getMUSAIT_SAYI()));
        holder.txtSinifBaslik.setText(item.getSINIF_BASLIK());
        holder.txtSipp.setText(item.getSIPP());
        // String.format uses the device's default locale. 1500.0 shows as "1500.00 TL" under an
        // English locale and as "1500,00 TL" under a Turkish one.
        holder.txtFiyat.setText(String.format("%.2f TL", item.getFIELDVALUE_TL()));
        holder.txtOnerilenFiyat.setText(String.format("%.2f TL", item.getONERI_FIYAT()));
        // A null occupancy shows "% 0". Otherwise every ".00" is removed, so "75.00" becomes "%
        // 75", while "75.50" stays "% 75.50".
        holder.Dolukk.setText("% " + ((item.getDOLULUK() == null) ? "0" : item.getDOLULUK().replace(".00", "")));

        // Each of the two price rows hides on its own, and their shared container hides only when
        // both are zero or less. With price 0 and suggested price 1200, only the first row is
        // hidden.
        if (item.getFIELDVALUE_TL() <= 0) holder.fiyatLayout.setVisibility(View.GONE);
        else holder.fiyatLayout.setVisibility(View.VISIBLE);
        if (item.getONERI_FIYAT() <= 0) holder.onerilenFiyatLayout.setVisibility(View.GONE);
        else holder.onerilenFiyatLayout.setVisibility(View.VISIBLE);
        if (item.getFIELDVALUE_TL() <= 0 && item.getONERI_FIYAT() <= 0)
            holder.fiyatOnerilenFiyatLayout.setVisibility(View.GONE);
        else
            holder.fiyatOnerilenFiyatLayout.setVisibility(View.VISIBLE);

        // Set on every bind because recycled holders keep the tint of their previous row.
        if (item.getMUSAIT_SAYI() <= 0) {
            holder.RezervasyonAlBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ed3e3e")));
        } else {
            holder.RezervasyonAlBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2B8E55")));
        }

        holder.RezervasyonAlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays clickable when nothing is available, but the tap ends here, so
                // onClick only ever gets items with at least one available vehicle.
                if (item.getMUSAIT_SAYI() <= 0) {
                    return;
                }
                musaitlikInterface.onClick(item);
            }
        });

        holder.InceleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inspect is forwarded whatever the availability, unlike the reserve button.
                musaitlikInterface.Incelle(item);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implemented by the host screen, which receives the bound row's model for each action.
     */
    public interface rezervasyonMusaitlikInterface {
        void onClick(RezervasyonMusaitlikModel item);

        void Incelle(RezervasyonMusaitlikModel item);
    }

    /**
     * Finds every child view once when the holder is created; binds then only update contents,
     * visibility and tint.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtAracGrubu;
        TextView txtSinif;
        TextView txtSinifBaslik;
        TextView txtSipp;
        TextView txtToplamArac;
        TextView txtMusaitArac;
        TextView txtFiyat;
        TextView txtOnerilenFiyat;
        Button RezervasyonAlBtn;
        Button InceleBtn;
        LinearLayout fiyatLayout, onerilenFiyatLayout, fiyatOnerilenFiyatLayout;
        TextView Dolukk;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            txtAracGrubu = itemView.findViewById(R.id.txtAracGrubu);
            txtSinif = itemView.findViewById(R.id.txtSinif);
            txtSinifBaslik = itemView.findViewById(R.id.txtSinifBaslik);
            txtSipp = itemView.findViewById(R.id.txtSipp);
            txtToplamArac = itemView.findViewById(R.id.txtToplamArac);
            txtMusaitArac = itemView.findViewById(R.id.txtMusaitArac);
            txtFiyat = itemView.findViewById(R.id.txtFiyat);
            txtOnerilenFiyat = itemView.findViewById(R.id.txtOnerilenFiyat);
            RezervasyonAlBtn = itemView.findViewById(R.id.RezervasyonAlBtn);
            InceleBtn = itemView.findViewById(R.id.InceleBtn);
            fiyatLayout = itemView.findViewById(R.id.fiyatLayout);
            onerilenFiyatLayout = itemView.findViewById(R.id.onerilenFiyatLayout);
            fiyatOnerilenFiyatLayout = itemView.findViewById(R.id.fiyatOnerilenFiyatLayout);
            Dolukk = itemView.findViewById(R.id.Dolukk);

        }
    }

}
