/*
 * Binds a list of vehicle records into arac_list_item rows of a RecyclerView and passes row
 * actions back through one of two callback interfaces. onCreateViewHolder inflates a row, and
 * ItemViewHolder looks up its child views once; onBindViewHolder then fills the texts and sets the
 * listeners again on every bind. A non-null musaitAracAdapterInterface switches every row into a
 * picking mode where swiping is off and a tap returns the whole record. Otherwise, the service,
 * map and long-press menu actions go to aracAdapterInterface. setDurum changes one record's status
 * text by plate and redraws the list.
 */
package com.mitavan.beto_mobil.activity.arac;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.AracListesi;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

public class AracAdapter extends RecyclerView.Adapter<AracAdapter.ItemViewHolder> {

    /**
     * The list is kept by reference, so changes the caller makes to the same list object appear
     * after the next notify call.
     */
    ArrayList<AracListesi> aracList;
    boolean isTablet;
    AracAdapterInterface aracAdapterInterface;
    MusaitAracAdapterInterface musaitAracAdapterInterface;

    /**
     * Swaps the backing list without notifying, so the caller must call a notify method before the
     * rows show the new data.
     */
    public void setAracList(ArrayList<AracListesi> aracList) {
        this.aracList = aracList;
    }

    public ArrayList<AracListesi> getAracList() {
        return aracList;
    }

    /**
     * @param isTablet                   cihazın tablet olup olmadığını belirtir
     * @param musaitAracAdapterInterface null değilse adapter müsait araçlar içindir, swipe kapatılır
     */
    public AracAdapter(ArrayList<AracListesi> aracList, boolean isTablet, AracAdapterInterface aracAdapterInterface, MusaitAracAdapterInterface musaitAracAdapterInterface) {
        this.aracList = aracList;
        this.isTablet = isTablet;
        this.aracAdapterInterface = aracAdapterInterface;
        this.musaitAracAdapterInterface = musaitAracAdapterInterface;
    }

    /**
     * Only the first record whose plate matches, ignoring case, gets the new ARAC_DURUM, followed
     * by a full redraw. If no plate matches, nothing changes and no redraw happens.
     */
    public void setDurum(String Plaka, String Durum) {
        for (int i = 0; i < aracList.size(); i++) {
            AracListesi arac = aracList.get(i);
            if (arac.getPLAKA().equalsIgnoreCase(Plaka)) {
                arac.setARAC_DURUM(Durum);
                aracList.set(i, arac);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.arac_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final AracListesi arac = aracList.get(position);
        // The index is zero-based, so the first row shows 0, the second shows 1, and so on.
        holder.sirasayisi.setText(String.valueOf(position));
        holder.sinif.setText(arac.getSINIFI());
        holder.AracGurubu.setText(arac.getARAC_GRUBU());
        // For example, MARKA "A", MODEL "B" and TIPI "C" are shown as "A B C".
        holder.AracMarkaModel.setText(arac.getMARKA() + " " + arac.getMODEL() + " " + arac.getTIPI());
        holder.AracVites.setText(arac.getVITES());
        holder.AracyakitDurumu.setText(arac.getYAKIT());
        holder.AracyakitTipi.setText(arac.getYAKIT_TURU());
        holder.AracSonKm.setText(arac.getSONKM());
        holder.plaka.setText(arac.getPLAKA());
        holder.AracDurumAciklama.setText(arac.getARAC_DURUM());
        // The match is exact and case-sensitive. A rented vehicle only shows a toast on the
        // service button and gets no long-press menu.
        if (arac.getDURUM().equals("Kirada")) {
            holder.servisbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(view.getContext(), R.string.kiradaki_araca_hasar_ekleyemezsiniz, Toast.LENGTH_SHORT).show();
                }
            });
            // Clearing the listener matters here because a recycled holder may still carry the
            // menu listener from a non-rented row.
            holder.itemView.setOnLongClickListener(null);
        } else {
            holder.servisbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aracAdapterInterface.selectArac(arac.getPLAKA());
                }
            });
            // The long press opens a two-item popup. Menu picks are matched by their title
            // strings, so the titles added here and the titles compared below must stay the same.
            holder.itemView.setOnLongClickListener(v -> {

                PopupMenu popup = new PopupMenu(v.getContext(), v, Gravity.CENTER);

                popup.getMenu().add("Durum Ekle");
                popup.getMenu().add("Durum Sil");

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(item -> {
                    if (item.getTitle().equals("Durum Ekle")) {
                       aracAdapterInterface.onDurumEkle(arac);
                    } else if (item.getTitle().equals("Durum Sil")) {
                        aracAdapterInterface.onDurumSil(arac);
                    }
                    return true;
                });
                popup.setOnDismissListener(null);
                v.post(() -> {
                    try {
                        popup.show();
                        popup.getDragToOpenListener();
                        popup.getMenu();
                    } catch (Exception e) {
                    }
                });
                popup.show();//showing popup menu
                popup.getMenu();
                // Returning true marks the long click as handled, so Android does not also treat
                // it as a normal click.
                return true;
            });
        }

        holder.Map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aracAdapterInterface.selectAracLocation(arac.getPLAKA());
            }
        });

        // An empty DURUM means the vehicle is free, and the m_sait string is shown in green. Any
        // other value is shown exactly as stored, in red.
        if (arac.getDURUM().equals("")) {
            holder.AracDurum.setText(R.string.m_sait);
            holder.AracDurum.setTextColor(Color.parseColor("#309C12"));
        } else {
            holder.AracDurum.setText(arac.getDURUM());
            holder.AracDurum.setTextColor(Color.parseColor("#CD0F0F"));
        }
        // The interface is fixed in the constructor, so every row of one adapter takes the same
        // branch. INVISIBLE hides the status text but keeps its space in the layout. The else
        // branch turns visibility and swiping back on for normal use.
        if (musaitAracAdapterInterface != null) {
            holder.AracDurum.setVisibility(View.INVISIBLE);
            holder.swipe.setSwipeEnabled(false);
            holder.swipe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    musaitAracAdapterInterface.selectArac(arac);
                }
            });

        } else {

            holder.AracDurum.setVisibility(View.VISIBLE);
            holder.swipe.setVisibility(View.VISIBLE);
            holder.swipe.setSwipeEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list size, so an empty list shows no rows.
        return aracList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById
     * calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView sirasayisi;
        TextView plaka;
        TextView sinif;
        TextView AracMarkaModel;
        TextView AracDurum;
        TextView AracGurubu;
        TextView AracyakitTipi;
        TextView AracVites;
        TextView AracyakitDurumu;
        TextView AracSonKm;
        TextView AracDurumAciklama;
        LinearLayout servisbtn;
        LinearLayout Map;
        SwipeLayout swipe;

        public ItemViewHolder(View itemView) {
            super(itemView);
            sirasayisi = (TextView) itemView.findViewById(R.id.sirasayisi);
            plaka = (TextView) itemView.findViewById(R.id.plaka);
            sinif = (TextView) itemView.findViewById(R.id.sinif);
            AracMarkaModel = (TextView) itemView.findViewById(R.id.AracMarkaModel);
            AracDurum = (TextView) itemView.findViewById(R.id.AracDurum);
            AracGurubu = (TextView) itemView.findViewById(R.id.AracGurubu);
            AracyakitTipi = (TextView) itemView.findViewById(R.id.AracyakitTipi);
            AracVites = (TextView) itemView.findViewById(R.id.AracVites);
            AracyakitDurumu = (TextView) itemView.findViewById(R.id.AracyakitDurumu);
            AracSonKm = (TextView) itemView.findViewById(R.id.AracSonKm);
            AracDurumAciklama = (TextView) itemView.findViewById(R.id.AracDurumAciklama);
            servisbtn = (LinearLayout) itemView.findViewById(R.id.servisbtn);
            Map = (LinearLayout) itemView.findViewById(R.id.Map);
            swipe = (SwipeLayout) itemView.findViewById(R.id.swipe);

        }
    }

    /**
     * Callbacks for the normal mode. The selection and location calls receive only the plate,
     * while the status calls receive the whole record.
     */
    public interface AracAdapterInterface {
        public void selectArac(String aracPlaka);
        public void selectAracLocation(String aracPlaka);

        public void onDurumEkle(AracListesi arac);

        public void onDurumSil(AracListesi arac);

    }

    /**
     * Callback for the picking mode. It receives the tapped record itself.
     */
    public interface MusaitAracAdapterInterface {
        public void selectArac(AracListesi arac);
    }

}
