/*
 * Shows a customer's contracts as rows in a RecyclerView and reports a tapped contract through the
 * SelectKontrat callback. Each row shows the plate and contract number, then a pickup line and a
 * return line, each made of a place and a time joined by two spaces. The inner ViewHolder reads
 * the adapter's list and callback at click time, so a click resolves against whatever list the
 * adapter holds at that moment.
 */
package com.mitavan.beto_mobil.activity.sozlesmeler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.KontratModel;

import java.util.ArrayList;

public class KontratAdapter extends RecyclerView.Adapter<KontratAdapter.ViewHolder> {
    ArrayList<KontratModel> kontratModels;

    SelectKontrat selectKontrat;

    public KontratAdapter(ArrayList<KontratModel> kontratModels,SelectKontrat selectKontrat) {
        this.kontratModels = kontratModels;
        this.selectKontrat=selectKontrat;
    }

    /**
     * Only replaces the reference and does not notify the adapter, so the caller must call a
     * notify method before the rows refresh.
     */
    public void setKontratModels(ArrayList<KontratModel> kontratModels) {
        this.kontratModels = kontratModels;
    }

    @Override
    public KontratAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kontrat_list_item, parent, false);

        return new KontratAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KontratAdapter.ViewHolder holder, int position) {
        KontratModel kontratModel = kontratModels.get(position);
        holder.Plaka.setText(kontratModel.getPLAKA());
        holder.KontratNo.setText(kontratModel.getKONTRATNO());
        // For example, place "Airport" and time "10:00" give "Airport  10:00"; a null part shows
        // as the text "null", as string concatenation does.
        holder.Alis.setText(kontratModel.getCIKIS_YERI() + "  " + kontratModel.getCIKIS_ZAMANI());
        holder.Teslim.setText(kontratModel.getDONUS_YERI() + "  " + kontratModel.getBEKLENEN_ZAMAN());
    }


    @Override
    public int getItemCount() {
        return kontratModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView Plaka, KontratNo, Alis, Teslim;

        public ViewHolder(View itemView) {
            super(itemView);
            Plaka = itemView.findViewById(R.id.Plaka);
            KontratNo = itemView.findViewById(R.id.KontratNo);
            Alis = itemView.findViewById(R.id.Alis);
            // The selected state lets these long pickup and return lines scroll as a marquee when
            // the row layout enables it.
            Alis.setSelected(true);
            Teslim = itemView.findViewById(R.id.Teslim);
            Teslim.setSelected(true);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click can arrive while the row is being removed or laid out again, when
                    // the position is NO_POSITION (-1); returning early keeps get(-1) from
                    // throwing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    selectKontrat.selectKontrat(kontratModels.get(getAdapterPosition()));
                }
            });

        }
    }

    public interface SelectKontrat{
        void selectKontrat(KontratModel getSelectKontrat);
    }

}
