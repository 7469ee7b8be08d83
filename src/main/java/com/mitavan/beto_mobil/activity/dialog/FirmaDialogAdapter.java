/*
 * Binds a list of firms to rows that show a name and a type, and forwards the firm of a tapped row
 * to the given interface. The owner replaces the list with setFirmaList and must then call
 * notifyDataSetChanged itself, because the setter does not notify the RecyclerView.
 */
package com.mitavan.beto_mobil.activity.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.FirmaListModel;

import java.util.ArrayList;

public class FirmaDialogAdapter extends RecyclerView.Adapter<FirmaDialogAdapter.ViewHolder> {

    public interface FirmaDialogInterface{
        void onFirmaSelected(FirmaListModel firma);
    }

    ArrayList<FirmaListModel> firmaList;
    FirmaDialogInterface firmaDialogInterface;

    public ArrayList<FirmaListModel> getFirmaList() {
        return firmaList;
    }

    public void setFirmaList(ArrayList<FirmaListModel> firmaList) {
        // Stores the reference as given. Changes the caller makes to that list later show up on
        // the next bind.
        this.firmaList = firmaList;
    }

    public FirmaDialogAdapter(ArrayList<FirmaListModel> firmaList, FirmaDialogInterface firmaDialogInterface) {
        this.firmaList = firmaList;
        this.firmaDialogInterface = firmaDialogInterface;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView FirmaAdi, FirmaTipi;

        public ViewHolder(View itemView) {
            super(itemView);
            FirmaAdi = itemView.findViewById(R.id.FirmaAdi);
            FirmaTipi = itemView.findViewById(R.id.FirmaTipi);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.firma_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener is replaced on every bind, so a recycled holder always reports the
        // firm at its current position.
        FirmaListModel firma = firmaList.get(position);

        holder.FirmaAdi.setText(firma.getADISOYADI());
        holder.FirmaTipi.setText(firma.getKURUMSAL());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firmaDialogInterface.onFirmaSelected(firma);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list, which FirmaDialog's constructor passes, counts as zero rows, so the
        // RecyclerView can bind before any search has run.
        return firmaList != null ? firmaList.size() : 0;
    }
}
