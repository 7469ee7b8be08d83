/*
 * Binds a list of ExtraList entries to rows showing name, unit, quantity and a price with a
 * currency label. The islemler flag chooses the mode. When false, rows show the unit price with no
 * controls. When true, rows show a line total, let "ADET" rows change quantity, and let deletable
 * rows be removed. Each edit changes the shared list item in place, calls EkhizmetHesapla so the
 * owner can recompute, and then refreshes the rows. Tapping a row passes its current entry to
 * selectEkhizmet.
 */
package com.mitavan.beto_mobil.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.ExtraList;

import java.util.ArrayList;

public class EkhizmetDialogAdapter extends RecyclerView.Adapter<EkhizmetDialogAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so quantity edits and removals change the caller's list. setMasrafList
     * only swaps the reference and does not refresh the view.
     */
    ArrayList<ExtraList> masrafList;
    EkHizmetDialog.EkhizmetDiologInterface ekhizmetDiologInterface;
    boolean islemler=false;
    /**
     * Multiplier for entries flagged as daily when totals are shown.
     */
    int ToplamGun;

    public ArrayList<ExtraList> getMasrafList() {
        return masrafList;
    }

    public void setMasrafList(ArrayList<ExtraList> masrafList) {
        this.masrafList = masrafList;
    }

    public EkhizmetDialogAdapter(Context context, ArrayList<ExtraList> masrafList, EkHizmetDialog.EkhizmetDiologInterface ekhizmetDiologInterface, boolean islemler,int ToplamGun) {

        this.context = context;
        this.masrafList = masrafList;
        this.ekhizmetDiologInterface = ekhizmetDiologInterface;
        this.islemler = islemler;
        this.ToplamGun = ToplamGun;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ek_hizmet_recyclerview_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExtraList masraf = masrafList.get(position);
        holder.masrafAdi.setText(masraf.getMASRAFADI());
        holder.birim.setText(masraf.getBIRIM());
        holder.miktar.setText(String.valueOf(masraf.getMiktar()));
        // Any currency code other than the three cases keeps the TL label. EUR is shown as "EURO".
        String birimGosterge="TL";
        switch (masraf.getPARA_BIRIMI()){
            case "TL":
                birimGosterge="TL";
                break;
            case "USD":
                birimGosterge="USD";
                break;
            case "EUR":
                birimGosterge="EURO";
                break;
        }
        if(!islemler)
        {
            // Prices may use a comma decimal separator, so it is swapped for a dot before parsing.
            // For example, "12,5" parses to 12.5 and is shown as "12.50 TL". The output separator
            // follows the device locale.
            holder.birimFiyat.setText(String.format("%.2f",Double.parseDouble(masraf.getBIRIMFIYAT().replace(",","."))) + " "+birimGosterge);
        }
        else
        {
            double tutar = 0.0;
            // The daily flag is a string compared case-insensitively with "true".
            if(masraf.getGUNLUK().toLowerCase().equals("true"))
            {
                 // Example: price "10,00", ToplamGun 3, miktar 2 gives 10 × 3 × 2 = 60, shown as
                 // "60.00".
                 tutar=(Double.parseDouble(masraf.getBIRIMFIYAT().replace(",","."))*ToplamGun)*masraf.getMiktar();
            }
            else{
                tutar=Double.parseDouble(masraf.getBIRIMFIYAT().replace(",","."))*masraf.getMiktar();
            }
            String formattedTutar=String.format("%.2f",tutar);

            holder.birimFiyat.setText(formattedTutar + " "+birimGosterge);
        }


        // Decided on every bind, this overrides the visibility set in the ViewHolder constructor,
        // so recycled views stay correct. Quantity controls appear only for "ADET" units in edit
        // mode.
        if(masraf.getBIRIM().equals("ADET") && islemler)
        {
            holder.IslemlerLayout.setVisibility(View.VISIBLE);
        }
        else{
            holder.IslemlerLayout.setVisibility(View.GONE);
        }

        // The lambda captures this bind's entry and is replaced on each rebind. Decrementing stops
        // at 1.
        holder.btnAzalt.setOnClickListener(v -> {
            if (masraf.getMiktar() > 1) {
                masraf.setMiktar(masraf.getMiktar() - 1);
                if (ekhizmetDiologInterface!=null){
                    ekhizmetDiologInterface.EkhizmetHesapla();
                }
                // Redraws every row so the quantity text and the recomputed total both update.
                notifyDataSetChanged();
            }
        });
        holder.btnArttir.setOnClickListener(v -> {
            // Incrementing is capped at the entry's MAX_MIKTAR.
            if (masraf.getMiktar() < masraf.getMAX_MIKTAR()) {
                masraf.setMiktar(masraf.getMiktar() + 1);
                if (ekhizmetDiologInterface!=null){
                    ekhizmetDiologInterface.EkhizmetHesapla();
                }
                notifyDataSetChanged();
            }
        });
        holder.btnSil.setOnClickListener(v -> {
            // The live adapter position is read at click time, because earlier removals shift rows
            // after they were bound.
            int silPozisyon = holder.getAdapterPosition();
            // Taps are ignored on entries whose isDelete is false.
            if (silPozisyon != RecyclerView.NO_POSITION && masraf.isDelete()) {
                masrafList.remove(silPozisyon);
                notifyItemRemoved(silPozisyon);
                if (ekhizmetDiologInterface!=null){
                    ekhizmetDiologInterface.EkhizmetHesapla();
                }
                // Rebinds the rows from the removed position onward, so their listeners and text
                // match their new positions.
                notifyItemRangeChanged(silPozisyon,masrafList.size());
            }
        });

    }

    @Override
    public int getItemCount() {
        return masrafList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView masrafAdi;
        TextView birim;
        TextView birimFiyat;
        LinearLayout IslemlerLayout;
        TextView miktar;
        ImageButton btnAzalt;
        ImageButton btnArttir;
        ImageButton btnSil;

        public ViewHolder(View itemView) {
            super(itemView);
            masrafAdi = itemView.findViewById(R.id.masrafAdi);
            birim = itemView.findViewById(R.id.birim);
            birimFiyat = itemView.findViewById(R.id.birimFiyat);
            IslemlerLayout = itemView.findViewById(R.id.islemler);
            miktar = itemView.findViewById(R.id.miktar);
            btnAzalt = itemView.findViewById(R.id.btnAzalt);
            btnArttir = itemView.findViewById(R.id.btnArttir);
            btnSil =  itemView.findViewById(R.id.btnSil);
            // In read-only mode the delete button is INVISIBLE rather than GONE, so it keeps its
            // space in the row layout.
            if(islemler){
                IslemlerLayout.setVisibility(View.VISIBLE);
                btnSil.setVisibility(View.VISIBLE);
            }
            else{
                IslemlerLayout.setVisibility(View.GONE);
                btnSil.setVisibility(View.INVISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The NO_POSITION check skips taps on a row that is being removed, so get is
                    // never called with -1.
                    if (ekhizmetDiologInterface != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        ekhizmetDiologInterface.selectEkhizmet(masrafList.get(getAdapterPosition()));

                    }
                }
            });


        }

    }
}
