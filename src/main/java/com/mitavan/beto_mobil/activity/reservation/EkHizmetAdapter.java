/*
 * Binds each EkstraList in the list given at construction to a row inflated from
 * ekmasraf_dialog_item_view, filling the three TextViews that ViewHoldr holds. Both the row count
 * and each bound item come straight from that list, so it must not be null, and later changes to
 * it show only after the adapter is notified.
 */
package com.mitavan.beto_mobil.activity.reservation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.EkstraList;

import java.util.ArrayList;

public class EkHizmetAdapter  extends RecyclerView.Adapter<EkHizmetAdapter.ViewHoldr> {
    /**
     * The list the adapter reads on every bind and count; the constructor stores the caller's
     * reference as is.
     */
    ArrayList<EkstraList> ekstraLists;
    public EkHizmetAdapter(ArrayList<EkstraList> ekstraLists) {
        this.ekstraLists=ekstraLists;
    }

    @NonNull
    @Override
    public ViewHoldr onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ekmasraf_dialog_item_view, parent, false);
        return new EkHizmetAdapter.ViewHoldr(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHoldr holder, int position) {
        EkstraList ekstra=ekstraLists.get(position);
        holder.MasrafAdi.setText(ekstra.getMASRAFADI());
        holder.Miktar.setText(String.valueOf(ekstra.getMIKTAR()));
        // A TUTAR of exactly 0.0 falls back to KDVLITUTAR. With TUTAR 0.0 and KDVLITUTAR 118.0 the
        // cell reads "118.0"; with TUTAR 100.0 it reads "100.0" whatever KDVLITUTAR holds.
        if (ekstra.getTUTAR()!=0.0){
            holder.Tutar.setText(String.valueOf(ekstra.getTUTAR()));
        }
        else {
            holder.Tutar.setText(String.valueOf(ekstra.getKDVLITUTAR()));
        }
    }

    @Override
    public int getItemCount() {
        return ekstraLists.size();
    }

    public class ViewHoldr extends RecyclerView.ViewHolder {

        TextView MasrafAdi,Miktar,Tutar;
        public ViewHoldr(View itemView)
        {
            super(itemView);

            MasrafAdi=itemView.findViewById(R.id.MasrafAdi);
            // A TextView only runs a marquee ellipsis while it is selected, so this is set once
            // for each holder.
            MasrafAdi.setSelected(true);
            Miktar=itemView.findViewById(R.id.Miktar);
            Tutar=itemView.findViewById(R.id.Tutar);
        }
    }
}
