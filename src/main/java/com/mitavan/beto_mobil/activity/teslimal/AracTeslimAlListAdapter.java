/*
 * Shows rental contract records as rows in a RecyclerView and passes a tapped row's record to a
 * callback that the owning screen supplies. Each row shows a 1-based sequence number, the plate,
 * class, brand, contract number, customer name and phone. It also shows the pick-up date and time,
 * the extended return date and time, and a line with the day count, amount and currency label. The
 * list can be swapped through the setter, and click handling reads whichever list is current at
 * the moment of the tap.
 */
package com.mitavan.beto_mobil.activity.teslimal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.AracTeslimAlModel;

import java.util.ArrayList;

public class AracTeslimAlListAdapter  extends RecyclerView.Adapter<AracTeslimAlListAdapter.ViewHolder> {
    /**
     * Read by binding, item count and row clicks; the setter replaces the reference, so all three
     * follow the newest list.
     */
    ArrayList<AracTeslimAlModel> aracTeslimAlModels;
    /**
     * Receives the record of the tapped row, looked up by the holder's current adapter position.
     */
    SelectTeslimAlKontrat selectTeslimAlKontrat;
    /**
     * Used only to look up the localized "day" string for the amount line.
     */
    Context context;
    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards, as the search filter in TeslimAlListActivity does.
     */
    public void setAracTeslimAlModels(ArrayList<AracTeslimAlModel> aracTeslimAlModels) {
        this.aracTeslimAlModels = aracTeslimAlModels;
    }
    public AracTeslimAlListAdapter(ArrayList<AracTeslimAlModel> aracTeslimAlModels, SelectTeslimAlKontrat selectTeslimAlKontrat, Context context){
        this.selectTeslimAlKontrat = selectTeslimAlKontrat;
        this.aracTeslimAlModels = aracTeslimAlModels;
        this.context=context;
    }
    @NonNull
    @Override
    public AracTeslimAlListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        view= LayoutInflater.from(parent.getContext()).inflate(R.layout.arac_teslim_list_item,parent,false);
        return new AracTeslimAlListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AracTeslimAlListAdapter.ViewHolder holder, int position) {
        final AracTeslimAlModel aracTeslimEtListModel=aracTeslimAlModels.get(position);
        // Position is 0-based, so the first row shows "1".
        holder.siraNo.setText(String.valueOf(position+1));
        holder.Plaka.setText(aracTeslimEtListModel.getPLAKA());
        holder.Sinif.setText(aracTeslimEtListModel.getSINIFI());
        holder.Marka.setText(aracTeslimEtListModel.getMARKA());
        holder.KontratNo.setText(aracTeslimEtListModel.getKONTRATNO());
        holder.AdıSoyadi.setText(aracTeslimEtListModel.getADISOYADI());
        holder.Telefon.setText(aracTeslimEtListModel.getCEPTEL());
        holder.AlisTarihi.setText(aracTeslimEtListModel.getCIKIS_TARIH()+" - "+aracTeslimEtListModel.getCIKIS_SAAT());
        holder.TeslimTarihi.setText(aracTeslimEtListModel.getUZATMATARIH()+" - "+aracTeslimEtListModel.getUZATMASAAT());
        // The label stays "TL" for any PARA_BIRIMI other than the three cases, a missing one too.
        String birimGosterge="TL";
        // String.valueOf turns a null currency into the text "null", so the switch falls through
        // to the default label instead of throwing on a null string.
        switch (String.valueOf(aracTeslimEtListModel.getPARA_BIRIMI())){
            case "TL":
                birimGosterge="TL";
                break;
            case "Dolar":
                birimGosterge="USD";
                break;
            case "Euro":
                birimGosterge="EURO";
                break;
        }
        // The amount with tax is preferred, and the total is used only when it is null. Every
        // ".00" is removed, so "1500.00" shows as "1500" while "1500.50" stays as it is; with 3
        // days this gives 3, the day string, "1500" and " TL".
        if(aracTeslimEtListModel.getKDVTUTAR()!=null){
            holder.GunTutar.setText(aracTeslimEtListModel.getGUN() + context.getString(R.string.gun) + aracTeslimEtListModel.getKDVTUTAR().replace(".00","")+" "+birimGosterge);
        }else{
            holder.GunTutar.setText(aracTeslimEtListModel.getGUN() + context.getString(R.string.gun) + aracTeslimEtListModel.getToplamTutar().replace(".00","")+" "+birimGosterge);
        }
    }

    @Override
    public int getItemCount() {
        return aracTeslimAlModels.size();
    }
    /**
     * Implemented by the owning screen to react to a row tap.
     */
    public interface  SelectTeslimAlKontrat{
        void selectTeslimAlKontrat(AracTeslimAlModel aracModel);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView siraNo, Plaka, Sinif, Marka,AlisTarihi,TeslimTarihi,KontratNo, AdıSoyadi, Telefon,GunTutar;

        public ViewHolder(View itemView) {
            super(itemView);
            siraNo = (TextView) itemView.findViewById(R.id.siraNo);
            Plaka = (TextView) itemView.findViewById(R.id.Plaka);
            Sinif = (TextView) itemView.findViewById(R.id.Sinif);
            Marka = (TextView) itemView.findViewById(R.id.Marka);
            AlisTarihi = (TextView) itemView.findViewById(R.id.AlisTarihi);
            TeslimTarihi = (TextView) itemView.findViewById(R.id.TeslimTarihi);
            KontratNo = (TextView) itemView.findViewById(R.id.KontratNo);
            AdıSoyadi = (TextView) itemView.findViewById(R.id.AdıSoyadi);
            Telefon = (TextView) itemView.findViewById(R.id.Telefon);
            GunTutar = (TextView) itemView.findViewById(R.id.GunTutar);
            // Set once per holder; the position is read at tap time because holders are recycled,
            // and NO_POSITION (item removed or layout pending) is ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectTeslimAlKontrat.selectTeslimAlKontrat(aracTeslimAlModels.get(position));
                }
            });
        }
    }
}
