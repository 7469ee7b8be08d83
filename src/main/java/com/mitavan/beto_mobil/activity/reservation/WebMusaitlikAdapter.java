/*
 * Binds a list of vehicle availability rows, each a map from string keys to values, into
 * item_web_musaitlik cards in a RecyclerView. Each card shows class, make, name, fuel, gearbox,
 * age limit, deposit and two price lines. It colors a status strip from YAYINDURUM, loads
 * MOBILERESIM with Glide, and reports taps with the row's map to the WebMusaitlikInterface given
 * at construction. setWebMusaitlikList swaps the list without notifying the adapter, so a notify
 * call is needed afterwards for the change to show.
 */
package com.mitavan.beto_mobil.activity.reservation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Map;

public class WebMusaitlikAdapter extends RecyclerView.Adapter<WebMusaitlikAdapter.ViewHolder> {

    List<Map<String, Object>> WebMusaitlikList;

    WebMusaitlikInterface webMusaitlikInterface;
    Context context;

    public WebMusaitlikAdapter(List<Map<String, Object>> webMusaitlikList, WebMusaitlikInterface webMusaitlikInterface,Context context) {
        WebMusaitlikList = webMusaitlikList;
        this.webMusaitlikInterface = webMusaitlikInterface;
        this.context = context;
    }

    /**
     * Only the reference is replaced; the adapter reads this list directly on every bind and
     * count.
     */
    public void setWebMusaitlikList(List<Map<String, Object>> webMusaitlikList) {
        WebMusaitlikList = webMusaitlikList;
    }

    @NonNull
    @Override
    public WebMusaitlikAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_web_musaitlik, parent, false);
        return new WebMusaitlikAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WebMusaitlikAdapter.ViewHolder holder, int position) {
        // Every key read below must be present and non-null in the map, since toString on a
        // missing value throws, and only the image load is wrapped in a try block.
        Map<String, Object> musaitlik = WebMusaitlikList.get(position);

        holder.AracSinifi.setText(musaitlik.get("SINIFBASLIK_TR").toString() + " " + musaitlik.get("SINIF").toString());
        holder.Marka.setText(musaitlik.get("MARKA").toString());
        holder.AracAdi.setText(musaitlik.get("ARACADI").toString());
        holder.AracyakitTipi.setText(musaitlik.get("YAKIT").toString());
        holder.AracVites.setText(musaitlik.get("VITES").toString());
        // A trailing ".0" is removed so whole numbers parsed as doubles display as integers, e.g.
        // 21.0 shows as 21.
        holder.YasSiniri.setText(musaitlik.get("YASSINIRI").toString().replaceAll("\\.0$", ""));
        holder.Depozito.setText(musaitlik.get("DEPOZIT").toString().replaceAll("\\.0$", ""));


        // The line reads GUNLUKFIYAT X GUN = OFISODEMETUTAR, e.g. values 500.0, 3.0 and 1500.0
        // show as 500 X 3 = 1500; the total is taken from the map, not computed here.
        holder.OfisODeme.setText(musaitlik.get("GUNLUKFIYAT").toString().replaceAll("\\.0$", "") + " X " + musaitlik.get("GUN").toString().replaceAll("\\.0$", "") + " = " + musaitlik.get("OFISODEMETUTAR").toString().replaceAll("\\.0$", ""));
        // Same pattern with HEMENODEMEUYEFIYAT and HEMENODEMEUYETUTAR, sharing the same GUN value.
        holder.WebOdeme.setText(musaitlik.get("HEMENODEMEUYEFIYAT").toString().replaceAll("\\.0$", "") + " X " + musaitlik.get("GUN").toString().replaceAll("\\.0$", "") + " = " + musaitlik.get("HEMENODEMEUYETUTAR").toString().replaceAll("\\.0$", ""));

        // The value's string form is compared to "true" ignoring case, so a Boolean true or the
        // string "TRUE" gives green, and anything else, including "1", gives red.
        if (musaitlik.get("YAYINDURUM").toString().toLowerCase().equals("true")) {
            holder.Durum.setBackgroundColor(Color.parseColor("#17c862"));

        } else {
            holder.Durum.setBackgroundColor(Color.parseColor("#ed3e3e"));


        }

        // Each bind sets a new listener capturing this row's map, so a recycled holder always
        // reports the row it currently shows.
        holder.Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webMusaitlikInterface.onClick(musaitlik);
            }
        });


        // If MOBILERESIM is missing, toString throws before the load starts, and the catch clears
        // any pending request on the view so a recycled holder does not keep the previous row's
        // image; DiskCacheStrategy.ALL caches both the source and the transformed image.
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context)
                    .load(musaitlik.get("MOBILERESIM").toString())
                    .apply(requestOptions)
                    .into(holder.AracResmi);
        } catch (Exception ex) {
            Glide.with(context).clear(holder.AracResmi);
        }

    }


    @Override
    public int getItemCount() {
        return WebMusaitlikList.size();
    }

    /**
     * Looks up each child view once per inflated item, so onBindViewHolder can set values without
     * searching the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView AracSinifi, Marka, AracAdi, AracyakitTipi, AracVites, YasSiniri, Depozito, OfisODeme, WebOdeme;
        ImageView AracResmi;
        LinearLayout Durum;
        ConstraintLayout Layout;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            AracSinifi = itemView.findViewById(R.id.AracSinifi);
            Marka = itemView.findViewById(R.id.Marka);
            AracAdi = itemView.findViewById(R.id.AracAdi);
            AracyakitTipi = itemView.findViewById(R.id.AracyakitTipi);
            AracVites = itemView.findViewById(R.id.AracVites);
            YasSiniri = itemView.findViewById(R.id.YasSiniri);
            Depozito = itemView.findViewById(R.id.Depozito);
            OfisODeme = itemView.findViewById(R.id.OfisODeme);
            WebOdeme = itemView.findViewById(R.id.WebOdeme);
            AracResmi = itemView.findViewById(R.id.AracResmi);
            Durum = itemView.findViewById(R.id.Durum);
            Layout = itemView.findViewById(R.id.Layout);

        }
    }

    /**
     * The callback receives the same map instance the list holds, not a copy.
     */
    public interface WebMusaitlikInterface {
        void onClick(Map<String, Object> list);
    }
}
