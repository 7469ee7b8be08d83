/*
 * Binds delivery-pending contract models to list rows and reports a tapped row's model through the
 * SelectTeslimEtKontrat callback. The list can be replaced through setAracTeslimEtListModels, and
 * both binding and click lookup read the current list, so a filtered list changes what rows show
 * and what a tap returns. The Context is used only to read the day-label string resource.
 */
package com.mitavan.beto_mobil.activity.TeslimEt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.aracTeslimEtListModel;

import java.util.ArrayList;

public class AracTeslimEtListAdapter extends RecyclerView.Adapter<AracTeslimEtListAdapter.ViewHolder> {
    /**
     * Both onBindViewHolder and the row click listener read this field, so it has to match what
     * the RecyclerView last laid out.
     */
    ArrayList<aracTeslimEtListModel> aracTeslimEtListModels;
    SelectTeslimEtKontrat selectTeslimEtKontrat;
    Context context;

    public AracTeslimEtListAdapter(ArrayList<aracTeslimEtListModel> aracTeslimEtListModels, SelectTeslimEtKontrat selectTeslimEtKontrat,Context context) {
        this.aracTeslimEtListModels = aracTeslimEtListModels;
        this.selectTeslimEtKontrat = selectTeslimEtKontrat;
        this.context = context;
    }
    public interface SelectTeslimEtKontrat{
        void selectTeslimEtKontrat(aracTeslimEtListModel aracTeslimEtListModel);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter (or reset it) for rows to
     * refresh.
     */
    public void setAracTeslimEtListModels(ArrayList<aracTeslimEtListModel> aracTeslimEtListModels) {
        this.aracTeslimEtListModels = aracTeslimEtListModels;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.arac_teslim_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        aracTeslimEtListModel aracTeslimEtListModel = aracTeslimEtListModels.get(position);
        // The sequence number comes from the row position, so numbering restarts at 1 within a
        // filtered list.
        holder.siraNo.setText(String.valueOf(position+1));
        holder.Plaka.setText(aracTeslimEtListModel.getPLAKA());
        holder.Sinif.setText(aracTeslimEtListModel.getSINIFI());
        holder.Marka.setText(aracTeslimEtListModel.getMARKA());
        holder.KontratNo.setText(aracTeslimEtListModel.getKONTRATNO());
        holder.AdıSoyadi.setText(aracTeslimEtListModel.getADISOYADI());
        holder.Telefon.setText(aracTeslimEtListModel.getSURUCUTELEFON());
        String birimGosterge = "TL";
        // Maps the currency name to a display code: "Dolar" gives USD, "Euro" gives EURO, and any
        // other value, including a null shown as "null", keeps the default TL.
        switch (String.valueOf(aracTeslimEtListModel.getPARA_BIRIMI())){
            case "TL":
                birimGosterge = "TL";
                break;
            case "Dolar":
                birimGosterge = "USD";
                break;
            case "Euro":
                birimGosterge = "EURO";
                break;
        }
        holder.AlisTarihi.setText(aracTeslimEtListModel.getCIKIS_TARIH() + " - " + aracTeslimEtListModel.getCIKIS_SAAT() );
        holder.TeslimTarihi.setText(aracTeslimEtListModel.getUZATMATARIH() + " - " + aracTeslimEtListModel.getUZATMASAAT());
        // Concatenates days, the day label and the total; for example GUN 3, total 1500 and
        // currency "Dolar" give "3" plus the label plus "1500 USD".
        holder.GunTutar.setText(aracTeslimEtListModel.getGUN() + context.getString(R.string.gun) +  aracTeslimEtListModel.getToplamTutar() + " " + birimGosterge);

    }

    @Override
    public int getItemCount() {
        return aracTeslimEtListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView siraNo,Plaka,Sinif,Marka,AlisTarihi,TeslimTarihi,KontratNo,
                AdıSoyadi,Telefon,GunTutar;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            siraNo = itemView.findViewById(R.id.siraNo);
            Plaka= itemView.findViewById(R.id.Plaka);
            Sinif= itemView.findViewById(R.id.Sinif);
            Marka= itemView.findViewById(R.id.Marka);
            AlisTarihi= itemView.findViewById(R.id.AlisTarihi);
            TeslimTarihi= itemView.findViewById(R.id.TeslimTarihi);
            KontratNo= itemView.findViewById(R.id.KontratNo);
            AdıSoyadi= itemView.findViewById(R.id.AdıSoyadi);
            Telefon= itemView.findViewById(R.id.Telefon);
            GunTutar= itemView.findViewById(R.id.GunTutar);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // During layout changes a holder can have no adapter position, and this check
                    // prevents get(-1) on the list.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Uses the adapter's current list, so after filtering the model handed to the
                    // callback is the one shown in the tapped row.
                    selectTeslimEtKontrat.selectTeslimEtKontrat(aracTeslimEtListModels.get(getAdapterPosition()));
                }
            });
        }
    }
}
