/*
 * Turns a list of defect records into rows that show the region name and the defect text, each
 * with an edit icon and a delete icon. A click looks up the record at the holder's current
 * position and passes it to the SelectedHasar callbacks the owner supplies. The Silme flag, fixed
 * at construction, decides whether delete icons are shown.
 */
package com.mitavan.beto_mobil.activity.hasar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.KusurDetayModel;

import java.util.ArrayList;

public class AracHasarListAdapter extends RecyclerView.Adapter<AracHasarListAdapter.ItemViewHolder> {
    SelectedHasar selectedHasar;
    Boolean Silme=false;

    /**
     * Click listeners are attached once when a holder is created, not on each bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txt_kusurbaslik,txt_kusuricerik;
        public ItemViewHolder(View itemView ) {
            super(itemView);
            txt_kusurbaslik=(TextView)itemView.findViewById(R.id.txt_kusurbaslik);
            txt_kusuricerik=(TextView)itemView.findViewById(R.id.txt_kusuricerik);
            itemView.findViewById(R.id.imageView12).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // NO_POSITION (-1) means the row has no current data, for example during a
                    // pending layout, and get(-1) would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    selectedHasar.selectedHasar(kusurDetayModels.get(getAdapterPosition()));
                }
            });
            // Silme is read from the adapter here, and the constructor sets it before any holder
            // exists. The icon is GONE, so its listener cannot fire.
            if(!Silme){
                itemView.findViewById(R.id.imageView15).setVisibility(View.GONE);
            }
            itemView.findViewById(R.id.imageView15).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    selectedHasar.deleteHasar(kusurDetayModels.get(getAdapterPosition()));
                }
            });

        }
    }

    /**
     * Held by reference, and its size is the row count.
     */
    ArrayList<KusurDetayModel> kusurDetayModels;



    public AracHasarListAdapter(ArrayList<KusurDetayModel> kusurDetayModels , Boolean Silme, SelectedHasar selectedHasar) {
        this.kusurDetayModels = kusurDetayModels;
        this.selectedHasar = selectedHasar;
        this.Silme=Silme;
    }

    @NonNull
    @Override
    public AracHasarListAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kusur_list_item,parent,false);
        return new AracHasarListAdapter.ItemViewHolder(view );
    }

    @Override
    public void onBindViewHolder(@NonNull AracHasarListAdapter.ItemViewHolder holder, int position) {
       // The row title shows the region name and the body shows the defect text.
       holder.txt_kusurbaslik.setText(kusurDetayModels.get(position).getBOLGE_ADI());
       holder.txt_kusuricerik.setText(kusurDetayModels.get(position).getKUSUR());

    }

    @Override
    public int getItemCount() {
        return kusurDetayModels.size();
    }


    /**
     * The owner's callbacks for the edit and delete icons, each given the tapped record.
     */
    public interface SelectedHasar{

        void selectedHasar(KusurDetayModel kusurDetayModel);
        void deleteHasar(KusurDetayModel kusurDetayModel);
    }


}
