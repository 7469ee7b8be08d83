/*
 * Shows vehicle assignment records (tahsisList) as rows and opens tahsisAlActivity for a tapped
 * record. The row layout is chosen once from the isTablet flag given to the constructor, and the
 * host activity can replace the list through setTahsisLists when filtering. Each row shows a
 * one-based number, the plate, the date part of the exit timestamp, the km, the reason and the
 * description.
 */
package com.mitavan.beto_mobil.activity.tahsis;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.tahsisList;

import java.util.ArrayList;

public class tahsilListesiAdapter extends RecyclerView.Adapter<tahsilListesiAdapter.MayViewHolder> {
    ArrayList<tahsisList> tahsisLists;
    public void setTahsisLists(ArrayList<tahsisList> tahsisLists) {
        this.tahsisLists = tahsisLists;
    }
    /**
     * Holds the most recently tapped record; every view holder writes this one field before
     * starting the next screen.
     */
    tahsisList tahsisList;

    SabitParametreler sabitParametreler;
    boolean isTablet;
    public tahsilListesiAdapter(ArrayList<tahsisList> tahsisLists, SabitParametreler sabitParametreler, boolean isTablet) {
        this.tahsisLists = tahsisLists;
        this.sabitParametreler = sabitParametreler;
        this.isTablet = isTablet;
    }

    @Override
    public  MayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must define the same view ids, because MayViewHolder looks them up the same
        // way for either one.
        if (this.isTablet){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tahsisraclistesatir,parent,false);
            return new MayViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tahsisraclistesatir_mobil,parent,false);
            return new MayViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(tahsilListesiAdapter.MayViewHolder holder, int position) {
        // Numbering is one-based, so position 0 shows "1".
        int sira = position + 1;
        holder.sira.setText("" + sira);
        holder.plaka.setText(tahsisLists.get(position).getPLAKA());
        // Keeps only the text before the first "T", so a value shaped like "<date>T<time>" shows
        // just "<date>"; a value without "T" is shown whole.
        holder.tarihsaat.setText(tahsisLists.get(position).getCIKIS_TARIH().split("T")[0]);
        holder.cikiskm.setText(tahsisLists.get(position).getCIKISKM());
        holder.aciklama.setText(tahsisLists.get(position).getACIKLAMA());
        holder.sebep.setText(tahsisLists.get(position).getSEBEP());
    }

    @Override
    public int getItemCount() {
        return tahsisLists.size();
    }


    public class MayViewHolder extends RecyclerView.ViewHolder {
        TextView sira,plaka,tarihsaat,cikiskm,sebep,aciklama;
        ConstraintLayout ConstraintLayout;
        public MayViewHolder(View itemView) {
            super(itemView);
            sira = itemView.findViewById(R.id.Sira);
            plaka = itemView.findViewById(R.id.plaka);
            tarihsaat = itemView.findViewById(R.id.tarihsaat);
            cikiskm = itemView.findViewById(R.id.sonKm);
            sebep = itemView.findViewById(R.id.sebep);
            aciklama = itemView.findViewById(R.id.aciklama);
            ConstraintLayout = itemView.findViewById(R.id.ConstraintLayout);
            // Only the view with id ConstraintLayout reacts to taps, not the whole row view.
            ConstraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getAdapterPosition can be NO_POSITION (-1) while data is changing;
                        // get(-1) then throws, and the catch below only prints the message.
                        tahsisList = tahsisLists.get(getAdapterPosition());
                        Intent intent = new Intent(view.getContext(), tahsisAlActivity.class);
                        intent.putExtra("SabitParametreler",sabitParametreler);
                        // The selected record travels under "tahsisList" together with the session
                        // object and the pilaka flag.
                        intent.putExtra("pilaka",true);
                        intent.putExtra("tahsisList", tahsisList);
                        view.getContext().startActivity(intent);
                    }catch (Exception e){
                        System.out.println("hata2 " + e.getMessage());
                    }
                }
            });

        }
    }

}
