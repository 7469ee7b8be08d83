/*
 * Shows a list of RezervationList rows in a RecyclerView, choosing a tablet or phone row layout
 * from isTablet. Each bind fills the row's text fields, formats the price with Turkish number
 * rules plus a currency label, and loads the vehicle image through Glide. Taps on the two row
 * buttons and qualifying long presses are passed back through SelecrRezervation, so the hosting
 * screen owns every action. setArrayList only swaps the list reference, so the caller must notify
 * the adapter before the RecyclerView redraws.
 */
package com.mitavan.beto_mobil.activity.reservation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.RezervationList;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RezervasyonAdapter extends RecyclerView.Adapter<RezervasyonAdapter.ItemViewHolder> {

    /**
     * Read by position on each bind and sized in getItemCount, so it must not be null once the
     * adapter is attached.
     */
    List<RezervationList> rezervasyonmodel;
    SelecrRezervation selecrRezervation;
    /**
     * isTablet picks the row layout when a holder is created; islem turns row swiping on or off at
     * each bind.
     */
    boolean isTablet, islem;
    Context context;
    /**
     * Read inside every ItemViewHolder constructor, so it and its login must be set before the
     * first row is created.
     */
    SabitParametreler sabitParametreler;

    public void setArrayList(ArrayList<RezervationList> rezervasyonmodel) {
        this.rezervasyonmodel = rezervasyonmodel;
    }

    public RezervasyonAdapter(List<RezervationList> rezervasyonmodel, boolean isTablet, Context context, SelecrRezervation selecrRezervation, boolean islem, SabitParametreler sabitParametreler) {
        this.rezervasyonmodel = rezervasyonmodel;
        this.isTablet = isTablet;
        this.selecrRezervation = selecrRezervation;
        this.context = context;
        this.islem = islem;
        this.sabitParametreler = sabitParametreler;
    }

    /**
     * Every row action is forwarded here with the bound row's RezervationList; the adapter handles
     * none of them itself.
     */
    public interface SelecrRezervation {
        void selectRez(RezervationList rezervationList);
        void selectOnLogRez(RezervationList rezervationList);
        void KontratAc(RezervationList rezervationList);

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // viewType is ignored, so every holder from one adapter uses the same layout, fixed by
        // isTablet.
        if (isTablet) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_rezervasyonlistesatir, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_rezervasyonlistesatir_mobil, parent, false);
            return new ItemViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        RezervationList rezList = rezervasyonmodel.get(position);
        // Built on every bind. With tr-TR and exactly two fraction digits, 1234.5 is shown as
        // "1.234,50".
        NumberFormat format = NumberFormat.getNumberInstance(new Locale("tr", "TR"));
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);

        // Unknown currencies are shown as TL
        String Birim = "TL";
        // String.valueOf turns a null currency into the text "null", so the switch gets a non-null
        // string and falls through to the TL default instead of throwing.
        switch (String.valueOf(rezList.getPARA_BIRIMI())) {
            case "Dolar":
                Birim = "USD";
                break;
            case "Euro":
                Birim = "EURO";
                break;
            case "TL":
                Birim = "TL";
                break;
        }

        // Set on every bind because recycled holders keep the swipe state of the row they last
        // showed.
        if (islem) {
            holder.swipeLayout.setSwipeEnabled(true);
        } else {
            holder.swipeLayout.setSwipeEnabled(false);
        }

        holder.AracSinifi.setText(rezList.getSINIFI());
        // Removes the literal text "arac_adi" wherever it appears in the vehicle name.
        holder.AracAdi.setText(rezList.getARAC_ADI().replace("arac_adi", ""));
        holder.Kanal.setText(rezList.getKAYNAK());
        holder.AdiSoyadi.setText(rezList.getADISOYADI());
        holder.Telefon.setText(rezList.getTELEFON());
        // The day count is followed directly by the gun string resource, with no space between
        // them.
        holder.Gun.setText(String.format("%s%s", rezList.getGUN(), context.getString(R.string.gun)));
        // A comma decimal separator is changed to a dot so parseDouble accepts it. For example,
        // "1500,5" with Dolar becomes "1.500,50 USD". FIYAT must be numeric, or parseDouble throws
        // during the bind.
        holder.fiyat.setText((format.format(Double.parseDouble(rezList.getFIYAT().replace(",", ".")))) + " " + Birim);
        holder.AlisLocation.setText(rezList.getALIS_LOKASYON_ADI());
        holder.AlisZamani.setText(rezList.getAlisZamani());
        holder.TeslimLocation.setText(rezList.getTESLIM_LOKASYON_ADI());
        holder.TeslimZamani.setText(rezList.getIadeZamani());
        holder.RezNo.setText(rezList.getREZERVNO());
        // The row number is one-based, so position 0 is shown as 1.
        holder.siraNo.setText(String.valueOf(position + 1));
        // An empty image address is replaced with a placeholder address and written back into the
        // model, so later binds of this item load the placeholder directly.
        if (TextUtils.isEmpty(rezList.getMOBILERESIM())) rezList.setMOBILERESIM("https://www.vendor.example/mobil_uygulama/no-image.png");
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized image on disk, so
        // rebinding a scrolled row can skip the network.
        RequestOptions requestOptions = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(rezList.getMOBILERESIM()).apply(requestOptions).into(holder.AracResmi);

        // The extra-service icon shows only when the row's extra-service total is non-zero.
        if (rezList.getTOPLAMEKHIZMET() == 0) {
            holder.ekhizmetcard.setVisibility(View.GONE);
        } else {
            holder.ekhizmetcard.setVisibility(View.VISIBLE);
        }

        holder.Layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on a row with no extra services does nothing. Returning false
                // leaves the event unconsumed in both cases.
                if (rezList.getTOPLAMEKHIZMET() != 0.0) {
                    selecrRezervation.selectOnLogRez(rezList);
                }
                return false;
            }
        });
        holder.Duzenlebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selecrRezervation.selectRez(rezList);
            }
        });

        holder.kontratAcbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selecrRezervation.KontratAc(rezList);
            }
        });


    }

    @Override
    public int getItemCount() {
        return rezervasyonmodel.size();
    }

    /**
     * Looks up all child views once per holder, so binds only set their contents.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView AracSinifi;
        TextView AracAdi;
        TextView Kanal;
        TextView AdiSoyadi;
        TextView Telefon;
        TextView Gun;
        TextView fiyat;
        TextView AlisLocation;
        TextView AlisZamani;
        TextView TeslimLocation;
        TextView TeslimZamani;
        TextView RezNo;
        ImageView AracResmi;
        TextView siraNo;
        ImageView ekhizmetcard;
        ConstraintLayout Layout;
        CardView Duzenlebtn;
        CardView kontratAcbtn;
        LinearLayout islemler;
        SwipeLayout swipeLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            AracSinifi = itemView.findViewById(R.id.AracSinifi);
            AracAdi = itemView.findViewById(R.id.AracAdi);
            // A TextView set to marquee ellipsizing scrolls only while selected, so this lets a
            // long vehicle name scroll.
            AracAdi.setSelected(true);
            Kanal = itemView.findViewById(R.id.Kanal);
            AdiSoyadi = itemView.findViewById(R.id.AdiSoyadi);
            Telefon = itemView.findViewById(R.id.Telefon);
            // Gun is read from the view whose id is Plaka.
            Gun = itemView.findViewById(R.id.Plaka);
            fiyat = itemView.findViewById(R.id.fiyat);
            AlisLocation = itemView.findViewById(R.id.AlisLocation);
            AlisZamani = itemView.findViewById(R.id.AlisZamani);
            TeslimLocation = itemView.findViewById(R.id.TeslimLocation);
            TeslimZamani = itemView.findViewById(R.id.TeslimZamani);
            RezNo = itemView.findViewById(R.id.RezNo);
            AracResmi = itemView.findViewById(R.id.AracResmi);
            siraNo = itemView.findViewById(R.id.siraNo);
            ekhizmetcard = itemView.findViewById(R.id.ekhizmetcard);
            Layout = itemView.findViewById(R.id.Layout);
            Duzenlebtn = itemView.findViewById(R.id.Duzenlebtn);
            kontratAcbtn = itemView.findViewById(R.id.kontratAcbtn);
            islemler = itemView.findViewById(R.id.islemler);

            // Decided once per holder, not per bind: the edit button is hidden when the login's
            // REZ_DUZENLE value equals "true" in any letter case, and shown otherwise.
            if (sabitParametreler.getLogin().getREZ_DUZENLE().toLowerCase().equals("true")) Duzenlebtn.setVisibility(View.GONE);
             else  Duzenlebtn.setVisibility(View.VISIBLE);

            swipeLayout = itemView.findViewById(R.id.swipeLayout);
        }
    }
}
