package com.mitavan.beto_mobil.activity.hasar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.AracBolgeList;

import java.util.ArrayList;

/**
 * Hasar bölgeleri listesi; bir satıra dokunulunca bölge geri bildirilir.
 */
public class AracBolgeAdapter extends RecyclerView.Adapter<AracBolgeAdapter.ViewHolder> {

    public interface BolgeSelectListener {
        void bolgeSelect(AracBolgeList aracBolgeList);
    }

    private ArrayList<AracBolgeList> aracBolgeLists;
    private final BolgeSelectListener listener;

    public AracBolgeAdapter(ArrayList<AracBolgeList> aracBolgeLists, BolgeSelectListener listener) {
        this.aracBolgeLists = aracBolgeLists;
        this.listener = listener;
    }

    public void setAracBolgeLists(ArrayList<AracBolgeList> aracBolgeLists) {
        this.aracBolgeLists = aracBolgeLists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.arac_bolge_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AracBolgeList aracBolgeList = aracBolgeLists.get(position);
        holder.textView.setText(aracBolgeList.getBOLGE());
        holder.itemView.setOnClickListener(v -> listener.bolgeSelect(aracBolgeList));
    }

    @Override
    public int getItemCount() {
        return aracBolgeLists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
