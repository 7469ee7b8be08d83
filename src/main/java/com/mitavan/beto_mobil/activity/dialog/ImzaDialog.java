/*
 * Collects a hand-drawn signature once the user accepts an agreement, then passes a screenshot of
 * the signature area to the caller. The constructor builds the whole dialog once: the firm logo,
 * the agreement checkbox, the drawing view, the agreement PDF links, and the cancel and confirm
 * buttons. Show stores the person's name and the storage names before opening the dialog.
 * Confirming requires, in order, a checked box, myDrawView.isSigned() returning true and a final
 * OK. ImzaSend then receives the screenshot string together with the column and folder names from
 * the latest Show.
 */
package com.mitavan.beto_mobil.activity.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.imza.MyDrawView;
import com.mitavan.beto_mobil.imza.ScreenShot;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImzaDialog {

    public interface ImzaDialogInterface {
        /**
         * imzaUrl carries the string returned by ScreenShot.TakeScreenShot. The other two
         * arguments are the values stored by the latest Show.
         */
        void ImzaSend(String imzaUrl, String imgeDepoColumName, String folderName);
    }

    Context context;
    SabitParametreler sabitParametreler;
    Dialog dialog;
    ImzaDialogInterface imzaDialogInterface;
    MyDrawView myDrawView;
    private CheckBox agreementCheckBox;
    private CardView checkboxCardView;
    TextView text_personel;

    ImageView imageFirma;

    String AdSaoyad;

    /**
     * This field and FolderName are public and are read only when the user confirms, so a value
     * assigned directly before confirmation is the one sent.
     */
    public String ImgeDepoColumName;
    public String FolderName;

    public ImzaDialog(Context context, SabitParametreler sabitParametreler, ImzaDialogInterface imzaDialogInterface) {
        this.context = context;
        this.imzaDialogInterface = imzaDialogInterface;
        this.sabitParametreler = sabitParametreler;
        dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.activity_imza);

        Window window = dialog.getWindow();
        if(window!=null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        // Glide loads the firm logo from the user record into the image view, centred to fit, and
        // caches both the source data and the resized data on disk. Any exception while starting
        // the load is caught, so the rest of the dialog is still built.
        try {
            imageFirma = dialog.findViewById(R.id.imageFirma);
            RequestOptions requestOptions = new RequestOptions()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(sabitParametreler.getUser().getFirma_Resmi())
                    .apply(requestOptions)
                    .into(imageFirma);
        }catch (Exception f){

        }
        checkboxCardView = dialog.findViewById(R.id.checkboxCardView);
        agreementCheckBox = dialog.findViewById(R.id.agreementCheckBox);
        // Tapping anywhere on the card toggles the checkbox, so the whole card works as its touch
        // target.
        checkboxCardView.setOnClickListener(view -> agreementCheckBox.setChecked(!agreementCheckBox.isChecked()));
        LinearLayout parent = (LinearLayout) dialog.findViewById(R.id.signImageParent);

        //custom paint object to draw paths on canvas
        myDrawView = new MyDrawView(context);
        // The drawing view goes into signImageParent, and that same layout is what the screenshot
        // captures on confirmation.
        parent.addView(myDrawView);

        dialog.findViewById(R.id.clear).setOnClickListener(view -> myDrawView.clear());

        text_personel=dialog.findViewById(R.id.txt_personel);

        dialog.findViewById(R.id.SozlesmeGoster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens agreement.pdf (or, from the _En button, agreement_en.pdf) under Belgeler
                // on the login's FTPPATH in an external viewer. If no app handles ACTION_VIEW for
                // PDFs, a toast is shown instead.
                intent.setDataAndType(Uri.parse(sabitParametreler.getLogin().getFTPPATH()+"/Belgeler/agreement.pdf"), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, R.string.pdf_g_r_nt_leyici_bulunamad, Toast.LENGTH_SHORT).show();
                }
            }
        });


        dialog.findViewById(R.id.SozlesmeGoster_En).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(sabitParametreler.getLogin().getFTPPATH()+"/Belgeler/agreement_en.pdf"), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, R.string.pdf_g_r_nt_leyici_bulunamad, Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.findViewById(R.id.btnVazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dismiss();
            }
        });
        dialog.findViewById(R.id.buttonOnayla).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order and stop at the first one that fails, each with its
                // own warning: the checkbox, then myDrawView.isSigned(), then a confirmation
                // dialog.
                if (!agreementCheckBox.isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.uyar);
                    builder.setMessage(R.string.l_tfen_s_zle_meyi_okudum_ve_anlad_m_kutusunu_aretleyiniz);
                    builder.setPositiveButton(R.string.tamam, null);
                    builder.show();
                } else if (!myDrawView.isSigned()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.uyar);
                    builder.setMessage(R.string.imza_alan_bo_b_rak_lamaz);
                    builder.setPositiveButton(R.string.tamam, null);
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.onay);
                    builder.setMessage(R.string.mzan_z_onayl_yor_musunuz);
                    builder.setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The screenshot is taken of parent, the layout that holds the
                            // drawing, and only after the user presses OK. The result goes to
                            // ImzaSend with the names from the latest Show, and then the dialog
                            // closes.
                            ScreenShot ss = new ScreenShot(parent);
                            cevap = ss.TakeScreenShot();
                            imzaDialogInterface.ImzaSend(cevap,ImgeDepoColumName,FolderName);
                            Dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });


    }

    /**
     * The dialog is built once. Show updates the name text and the storage names, and clears
     * any earlier drawing and checkbox state.
     */
    public void Show(String adSaoyad,  String imgeDepoColumName, String folderName) {
        AdSaoyad=adSaoyad;
        ImgeDepoColumName=imgeDepoColumName;
        FolderName=folderName;

        // The name is written on every Show because the same views are reused across openings.
        text_personel.setText(AdSaoyad);
        myDrawView.clear();
        agreementCheckBox.setChecked(false);

        dialog.show();
    }

    public void Dismiss() {
        dialog.dismiss();
    }

    /**
     * Holds the string from the most recent confirmed signature screenshot.
     */
    private String cevap;
}
