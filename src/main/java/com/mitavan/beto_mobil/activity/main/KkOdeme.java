/*
 * Card-payment screen that mirrors what the user types onto an on-screen card preview. Four text
 * watchers copy the number, name, expiry and CVC into preview TextViews, and the number and expiry
 * watchers also rebuild their own text into grouped digits when CardFun rejects its shape. The
 * number watcher picks a brand icon through CreditCardUtils once enough characters are present.
 * Focus listeners switch the preview between its front face and its back face. onCreate reads the
 * Intent extras and binds every view before it attaches any listener, because each listener reads
 * those bound fields.
 */
package com.mitavan.beto_mobil.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.uti.CardFun;
import com.mitavan.beto_mobil.uti.CreditCardUtils;

public class KkOdeme extends AppCompatActivity {
    /**
     * Each watcher reads its own field's Editable through these fields rather than the
     * CharSequence argument, so they must be bound before the first text change arrives.
     */
    EditText card_number, card_name, expiry_date, cvc;
    TextView card_preview_number, payment_amount, card_preview_name, card_preview_expiry, card_preview_cvc, aciklama;
    ImageView imageView24;
    /**
     * Front and back faces of the preview; each focus listener makes one of them VISIBLE and the
     * other GONE.
     */
    ConstraintLayout card_preview_front,card_preview_back;
    Dialog progressDialog;
    Spinner spiner;
    SabitParametreler sabitParametreler;
    /**
     * Filled from string extras of the launching Intent; an absent extra leaves the field null.
     */
    String IpPort, Tip, RefNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kk_odeme);

        Intent i = getIntent();
        // getSerializableExtra returns null when the extra is missing; onCreate only stores it and
        // never dereferences it.
        sabitParametreler = (SabitParametreler) i.getSerializableExtra("SabitParametreler");
        IpPort = i.getStringExtra("IpPort");
        Tip = i.getStringExtra("Tip");
        RefNo = i.getStringExtra("RefNo");


        card_number = findViewById(R.id.card_number);
        card_name = findViewById(R.id.card_name);
        expiry_date = findViewById(R.id.expiry_date);
        cvc = findViewById(R.id.cvc);
        card_preview_number = findViewById(R.id.card_preview_number);
        payment_amount = findViewById(R.id.payment_amount);
        card_preview_name = findViewById(R.id.card_preview_name);
        card_preview_expiry = findViewById(R.id.card_preview_expiry);
        card_preview_front = findViewById(R.id.card_preview_front);
        card_preview_back = findViewById(R.id.card_preview_back);
        card_preview_cvc = findViewById(R.id.card_preview_cvc);
        spiner = findViewById(R.id.spiner);
        imageView24 = findViewById(R.id.imageView24);
        aciklama = findViewById(R.id.aciklama);

        TextView textView2 = findViewById(R.id.textView2);

        card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The arguments fit 16 digits in four groups of four joined by three dashes, which
                // is 19 characters. When the check fails, the text is rebuilt with getDigitArray
                // limited by 16 and concatString grouping by 4 with '-'.
                boolean isInputCorrect = CardFun.isInputCorrect(card_number.getText(),19,5,'-');
                if (!isInputCorrect) {
                    String crd_no = CardFun.concatString(CardFun.getDigitArray(card_number.getText(),16),4,'-');
                    // Replacing the whole Editable from 0 to its current length inside its own
                    // watcher fires onTextChanged again. The check then reruns on the rebuilt
                    // text, and the recursion stops once isInputCorrect accepts it.
                    card_number.getText().replace(0,charSequence.length(),crd_no);
                }

                // The length is measured after trim, so text made only of spaces counts as empty
                // and clears the preview.
                if(card_number.getText().toString().trim().length()>0)
                {
                    card_preview_number.setText(card_number.getText());
                    CreditCardUtils creditCardUtils = new CreditCardUtils();
                    Resources res = getResources();
                    // Brand detection needs more than three trimmed characters. For example,
                    // "4111" is passed to getCardType, while "411" takes the else branch and
                    // clears the icon.
                    if(card_number.getText().toString().trim().length()>3)
                    {
                        int card_type = creditCardUtils.getCardType(card_number.getText().toString());
                        switch (card_type)
                        {
                            // NONE clears the icon. A type value matching no case leaves whatever
                            // icon was shown before.
                            case CreditCardUtils.NONE:
                                imageView24.setImageDrawable(null);
                                break;
                            case CreditCardUtils.VISA:
                                Drawable drawableVisa = ResourcesCompat.getDrawable(res, R.drawable.ic_visa, null);
                                imageView24.setImageDrawable(drawableVisa);
                                break;
                            case CreditCardUtils.MASTERCARD:
                                Drawable drawableMc = ResourcesCompat.getDrawable(res, R.drawable.ic_mastercard, null);
                                imageView24.setImageDrawable(drawableMc);
                                break;
                            case CreditCardUtils.DISCOVER:

                                Drawable drawableDiscover = ResourcesCompat.getDrawable(res, R.drawable.ic_discover, null);
                                imageView24.setImageDrawable(drawableDiscover);
                                break;
                            case CreditCardUtils.AMEX:
                                Drawable drawableAmex = ResourcesCompat.getDrawable(res, R.drawable.ic_amex, null);
                                imageView24.setImageDrawable(drawableAmex);
                                break;
                        }
                        System.out.println(card_type);
                    }
                    else
                    {
                        imageView24.setImageDrawable(null);
                    }
                }
                else
                {
                    card_preview_number.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        card_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence leatext, int i, int i1, int i2) {
                // Any exception from reading or setting the name text is printed and swallowed, so
                // the watcher returns normally and typing continues.
                try {
                    if(card_name.getText().toString().trim().length()>0)
                    {
                        card_preview_name.setText(card_name.getText());
                    }
                    else
                    {
                        card_preview_name.setText("");
                    }
                }
                catch (Exception e)
                {
                    System.out.println("hata "+e.getMessage());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        expiry_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence leatext, int i, int i1, int i2) {
                // The same reshaping as the number field, with smaller sizes: the arguments fit
                // four digits in two pairs around one '/', five characters in all. A rejected text
                // is rebuilt from getDigitArray limited by 4 and concatString grouping by 2 with
                // '/'.
                boolean isInputCorrect = CardFun.isInputCorrect(expiry_date.getText(),5,3,'/');
                if (!isInputCorrect) {
                    String expiration = CardFun.concatString(CardFun.getDigitArray(expiry_date.getText(),4),2,'/');
                    // As with the card number, this replace fires the watcher again, so the
                    // rebuilt expiry text is checked once more.
                    expiry_date.getText().replace(0,leatext.length(),expiration);
                }
                if(expiry_date.getText().toString().trim().length()>0)
                {
                    card_preview_expiry.setText(expiry_date.getText());
                }
                else
                {
                    card_preview_expiry.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cvc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence leatext, int i, int i1, int i2) {
                // The CVC is mirrored as typed, with no reshaping, unlike the number and expiry
                // fields.
                if(cvc.getText().toString().trim().length()>0)
                {
                    card_preview_cvc.setText(cvc.getText());
                }
                else
                {
                    card_preview_cvc.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The focus flag is ignored, so the back face is shown both when the CVC field gains focus
        // and when it loses focus. The other fields' listeners then set the face they need on
        // their own focus changes.
        cvc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                card_preview_front.setVisibility(View.GONE);
                card_preview_back.setVisibility(View.VISIBLE);
            }
        });
        // The number, name and expiry listeners all show the front face, whichever way focus
        // moved.
        card_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                card_preview_front.setVisibility(View.VISIBLE);
                card_preview_back.setVisibility(View.GONE);
            }
        });
        card_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                card_preview_front.setVisibility(View.VISIBLE);
                card_preview_back.setVisibility(View.GONE);
            }
        });
        expiry_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                card_preview_front.setVisibility(View.VISIBLE);
                card_preview_back.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.btn_vazgec).setOnClickListener(view -> {
        });

    }

}
