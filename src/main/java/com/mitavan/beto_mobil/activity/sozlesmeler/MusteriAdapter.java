/*
 * Lists customers with name, e-mail, country and mobile phone, and reports a tapped customer
 * through SelectMusteri. Rows are inflated from musteri_list_item. The inner ViewHolder reads the
 * adapter's list and callback at click time, so setMusteriModels changes which model a later click
 * resolves to.
 */
package com.mitavan.beto_mobil.activity.sozlesmeler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.PdfMusteriModel;

import java.util.ArrayList;

public class MusteriAdapter extends RecyclerView.Adapter<MusteriAdapter.ViewHolder> {
    ArrayList<PdfMusteriModel> musteriModels;
    SelectMusteri selectMusteri;

    /**
     * Swaps the list reference only; callers must notify the adapter before the visible rows
     * change, and until then a click maps its old position into the new list.
     */
    public void setMusteriModels(ArrayList<PdfMusteriModel> musteriModels) {
        this.musteriModels = musteriModels;
    }

    public MusteriAdapter(ArrayList<PdfMusteriModel> musteriModels, SelectMusteri selectMusteri) {
        this.musteriModels = musteriModels;
        this.selectMusteri = selectMusteri;
    }

    @Override
    public MusteriAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.musteri_list_item, parent, false);
        return new MusteriAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MusteriAdapter.ViewHolder holder, int position) {
        PdfMusteriModel musteriModel = musteriModels.get(position);
        holder.AdSoyad.setText(musteriModel.getADISOYADI());
        holder.Mail.setText(musteriModel.getEPOSTA());
        holder.Ulke.setText(musteriModel.getULKE());
        holder.Telefon.setText(musteriModel.getCEPTEL());
    }

    @Override
    public int getItemCount() {
        return musteriModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView AdSoyad, Mail, Ulke, Telefon;

        public ViewHolder(View itemView) {
            super(itemView);
            AdSoyad = itemView.findViewById(R.id.AdSoyad);
            // Name and e-mail get the selected state so they can marquee-scroll when the layout
            // enables it; country and phone do not.
            AdSoyad.setSelected(true);
            Mail = itemView.findViewById(R.id.Mail);
            Mail.setSelected(true);
            Ulke = itemView.findViewById(R.id.Ulke);
            Telefon = itemView.findViewById(R.id.Telefon);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read once into a local so the check and the lookup use the
                    // same value; NO_POSITION (-1) means the row is being removed or laid out
                    // again, and the click is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectMusteri.selectMusteri(musteriModels.get(position));
                }
            });

        }
    }

    public interface SelectMusteri {
        void selectMusteri(PdfMusteriModel getSelectMusteri);
    }

}
