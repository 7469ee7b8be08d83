/*
 * Binds HGS passages to hgslistline rows, each showing the entry and exit date and point, the
 * VAT-inclusive toll and a 1-based sequence number.
 */
package com.mitavan.beto_mobil.activity.hgs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.HgsDataModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.Function;

import java.util.ArrayList;

public class hgssorgulaAdapter extends RecyclerView.Adapter<hgssorgulaAdapter.ItemVieWHolder> {
    ArrayList<HgsDataModel> data;
    Context context;
    SabitParametreler sabitParametreler;

    public hgssorgulaAdapter(ArrayList<HgsDataModel> data, Context context, SabitParametreler sabitParametreler) {
        this.data = data;
        this.context = context;
        this.sabitParametreler = sabitParametreler;
    }

    @NonNull
    @Override
    public ItemVieWHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hgslistline, parent, false);
        return new ItemVieWHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVieWHolder holder, int position) {
        // A row without an exit date or exit point shows empty fields, including its sequence
        // number and amount.
        if (data.get(position).getExit_date() == null || data.get(position).getExit_point() == null) {
            holder.ckistarih.setText("");
            holder.gristarih.setText("");
            holder.ckisyeri.setText("");
            holder.grisyeri.setText("");
            holder.tutar.setText("");
            holder.sira.setText("");
            return;
        }
        holder.ckistarih.setText(data.get(position).getExit_date());
        holder.gristarih.setText(data.get(position).getEntry_date());
        holder.ckisyeri.setText(data.get(position).getExit_point());
        holder.grisyeri.setText(data.get(position).getEntry_point());
        // Toll including VAT
        double kapali = data.get(position).getToll() * (1 + Double.parseDouble(sabitParametreler.getLogin().getHGS_KDV()) / 100);
        holder.tutar.setText(Function.paraFormatla(kapali));
        // Numbering follows the adapter position, so blanked rows still use up a number: if row 2
        // is blank, the next row shows 3.
        holder.sira.setText((position + 1) + "");
    }

    @Override
    public int getItemCount() {
        // The constructor stores the caller's list itself, so the row count follows that list.
        return data.size();
    }

    class ItemVieWHolder extends RecyclerView.ViewHolder {

        TextView gristarih, grisyeri, ckistarih, ckisyeri, tutar, sira;

        public ItemVieWHolder(@NonNull View itemView) {
            super(itemView);
            // Entry date goes to R.id.ilce, entry point to R.id.il, exit date to R.id.Marka and
            // exit point to R.id.Tip; keep these pairings in step with hgslistline.
            gristarih = itemView.findViewById(R.id.ilce);
            grisyeri = itemView.findViewById(R.id.il);
            // Marking the point fields as selected lets them scroll long text when the layout sets
            // marquee ellipsizing.
            grisyeri.setSelected(true);
            ckistarih = itemView.findViewById(R.id.Marka);
            ckisyeri = itemView.findViewById(R.id.Tip);
            ckisyeri.setSelected(true);
            tutar = itemView.findViewById(R.id.Tutar);
            sira = itemView.findViewById(R.id.Sira);
        }
    }
}
