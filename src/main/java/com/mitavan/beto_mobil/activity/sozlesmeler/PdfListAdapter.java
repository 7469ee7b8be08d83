/*
 * Lists a contract's PDFs by name and routes three kinds of tap through SelectPdf: the Document
 * area calls selectPdf, and the whatsapp and mail icons call selectWhatsapp and selectMail with
 * the same row's model. The whatsapp icon's visibility comes from WHATSAPPS_STATUS, which the
 * constructor receives once for the whole adapter. The inner ViewHolder reads the adapter's list
 * and callback at click time.
 */
package com.mitavan.beto_mobil.activity.sozlesmeler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.PdfModel;

import java.util.ArrayList;

public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.ViewHolder> {
    ArrayList<PdfModel> pdfModels;
    SelectPdf selectPdf;
    /**
     * Must be non-null, because each new ViewHolder calls equals on it; only the exact text "true"
     * shows the icon, so "TRUE" or "1" hide it.
     */
    String WHATSAPPS_STATUS;

    /**
     * Replaces the list reference without notifying the adapter; the caller must trigger a refresh
     * before the rows change.
     */
    public void setPdfModels(ArrayList<PdfModel> pdfModels) {
        this.pdfModels = pdfModels;
    }

    public PdfListAdapter(ArrayList<PdfModel> pdfModels, String WHATSAPPS_STATUS, SelectPdf selectPdf) {
        this.pdfModels = pdfModels;
        this.selectPdf = selectPdf;
        this.WHATSAPPS_STATUS=WHATSAPPS_STATUS;
    }

    @Override
    public PdfListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pdf_list_item, parent, false);
        return new PdfListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PdfListAdapter.ViewHolder holder, int position) {
        PdfModel pdfModel = pdfModels.get(position);
        holder.Pdf.setText(pdfModel.getName());
    }

    @Override
    public int getItemCount() {
        return pdfModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Pdf;
        LinearLayout Document;
        ImageView whatsapp,mail;

        public ViewHolder(View itemView) {
            super(itemView);
            Pdf = itemView.findViewById(R.id.Pdf);
            Document=itemView.findViewById(R.id.Document);
            whatsapp=itemView.findViewById(R.id.whatsapp);
            mail=itemView.findViewById(R.id.mail);
            // Visibility is decided when the holder is created, not when it is bound, so every row
            // this adapter makes gets the same setting.
            if(WHATSAPPS_STATUS.equals("true")){
                whatsapp.setVisibility(View.VISIBLE);
            }else{
                whatsapp.setVisibility(View.GONE);
            }


            // Each of the three listeners drops a click at NO_POSITION (-1), which occurs while
            // the row is being removed or laid out again, and otherwise looks up the model at
            // click time so the callback gets the row currently shown.
            Document.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    selectPdf.selectPdf(pdfModels.get(getAdapterPosition()));
                }
            });
            whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    selectPdf.selectWhatsapp(pdfModels.get(getAdapterPosition()));
                }
            });
            mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    selectPdf.selectMail(pdfModels.get(getAdapterPosition()));
                }
            });

        }
    }

    public interface SelectPdf {
        void selectPdf(PdfModel getselectPdf);
        void selectWhatsapp(PdfModel getselectPdf);
        void selectMail(PdfModel getselectPdf);
    }

}
