/*
 * Runs a signature screen: it shows the company logo, opens the agreement PDFs in an external
 * viewer and collects a drawn signature. Confirming needs the agreement checkbox ticked and a
 * non-empty drawing. The drawing area is then captured as text, wrapped in a JSON message with Tip
 * and IpPort, and sent over the TCP client. That client is created and connected at the end of
 * onCreate, and every handler relies on it. The confirm, cancel and back paths clear the task,
 * return to SlideActivity or MainActivity depending on Silide, and disconnect the client.
 */
package com.mitavan.beto_mobil.activity.imza;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.slide.SlideActivity;
import com.mitavan.beto_mobil.imza.MyDrawView;
import com.mitavan.beto_mobil.imza.ScreenShot;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.soket.NewTcpClient;
import com.mitavan.beto_mobil.uti.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.StandardCharsets;

public class ImzaActivity extends AppCompatActivity {

     ImageView imageFirma;
     MyDrawView myDrawView;
     Dialog progressDialog;
     SabitParametreler sabitParametreler;
     String IpPort;
     String Name;
     String Tip;
     /**
      * Picks the screen to return to: true goes to SlideActivity; false, which is also the value
      * when the extra is missing, goes to MainActivity.
      */
     boolean Silide;
     private NewTcpClient tcpClient;
    /**
     * Written by the listener's onConnected and onDisconnected callbacks to mirror the socket
     * state.
     */
    private boolean isBound = false;
    /**
     * Holds the screenshot text that replaces the {Base64} placeholder in the outgoing JSON.
     */
    private String cevap;
    private CheckBox agreementCheckBox;
    private CardView checkboxCardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imza);
        Intent intent = getIntent();
        sabitParametreler = (SabitParametreler)intent.getSerializableExtra("SabitParametreler");
        IpPort = intent.getStringExtra("IpPort");
        Tip = intent.getStringExtra("Tip");
        Name = intent.getStringExtra("Name");
        Silide = intent.getBooleanExtra("Silide",false);

        // The logo load is wrapped in a try, so a null parameter object or user only gets printed
        // instead of stopping onCreate.
        try {
            imageFirma = findViewById(R.id.imageFirma);
            RequestOptions requestOptions = new RequestOptions()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this)
                    .load(sabitParametreler.getUser().getFirma_Resmi())
                    .apply(requestOptions)
                    .into(imageFirma);
        }
        catch (Exception ex){
            System.out.println(ex);
        }

        // Initialize CheckBox and CardView
        checkboxCardView = findViewById(R.id.checkboxCardView);
        agreementCheckBox = findViewById(R.id.agreementCheckBox);

        // Set OnClickListener on the CardView
        checkboxCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the checkbox state
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
            }
        });

        // Built once here and shown only after the user confirms the signature; touches outside it
        // do not dismiss it.
        progressDialog = new Dialog(ImzaActivity.this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        // The drawing view is added in code to signImageParent. That same parent is what
        // ScreenShot captures, so everything inside it ends up in the sent image.
        final LinearLayout parent = (LinearLayout) findViewById(R.id.signImageParent);
        myDrawView = new MyDrawView(this);
        parent.addView(myDrawView);

        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                myDrawView.clear();
            }
        });
        TextView text_personel = findViewById(R.id.txt_personel);
        text_personel.setText(Name);

        findViewById(R.id.SozlesmeGoster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The PDF address is FTPPATH plus a fixed path, opened with ACTION_VIEW and the
                // PDF MIME type. If no app can handle it, the catch shows a toast instead of
                // crashing.
                intent.setDataAndType(Uri.parse(sabitParametreler.getLogin().getFTPPATH()+"/Belgeler/agreement.pdf"), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try
                {
                    startActivity(intent);
                }
                catch(ActivityNotFoundException e)
                {
                    Toast.makeText(ImzaActivity.this, R.string.pdf_g_r_nt_leyici_bulunamad, Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.SozlesmeGoster_En).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Same as the Turkish button but opens the English agreement file.
                intent.setDataAndType(Uri.parse(sabitParametreler.getLogin().getFTPPATH()+"/Belgeler/agreement_en.pdf"), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try
                {
                    startActivity(intent);
                }
                catch(ActivityNotFoundException e)
                {
                    Toast.makeText(ImzaActivity.this, R.string.pdf_g_r_nt_leyici_bulunamad, Toast.LENGTH_SHORT).show();
                }
            }
        });


        findViewById(R.id.buttonOnayla).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: checkbox first, then signature. The confirmation dialog
                // only appears when both pass.
                if (!agreementCheckBox.isChecked()) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(ImzaActivity.this);
                    builder2.setTitle(R.string.uyar);
                    builder2.setMessage(R.string.l_tfen_s_zle_meyi_okudum_ve_anlad_m_kutusunu_aretleyiniz);
                    builder2.setPositiveButton(R.string.tamam, null);
                    builder2.show();
                }
                else if (!myDrawView.isSigned()) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(ImzaActivity.this);
                    builder2.setTitle(R.string.uyar);
                    builder2.setMessage(R.string.imza_alan_bo_b_rak_lamaz);
                    builder2.setPositiveButton(R.string.tamam, null);
                    builder2.show();
                }
                else {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(ImzaActivity.this);
                    builder2.setTitle(R.string.onay);
                    builder2.setMessage(R.string.mzan_z_onayl_yor_musunuz);
                    builder2.setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The capture runs before progressDialog.show(); the dialog is a
                            // separate window, so it does not appear in the parent's image.
                            ScreenShot ss = new ScreenShot(parent);
                            cevap = ss.TakeScreenShot();
                            progressDialog.show();
                            Intent intent;
                            try {
                                String jsonTxt = "{\"Kanal\":\"Tablet\",\"Yer\":\"Imza\",\"Tip\":\"" + Tip + "\",\"DataImg\":\"{Base64}\",\"IpPort\":\""+IpPort+"\"}";
                                // Raw CR, LF and CRLF line breaks become the two-character escape
                                // \n. This runs before the image is inserted, so the image text is
                                // not touched by this pass.
                                jsonTxt = jsonTxt.replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");
                                // The image text has all its line feeds removed before it replaces
                                // the placeholder, so the value stays on one line.
                                jsonTxt = jsonTxt.replace("{Base64}", cevap.replace("\n", ""));
                                byte[] message = jsonTxt.getBytes(StandardCharsets.UTF_8);
                                sendBytes(message);
                                // Navigation only happens after sendBytes returns. If anything in
                                // this block throws, the exception is printed and the remaining
                                // steps are skipped.
                                if(Silide) intent = new Intent(ImzaActivity.this, SlideActivity.class);
                                else intent = new Intent(ImzaActivity.this, MainActivity.class);
                                intent.putExtra("SabitParametreler", sabitParametreler);
                                // finishAffinity closes this task's activities before the
                                // destination starts, so Back from there cannot return to the
                                // signature screen.
                                finishAffinity();
                                startActivity(intent);
                                tcpClient.disconnect();
                            }catch (Exception e){
                                System.out.println(e);
                            }
                            System.out.println(cevap);
                        }
                    });
                    builder2.show();
                }
            }
        });
        // Cancel follows the same return path as a confirmed signature but sends nothing.
        findViewById(R.id.btnVazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if(Silide) intent = new Intent(ImzaActivity.this, SlideActivity.class);
                else intent = new Intent(ImzaActivity.this, MainActivity.class);
                intent.putExtra("SabitParametreler", sabitParametreler);
                finishAffinity();
                startActivity(intent);
                tcpClient.disconnect();
            }
        });
        // Created last in onCreate and connected right after. Incoming messages are ignored; the
        // callbacks only update isBound.
        tcpClient = new NewTcpClient(Constants.TcpServerIp, Constants.TcpServerPort, new NewTcpClient.NewTCPClientListener() {
            @Override
            public void onMessageReceived(String message) {

            }

            @Override
            public void onConnected() {
                isBound=true;
            }

            @Override
            public void onDisconnected() {
                isBound=false;
            }
        });
        tcpClient.connect();
    }
    /**
     * Hands the bytes straight to the client without checking isBound.
     */
    public void sendBytes(byte[] message){
        tcpClient.sendMessage(message);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the same return-and-disconnect sequence as the
        // cancel button.
        super.onBackPressed();
        Intent intent;
        if(Silide) intent = new Intent(ImzaActivity.this, SlideActivity.class);
        else intent = new Intent(ImzaActivity.this, MainActivity.class);
        intent.putExtra("SabitParametreler", sabitParametreler);
        finishAffinity();
        startActivity(intent);
        tcpClient.disconnect();

    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate reached the client
        // creation. This call also disconnects when the activity ends by any other route.
        if (tcpClient != null) tcpClient.disconnect();
        super.onDestroy();
    }

}
