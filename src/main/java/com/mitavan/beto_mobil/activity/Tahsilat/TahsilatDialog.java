/*
 * Builds the payment dialogs for a given amount. Show opens a chooser with two cards: one leads to
 * a full card-entry form (KrediCart), the other to a short form with only the amount and a note
 * (TekrarCek). Both forms take the Tutar string with commas turned into dots and lock that field.
 * On the continue button they check their input, then hand it, the open Dialog and the Hgs flag to
 * the KrediCartTahsilatInterface given to the constructor. While the user types, the card form
 * copies each field into a card preview, reformats the number and expiry date through CardFun, and
 * picks a brand icon through CreditCardUtils.
 */
package com.mitavan.beto_mobil.activity.Tahsilat;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.uti.CardFun;
import com.mitavan.beto_mobil.uti.CreditCardUtils;

import java.util.ArrayList;

/**
 * Holds no reference to any dialog; each dialog lives only in locals and in the listeners that
 * capture them, so one instance can open any number of chooser and form dialogs.
 */
public class TahsilatDialog {
    /**
     * Used for every Dialog, string, drawable, display metric and Toast these methods create.
     */
    Context context;
    /**
     * Called only from the continue buttons, after their checks pass; the cancel buttons never
     * reach it.
     */
    KrediCartTahsilatInterface krediCartTahsilatInterface;
    /**
     * Set by Show rather than the constructor, so it is null until Show runs. The form listeners
     * read this field when their button is pressed, not when the form opens.
     */
    Boolean Hgs;

    /**
     * Only stores the two references; no dialog is built or shown until Show is called.
     */
    public TahsilatDialog(Context context, TahsilatDialog.KrediCartTahsilatInterface krediCartTahsilatInterface) {
        this.context = context;
        this.krediCartTahsilatInterface = krediCartTahsilatInterface;
    }

    /**
     * Opens the chooser only. Tutar is not checked here and goes unchanged to whichever form the
     * user picks.
     */
    public void Show(String Tutar, Boolean Hgs) {
        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.tahsilat_dialog_secim);
        Window window = dialog.getWindow();
        this.Hgs = Hgs;
        // getWindow can return null, and then the dialog keeps the size its style gives it.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            int marginInDp = 15; // Margin değerini dp cinsinden belirtiyoruz
            float scale = context.getResources().getDisplayMetrics().density;
            // Converts dp to px with rounding: at density 2.0, 15 * 2.0 + 0.5 = 30.5, which
            // truncates to 30 px.
            int marginInPixels = (int) (marginInDp * scale + 0.5f);

            // Leaves the margin on both sides: on a 1080 px wide screen at density 2.0 the width
            // becomes 1080 - 60 = 1020 px. This replaces the MATCH_PARENT width set just above,
            // while the height stays WRAP_CONTENT.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2); // Genişlik olarak marginle birlikte kullanıyoruz
            window.setAttributes(layoutParams);
        }


        CardView card_tekrarli_cekim = dialog.findViewById(R.id.card_tekrarli_cekim);

        card_tekrarli_cekim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form is opened as its own Dialog before the chooser closes, so dismissing
                // the form later does not bring the chooser back.
                TekrarCek(Tutar);
                dialog.dismiss();
            }
        });

        CardView card_kredi_karti = dialog.findViewById(R.id.card_kredi_karti);

        card_kredi_karti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KrediCart(Tutar);
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Builds the card form for one payment. Each call inflates a fresh layout, so no field or
     * preview state carries over from an earlier call. The listeners below hold the views they
     * use.
     */
    private void KrediCart(String Tutar) {
        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.tahsilat_yap);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            int marginInDp = 15; // Margin değerini dp cinsinden belirtiyoruz
            float scale = context.getResources().getDisplayMetrics().density;
            int marginInPixels = (int) (marginInDp * scale + 0.5f);

            // Same 15 dp side-margin sizing as in Show.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2); // Genişlik olarak marginle birlikte kullanıyoruz
            window.setAttributes(layoutParams);
        }


        dialog.show();
        EditText card_number = dialog.findViewById(R.id.card_number);
        EditText card_name = dialog.findViewById(R.id.card_name);
        EditText tutar = dialog.findViewById(R.id.tutar);
        EditText expiry_date = dialog.findViewById(R.id.expiry_date);
        EditText cvc = dialog.findViewById(R.id.cvc);
        TextView card_preview_number = dialog.findViewById(R.id.card_preview_number);
        TextView payment_amount = dialog.findViewById(R.id.payment_amount);
        TextView card_preview_name = dialog.findViewById(R.id.card_preview_name);
        TextView card_preview_expiry = dialog.findViewById(R.id.card_preview_expiry);
        ConstraintLayout card_preview_front = dialog.findViewById(R.id.card_preview_front);
        ConstraintLayout card_preview_back = dialog.findViewById(R.id.card_preview_back);
        TextView card_preview_cvc = dialog.findViewById(R.id.card_preview_cvc);
        Spinner spiner = dialog.findViewById(R.id.spiner);
        ImageView imageView24 = dialog.findViewById(R.id.imageView24);
        ConstraintLayout finalCard_preview_front = card_preview_front;
        TextView aciklama = dialog.findViewById(R.id.aciklama);
        // Every comma becomes a dot, so "12,50" becomes "12.50". The preview is set directly here
        // because the tutar watcher is attached further down and would not see this change.
        tutar.setText(Tutar.replace(",","."));
        payment_amount.setText(Tutar.replace(",","."));
        // Made non-focusable so the user cannot type over the preset amount.
        tutar.setFocusable(false);
        TextView textView2= dialog.findViewById(R.id.textView2);

        // Item order matters: the listener below tests position 0, the first string added here,
        // and the card form passes the position on as the collection type.
        ArrayList arrayList=new ArrayList();
        arrayList.add(context.getString(R.string.di_er_tahsilat));
        arrayList.add(context.getString(R.string.hasar_tahsilat));
        arrayList.add(context.getString(R.string.hgs_tahsilat));
        arrayList.add(context.getString(R.string.ek_hizmet_tahsilat));
        ArrayAdapter arrayAdapter=new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item,arrayList);
        spiner.setAdapter(arrayAdapter);
        spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner also reports its initial selection, position 0, so textView2 starts out
                // visible and hides once another type is chosen.
                if (i==0){
                    textView2.setVisibility(View.VISIBLE);
                }else {
                    textView2.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When CardFun.isInputCorrect rejects the current text, the whole content is
                // rebuilt from CardFun.getDigitArray and joined by CardFun.concatString with '-'
                // separators.
                if (!CardFun.isInputCorrect(card_number.getText(), 19, 5, '-')) {
                    // Replacing the Editable inside onTextChanged fires this watcher again with
                    // the rebuilt text, so the code below always works on the formatted value.
                    card_number.getText().replace(0, s.length(),
                            CardFun.concatString(CardFun.getDigitArray(card_number.getText(), 16), 4, '-'));
                }
                // Blank input clears the preview number, and the icon is left as it was.
                if (card_number.getText().toString().trim().length() > 0) {
                    card_preview_number.setText(card_number.getText());
                    CreditCardUtils creditCardUtils = new CreditCardUtils();
                    Resources res = context.getResources();
                    // The brand is looked up only after more than three characters. Shorter input
                    // clears the icon, so deleting back to three characters removes a brand shown
                    // earlier.
                    if (card_number.getText().toString().trim().length() > 3) {
                        int card_type = creditCardUtils.getCardType(card_number.getText().toString());
                        // A card_type outside these five cases matches no branch and leaves the
                        // previous icon in place.
                        switch (card_type) {
                            case CreditCardUtils.NONE: imageView24.setImageDrawable(null);                           break;
                            case CreditCardUtils.VISA: Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.ic_visa, null); imageView24.setImageDrawable(drawable);  break;
                            case CreditCardUtils.MASTERCARD: Drawable drawable1 = ResourcesCompat.getDrawable(res, R.drawable.ic_mastercard, null);imageView24.setImageDrawable(drawable1);                     break;
                            case CreditCardUtils.DISCOVER: Drawable drawable2 = ResourcesCompat.getDrawable(res, R.drawable.ic_discover, null);imageView24.setImageDrawable(drawable2);                       break;
                            case CreditCardUtils.AMEX: Drawable drawable3 = ResourcesCompat.getDrawable(res, R.drawable.ic_amex, null);imageView24.setImageDrawable(drawable3);                     break;
                        }
                        System.out.println(card_type);
                    } else {
                        imageView24.setImageDrawable(null);
                    }

                } else {
                    card_preview_number.setText("");

                }
            }
            public void afterTextChanged(Editable s) {
            }
        });
        card_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any exception while copying the name is printed to standard output and
                // swallowed, so typing is not interrupted.
                try {
                    if (card_name.getText().toString().trim().length() > 0) {
                        card_preview_name.setText(card_name.getText());
                    } else {
                        card_preview_name.setText("");
                    }
                } catch (Exception e) {
                    System.out.println("hata " + e.getMessage());
                }

            }

            public void afterTextChanged(Editable s) {
            }
        });
        expiry_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reformatted by the same scheme as the card number, with '/' as the separator and
                // the limits given here. The rebuild also fires this watcher again.
                if (!CardFun.isInputCorrect(expiry_date.getText(), 5, 3, '/')) {
                    expiry_date.getText().replace(0, s.length(),
                            CardFun.concatString(CardFun.getDigitArray(expiry_date.getText(), 4), 2, '/'));
                }
                // The preview takes the text after any reformatting above, so it shows the
                // separator the formatter inserted.
                if (expiry_date.getText().toString().trim().length() > 0) {
                    card_preview_expiry.setText(expiry_date.getText());
                } else {
                    card_preview_expiry.setText("");

                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        tutar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty value shows the placeholder "0000". Any other value is shown with a
                // leading space.
                if (tutar.getText().toString().trim().length() > 0) {
                    payment_amount.setText(" " + tutar.getText());
                } else {
                    payment_amount.setText("0000");

                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        cvc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The CVC is mirrored onto the back face of the preview, which is only visible
                // while the cvc focus listener below has switched to it.
                if (cvc.getText().toString().trim().length() > 0) {
                    card_preview_cvc.setText(cvc.getText());
                } else {
                    card_preview_cvc.setText("");
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        ConstraintLayout finalCard_preview_back = card_preview_back;
        // The boolean is not read, so each of these four listeners runs both when its field gains
        // focus and when it loses focus. The most recent callback decides which face of the
        // preview is visible.
        cvc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                finalCard_preview_front.setVisibility(View.GONE);
                finalCard_preview_back.setVisibility(View.VISIBLE);
            }
        });
        card_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                finalCard_preview_front.setVisibility(View.VISIBLE);
                finalCard_preview_back.setVisibility(View.GONE);
            }
        });
        card_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                finalCard_preview_front.setVisibility(View.VISIBLE);
                finalCard_preview_back.setVisibility(View.GONE);
            }
        });
        expiry_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                finalCard_preview_front.setVisibility(View.VISIBLE);
                finalCard_preview_back.setVisibility(View.GONE);
            }
        });

        // Cancel only dismisses the form; the interface is never called from here.
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: card number, name, expiry, cvc, then tutar. Only the first
                // failing check shows its Toast. More than 18 characters after trimming means at
                // least 19, so 1234-5678-9012-3456 (19) passes, while one character fewer shows
                // kart_numaras_eksik.
                if (card_number.getText().toString().trim().length() > 18) {
                    if (card_name.getText().toString().trim().length() > 0) {
                        if (expiry_date.getText().toString().trim().length() > 0) {
                            if (cvc.getText().toString().trim().length() > 0) {
                                if (tutar.getText().toString().trim().length() > 0) {
                                    // Each field is passed as its raw text, including any
                                    // separators the formatters inserted. For name, expiry, cvc
                                    // and tutar only emptiness is checked above, so any further
                                    // format rules fall to the implementer.
                                    krediCartTahsilatInterface.krefiCartTahsilat(
                                            card_number.getText().toString(),
                                            card_name.getText().toString(),
                                            expiry_date.getText().toString(),
                                            cvc.getText().toString(),
                                            tutar.getText().toString(),
                                            aciklama.getText().toString(),
                                            dialog,
                                            Hgs,
                                            spiner.getSelectedItemPosition()
                                    );
                                } else {
                                    Toast.makeText(context, R.string.tutar_bo_olamaz, Toast.LENGTH_LONG).show();

                                }
                            } else {
                                Toast.makeText(context, R.string.g_venlik_kodu_bo_olamaz, Toast.LENGTH_LONG).show();

                            }
                        } else {
                            Toast.makeText(context, R.string.son_kullan_m_tarihi_bo_olamaz, Toast.LENGTH_LONG).show();

                        }

                    } else {
                        Toast.makeText(context, R.string.kart_smi_bo_olamaz, Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(context, R.string.kart_numaras_eksik, Toast.LENGTH_LONG).show();

                }


            }
        });

    }

    /**
     * Builds the short form: a locked, preset amount and a free-text note with no card fields. Its
     * continue button needs only a non-blank amount.
     */
    private void TekrarCek(String Tutar) {

        Dialog dialog = new Dialog(context, R.style.TahsilatDialog);
        dialog.setContentView(R.layout.tekrar_cek_layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            int marginInDp = 15; // Margin değerini dp cinsinden belirtiyoruz
            float scale = context.getResources().getDisplayMetrics().density;
            int marginInPixels = (int) (marginInDp * scale + 0.5f);

            // Same 15 dp side-margin sizing as in Show.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - (marginInPixels * 2); // Genişlik olarak marginle birlikte kullanıyoruz
            window.setAttributes(layoutParams);
        }


        dialog.show();
        EditText tutar = dialog.findViewById(R.id.tutar);
        EditText aciklama = dialog.findViewById(R.id.aciklama);
        // Same comma-to-dot conversion as the card form, then locked against editing.
        tutar.setText(Tutar.replace(",","."));
        tutar.setFocusable(false);
        // Cancel only dismisses; the interface is not called.
        dialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tutar.getText().toString().trim().length() > 0) {
                    // aciklama is not checked, so an empty note is passed as an empty string.
                    krediCartTahsilatInterface.TekrarCek(tutar.getText().toString(), aciklama.getText().toString(), dialog,Hgs);
                } else {
                    Toast.makeText(context, R.string.tutar_bo_olamaz, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Both methods receive the open dialog and the Hgs value from the latest Show call. The
     * implementer is responsible for dismissing the dialog. The card form also passes the chosen
     * collection type as its position in the spinner: other, damage, HGS, extra service.
     */
    public interface KrediCartTahsilatInterface {

        /**
         * card_number keeps its '-' separators and expiry_date its '/' when the formatters
         * inserted them. tutar arrives with dots in place of commas.
         */
        void krefiCartTahsilat(String card_number, String card_name, String expiry_date, String cvc, String tutar, String aciklama, Dialog dialog, Boolean Hgs, int tahsilatTuru);

        /**
         * Called only from the short form, so no card data is involved and there is no
         * collection-type position.
         */
        void TekrarCek(String tutar, String aciklama, Dialog dialog, Boolean Hgs);
    }

}
