/*
 * Binds vehicle records (AracListesi) into plaka_item rows and reports a tapped vehicle to the
 * owner through SelectAracAdapterInterface. The owner supplies the list and the listener at
 * construction and can swap the list later with setAracList for filtering. Both binding and click
 * lookup index the list that is current at that moment.
 */
package com.mitavan.beto_mobil.activity.tahsis;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.AracListesi;

import java.util.ArrayList;

public class pilakaAdapter extends RecyclerView.Adapter<pilakaAdapter.viewHolder> {
    ArrayList<AracListesi> aracList ;
    /**
     * Only replaces the reference; the caller has to call notifyDataSetChanged afterwards, as
     * pilakasec does after filtering.
     */
    public void setAracList(ArrayList<AracListesi> aracList) {
        this.aracList = aracList;
    }
    SelectAracAdapterInterface aracAdapterInterface;
    public pilakaAdapter(ArrayList<AracListesi> aracList,SelectAracAdapterInterface aracAdapterInterface) {
        this.aracList = aracList;
        this.aracAdapterInterface = aracAdapterInterface;
    }
    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plaka_item,parent,false);


        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        AracListesi arac = aracList.get(position);
        // The row number is the raw zero-based position, so the first row shows 0.
        holder.sirasayisi.setText(String.valueOf(position));
        holder.sinif.setText(arac.getSINIFI());
        holder.AracGurubu.setText(arac.getARAC_GRUBU());
        // Joined with single spaces by string concatenation, so a null field appears as the text
        // "null".
        holder.AracMarkaModel.setText(arac.getMARKA() + " " + arac.getMODEL() + " " + arac.getTIPI());
        holder.AracVites.setText(arac.getVITES());
        holder.AracyakitDurumu.setText(arac.getYAKIT());
        holder.AracyakitTipi.setText(arac.getYAKIT_TURU());
        holder.AracSonKm.setText(arac.getSONKM());
        holder.plaka.setText(arac.getPLAKA());
    }

    @Override
    public int getItemCount() {
        return aracList.size();
    }
    /**
     * Implemented by the hosting activity to act on the vehicle a user taps.
     */
    public interface  SelectAracAdapterInterface{
        void selectArac(AracListesi aracList);
    }
    public class viewHolder extends RecyclerView.ViewHolder{
        TextView sirasayisi,plaka,sinif,AracMarkaModel,AracDurum,AracGurubu,AracyakitTipi,AracVites,AracyakitDurumu,AracSonKm;
        public viewHolder(View itemView) {
            super(itemView);
            sirasayisi = itemView.findViewById(R.id.sirasayisi);
            plaka = itemView.findViewById(R.id.plaka);
            sinif = itemView.findViewById(R.id.sinif);
            AracMarkaModel = itemView.findViewById(R.id.AracMarkaModel);
            AracDurum = itemView.findViewById(R.id.AracDurum);
            AracGurubu = itemView.findViewById(R.id.AracGurubu);
            AracyakitTipi = itemView.findViewById(R.id.AracyakitTipi);
            AracVites = itemView.findViewById(R.id.AracVites);
            AracyakitDurumu = itemView.findViewById(R.id.AracyakitDurumu);
            AracSonKm = itemView.findViewById(R.id.AracSonKm);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or the
                    // data is changing; the check keeps that from indexing the list with -1. After
                    // a filter the position refers to the filtered list, so the tapped vehicle is
                    // the one shown.
                    int position = getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION){
                        aracAdapterInterface.selectArac(aracList.get(position));
                    }
                }
            });
        }
    }
}
