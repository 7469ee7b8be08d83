/*
 * Runs the vehicle hand-over screen for one rental contract, whose record and session parameters
 * arrive as intent extras. onCreate shows a progress dialog and fills the tabs. It then starts a
 * chain of calls, BilgiDoldur to EkipmanDoldur to EkhizmetDoldur, and only the last step dismisses
 * that dialog and creates ekHizmetAdapter, which Hesaplamalar, Kaydet and selectEkhizmet depend
 * on. Payments go through TahsilatDialog callbacks and refresh the balance afterwards. Camera
 * captures carry their upload target across the camera round trip in the imgeDepoColumName and
 * FolderName fields. Confirming posts the delivery, then asks the server for the PDF, then returns
 * to MainActivity.
 */
package com.mitavan.beto_mobil.activity.TeslimEt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.Crop.ResizableDraggableView;
import com.mitavan.beto_mobil.activity.dialog.EkHizmetDialog;
import com.mitavan.beto_mobil.activity.dialog.EkhizmetDialogAdapter;
import com.mitavan.beto_mobil.activity.dialog.ImgDialog;
import com.mitavan.beto_mobil.activity.dialog.ImzaDialog;
import com.mitavan.beto_mobil.activity.dialog.TahsilatDialog;
import com.mitavan.beto_mobil.activity.hasar.AracDiagramiActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.EkipmanListModel;
import com.mitavan.beto_mobil.model.ExtraList;
import com.mitavan.beto_mobil.model.FizikiPosModel;
import com.mitavan.beto_mobil.model.GelenHavaleModel;
import com.mitavan.beto_mobil.model.GuvenliOdemeKontrolModel;
import com.mitavan.beto_mobil.model.KalanBakiyeModel;
import com.mitavan.beto_mobil.model.NakitModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.TahsilatKKPostModel;
import com.mitavan.beto_mobil.model.TahsilatResponsModel;
import com.mitavan.beto_mobil.model.TahsilatTekrarPostModel;
import com.mitavan.beto_mobil.model.TeslimAlPostModel;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.model.aracTeslimEtListModel;
import com.mitavan.beto_mobil.model.ekipmankontrol;
import com.mitavan.beto_mobil.uti.AutoImageCropper;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.ImageDownloadTask;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements View.OnClickListener so that every equipment CheckBox built in EkipmanDoldur can
 * share one handler, onClick, which tells the boxes apart by their tag.
 */
public class TeslimEtActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * A lenient Gson accepts slightly malformed JSON from the server. The same instance feeds the
     * Retrofit converter, so every api call in this class parses with it.
     */
    Gson gson = new GsonBuilder().setLenient().create();

    /**
     * Connect, read and write each time out after 600 seconds, so a stalled request can leave the
     * progress dialog up for up to ten minutes before the onFailure callback dismisses it.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(600, TimeUnit.SECONDS)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(600, TimeUnit.SECONDS)
            .build();

    /**
     * All of these are built during field initialisation, before onCreate runs. The one api proxy
     * created from them serves every request in this activity.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson));
    Retrofit retrofit = builder.build();

    Api api = retrofit.create(Api.class);
    /**
     * Set as the support action bar in onCreate; its menu comes from teslim_et_menu and is handled
     * in onOptionsItemSelected.
     */
    Toolbar toolbar;

    SabitParametreler sabitParametreler;
    /**
     * The contract record from the intent. kalanBakiyeGuncele writes server amounts back into it,
     * and it is forwarded unchanged to AracDiagramiActivity.
     */
    aracTeslimEtListModel aracTeslimEtListModel;

    /**
     * One shared progress dialog. onCreate shows it, and the loading chain dismisses it in
     * EkhizmetDoldur. Each payment, save and retry path shows it again, and that path's callbacks
     * dismiss it.
     */
    Dialog progressDialog;

    TextView Name, TelefonTxt, Plaka, AlisZamani, TeslimZamani, Marka, Sınıf, Tip, Model, Vites, Yakıt, Renk;
    TextView SagOnLastik, SolOnLastik, SagArkaLastik, SolArkaLastik, Kilometre;
    TextView cikisnotua, ToplamTutar;

    /**
     * Editable final kilometre. On confirm it must parse as an integer and be at least CIKIS_KM.
     */
    EditText sonKm;
    /**
     * Fuel level in eighths. Its progress is sent as "n/8" when saving.
     */
    SeekBar cikisyakit;
    EkHizmetDialog ekHizmetDialog;
    EkhizmetDialogAdapter ekHizmetAdapter;
    TahsilatDialog tahsilatDialog;
    /**
     * Holds the same list the adapter displays once EkhizmetDoldur has run. Hesaplamalar reassigns
     * it from the adapter each time, so adapter edits are picked up.
     */
    ArrayList<ExtraList> EkmasrafListesi;

    /**
     * Set just before the camera intent is launched and cleared at the start of onActivityResult,
     * so a second tap while the camera is open does nothing.
     */
    boolean isCameraOpened = false;
    /**
     * Chooses what happens to a captured photo: true sends it through auto-crop as a driver
     * document; false stamps it and uploads it as a vehicle photo.
     */
    boolean isCroping = false;

    ImgDialog imgDialog;
    ImageView img_kimlik_on, img_kimlik_arka, img_ehliyet_on, img_ehliyet_arka, img_imza;
    ImageView img_kimlik_on_2, img_kimlik_arka_2, img_ehliyet_on_2, img_ehliyet_arka_2, img_imza_2;

    /**
     * The database column and storage path for the next capture. A button sets them before the
     * camera opens, and onActivityResult or the crop callbacks read them and then clear them, so
     * only one capture target is pending at a time.
     */
    String imgeDepoColumName = "", FolderName = "";
    /**
     * Comma-joined names of checked equipment with a trailing comma. EkipmanDoldur appends to it
     * and onClick rebuilds it.
     */
    String Ekipman = "";
    /**
     * Comma-joined ids of equipment whose Durum is "1", with a trailing comma. It is rebuilt just
     * before Kaydet and sent through Function.SonHarfiSil.
     */
    String SabitEkipmanlar = "";

    ArrayList<EkipmanListModel> ekipmanListModels;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;
    String currentPhotoPath;
    private Uri photoURI;
    /**
     * One entry per equipment item from the server, holding its code, name and a Durum of "0" or
     * "1". It mirrors the CheckBox states and is the source for SabitEkipmanlar.
     */
    ArrayList<ekipmankontrol> ekipmankontrols = new ArrayList<>();
    /**
     * Equipment grid width: 4 columns on tablets and 2 otherwise, set in onCreate. ROWS is the
     * number of full rows computed from it.
     */
    int COLUMNS = 4;
    int ROWS;
    /**
     * Comes from the intent. When false, confirming asks a second question, and answering no opens
     * the damage diagram screen.
     */
    boolean DiagramDurum = false;
    private AutoImageCropper autoImageCropper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teslim_et);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Shown before any data loads. The EkhizmetDoldur callbacks dismiss it, and those run
        // after the equipment request started from BilgiDoldur finishes.
        progressDialog.show();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.ara_teslim_et);

        Intent intent = getIntent();
        // Both extras are used without checks below, so the caller must supply SabitParametreler
        // and aracTeslimEtListModel.
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        aracTeslimEtListModel = (com.mitavan.beto_mobil.model.aracTeslimEtListModel) intent.getSerializableExtra("aracTeslimEtListModel");
        DiagramDurum = intent.getBooleanExtra("DiagramDurum", false);

        // Phones get a 2-column equipment grid instead of 4; this must be set before EkipmanDoldur
        // computes ROWS.
        if (Function.isTablet(this) == false) {
            COLUMNS = 2;
        }

        // The last argument is false for both dialogs here; the payment dialog reports back
        // through tahsilatInterface below.
        tahsilatDialog = new TahsilatDialog(this, sabitParametreler, tahsilatInterface, false);
        // GUN, the rental day count, must be an integer string. It is parsed here and again in
        // Hesaplamalar and EkhizmetDoldur.
        ekHizmetDialog = new EkHizmetDialog(this, sabitParametreler, api, ekhizmetDiologInterface, Integer.parseInt(aracTeslimEtListModel.getGUN()), false);
        imgDialog = new ImgDialog(this);
        autoImageCropper = new AutoImageCropper();

        // Tabs are set up first so that the views filled by the later calls sit inside tab hosts
        // that already exist. BilgiDoldur ends by starting the equipment and extra-service
        // requests.
        TabCreate();
        BelgeDoldur();
        BilgiDoldur();
        AracResimDoldur();
    }

    /**
     * Binds the ten document thumbnails, five for each driver, opens the full image in imgDialog
     * on tap, and starts a download for each thumbnail. Uploads call it again to refresh the
     * thumbnails. Each call replaces the click listeners and downloads all ten images again.
     */
    private void BelgeDoldur() {
        img_kimlik_on = (ImageView) findViewById(R.id.img_kimlik_on);
        img_kimlik_arka = (ImageView) findViewById(R.id.img_kimlik_arka);
        img_ehliyet_on = (ImageView) findViewById(R.id.img_ehliyet_on);
        img_ehliyet_arka = (ImageView) findViewById(R.id.img_ehliyet_arka);
        img_imza = (ImageView) findViewById(R.id.img_imza);

        img_kimlik_on_2 = (ImageView) findViewById(R.id.img_kimlik_on_2);
        img_kimlik_arka_2 = (ImageView) findViewById(R.id.img_kimlik_arka_2);
        img_ehliyet_on_2 = (ImageView) findViewById(R.id.img_ehliyet_on_2);
        img_ehliyet_arka_2 = (ImageView) findViewById(R.id.img_ehliyet_arka_2);
        img_imza_2 = (ImageView) findViewById(R.id.img_imza_2);

        img_kimlik_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An http FTP path is switched to https before the image URL is built; one that
                // already uses https is kept.
                imgDialog.show(sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/birinciSurucu/KimlikOnYuz.jpg");
            }
        });

        img_kimlik_arka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgDialog.show(sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/birinciSurucu/KimlikArkaYuz.jpg");

            }
        });

        img_ehliyet_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgDialog.show(sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/birinciSurucu/EhliyetOnYuz.jpg");
            }
        });

        img_ehliyet_arka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgDialog.show(sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/birinciSurucu/EhliyetArkaYuz.jpg");
            }
        });

        img_imza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgDialog.show(sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/birinciSurucu/Imza.png");
            }
        });

        // Second-driver images live under the first driver's TCSURUCU1 folder, in an ikinciSurucu
        // subfolder rather than birinciSurucu.
        img_kimlik_on_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgDialog.show(sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/ikinciSurucu/KimlikOnYuz.jpg");
            }
        });

        img_kimlik_arka_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgDialog.show(sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/ikinciSurucu/KimlikArkaYuz.jpg");
            }
        });

        img_ehliyet_on_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgDialog.show(sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/ikinciSurucu/EhliyetOnYuz.jpg");
            }
        });

        img_ehliyet_arka_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgDialog.show(sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/ikinciSurucu/EhliyetArkaYuz.jpg");
            }
        });

        img_imza_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgDialog.show(sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/ikinciSurucu/Imza.png");

            }
        });

        // If building the base URL throws, for example when the login data has no FTP path, the
        // exception is printed and none of the ten thumbnails are loaded.
        try {
            String baseUrl = sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/birinciSurucu/";

            // The URL order here must match the ImageView order below, because the loop pairs them
            // by index.
            String[] imageUrls = {
                    baseUrl + "KimlikOnYuz.jpg",
                    baseUrl + "KimlikArkaYuz.jpg",
                    baseUrl + "EhliyetOnYuz.jpg",
                    baseUrl + "EhliyetArkaYuz.jpg",
                    baseUrl + "Imza.png"
            };

            ImageView[] imageViews = {
                    (ImageView) findViewById(R.id.img_kimlik_on),
                    (ImageView) findViewById(R.id.img_kimlik_arka),
                    (ImageView) findViewById(R.id.img_ehliyet_on),
                    (ImageView) findViewById(R.id.img_ehliyet_arka),
                    (ImageView) findViewById(R.id.img_imza)
            };

            // Each download is started separately, so an exception from one does not stop the
            // rest.
            for (int i = 0; i < imageUrls.length; i++) {
                try {
                    new ImageDownloadTask(imageViews[i]).execute(imageUrls[i]);
                } catch (Exception ignored) {
                }
            }

            String baseUrl_2 = sabitParametreler.getLogin().getFTPPATH().replaceFirst("^http:", "https:") + "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/ikinciSurucu/";
            String[] imageUrls_2 = {
                    baseUrl_2 + "KimlikOnYuz.jpg",
                    baseUrl_2 + "KimlikArkaYuz.jpg",
                    baseUrl_2 + "EhliyetOnYuz.jpg",
                    baseUrl_2 + "EhliyetArkaYuz.jpg",
                    baseUrl_2 + "Imza.png"
            };
            ImageView[] imageViews_2 = {
                    (ImageView) findViewById(R.id.img_kimlik_on_2),
                    (ImageView) findViewById(R.id.img_kimlik_arka_2),
                    (ImageView) findViewById(R.id.img_ehliyet_on_2),
                    (ImageView) findViewById(R.id.img_ehliyet_arka_2),
                    (ImageView) findViewById(R.id.img_imza_2)
            };

            for (int i = 0; i < imageUrls_2.length; i++) {
                try {
                    new ImageDownloadTask(imageViews_2[i]).execute(imageUrls_2[i]);
                } catch (Exception ignored) {
                }
            }


        } catch (Exception ex) {
            System.out.println("İmage Yükleme Hatası => " + ex.getMessage());
        }
    }

    /**
     * Receives the payment dialog's actions. Each method shows the progress dialog, posts one
     * request with the contract, customer, plate, staff and branch data, and on success dismisses
     * the payment dialog, refreshes the balance and plays the ok animation. The HGS flag is
     * received but not put into any request built here.
     */
    TahsilatDialog.KrediCartTahsilatInterface tahsilatInterface = new TahsilatDialog.KrediCartTahsilatInterface() {
        @Override
        public void krefiCartTahsilat(String card_number, String card_name, String expiry_date, String cvc, String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            progressDialog.show();
            TahsilatKKPostModel tahsilatPostModel = new TahsilatKKPostModel(aracTeslimEtListModel.getMUSTERI_NO(), aracTeslimEtListModel.getKONTRATNO(),
                    card_number, card_name, expiry_date, cvc, tutar, aciklama, sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(), sabitParametreler.getLogin().getSUBE_KODU(), sabitParametreler.getLogin().getSUBE(),
                    aracTeslimEtListModel.getADISOYADI(), aracTeslimEtListModel.getPLAKA(), sabitParametreler.getLogin().getKIMLIK(), false,
                    "", tahsilatDialog.getIslemTuru());
            Call<TahsilatResponsModel> call = api.KKPost("Bearer " + sabitParametreler.getUser().getToken(), tahsilatPostModel);
            call.enqueue(new Callback<TahsilatResponsModel>() {
                @Override
                public void onResponse(Call<TahsilatResponsModel> call, Response<TahsilatResponsModel> response) {
                    if (response.isSuccessful()) {
                        // The server's message is shown before the return code is checked, so the
                        // user sees it for both approved and declined charges.
                        Toast.makeText(TeslimEtActivity.this, response.body().getResponse(), Toast.LENGTH_SHORT).show();
                        // Only the exact code "00" counts as success. Any other code dismisses
                        // just the progress dialog, which leaves the payment dialog open for
                        // another try.
                        if (response.body().getProcReturnCode().equals("00")) {
                            progressDialog.dismiss();
                            dialog.dismiss();
                            kalanBakiyeGuncele();
                            Function.okProgress(TeslimEtActivity.this, new Function.OkProgressCallback() {
                                @Override
                                public void onFinish() {
                                }
                            });
                        } else {
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(TeslimEtActivity.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<TahsilatResponsModel> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(TeslimEtActivity.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void TekrarCek(String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            progressDialog.show();
            TahsilatTekrarPostModel tahsilatPostModel = new TahsilatTekrarPostModel(aracTeslimEtListModel.getMUSTERI_NO(), aracTeslimEtListModel.getKONTRATNO(),
                    tutar, aciklama, sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(), sabitParametreler.getLogin().getSUBE_KODU(), sabitParametreler.getLogin().getSUBE(),
                    aracTeslimEtListModel.getADISOYADI(), aracTeslimEtListModel.getPLAKA(), sabitParametreler.getLogin().getKIMLIK(), tahsilatDialog.getIslemTuru());
            Call<TahsilatResponsModel> call = api.TekrarCek("Bearer " + sabitParametreler.getUser().getToken(), tahsilatPostModel);
            call.enqueue(new Callback<TahsilatResponsModel>() {
                @Override
                public void onResponse(Call<TahsilatResponsModel> call, Response<TahsilatResponsModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getProcReturnCode().equals("00")) {
                            dialog.dismiss();
                            kalanBakiyeGuncele();
                            progressDialog.dismiss();
                            Function.okProgress(TeslimEtActivity.this, new Function.OkProgressCallback() {
                                @Override
                                public void onFinish() {
                                }
                            });
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(TeslimEtActivity.this, response.body().getResponse(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(TeslimEtActivity.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(Call<TahsilatResponsModel> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(TeslimEtActivity.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void FizikiPos(String BankaKodu, String BankaAdi, String ParaBirimi, String BankaOnay, String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            progressDialog.show();
            FizikiPosModel fizikiPosModel = new FizikiPosModel(BankaKodu, BankaAdi, BankaOnay, ParaBirimi, "C", aracTeslimEtListModel.getMUSTERI_NO(), aracTeslimEtListModel.getKONTRATNO(), tutar, aciklama, sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(), sabitParametreler.getLogin().getSUBE_KODU(), sabitParametreler.getLogin().getSUBE(),
                    aracTeslimEtListModel.getADISOYADI(), aracTeslimEtListModel.getPLAKA(), sabitParametreler.getLogin().getKIMLIK(), false, "", tahsilatDialog.getIslemTuru());
            // The serialized model is printed to standard output before sending.
            String json = new Gson().toJson(fizikiPosModel);
            System.out.println(json);
            Call<Boolean> call = api.FizikiPosOdeme("Bearer " + sabitParametreler.getUser().getToken(), fizikiPosModel);
            call.enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    if (response.isSuccessful() && Boolean.TRUE.equals(response.body())) {
                        dialog.dismiss();
                        kalanBakiyeGuncele();
                        progressDialog.dismiss();
                        Function.okProgress(TeslimEtActivity.this, new Function.OkProgressCallback() {
                            @Override
                            public void onFinish() {
                            }
                        });
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(TeslimEtActivity.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(TeslimEtActivity.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void GelenHavale(String BankaKodu, String BankaAdi, String ParaBirimi, String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            progressDialog.show();
            GelenHavaleModel gelenHavaleModel = new GelenHavaleModel(BankaKodu, BankaAdi, ParaBirimi, "C", aracTeslimEtListModel.getMUSTERI_NO(), aracTeslimEtListModel.getKONTRATNO(), tutar, aciklama, sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(), sabitParametreler.getLogin().getSUBE_KODU(), sabitParametreler.getLogin().getSUBE(),
                    aracTeslimEtListModel.getADISOYADI(), aracTeslimEtListModel.getPLAKA(), sabitParametreler.getLogin().getKIMLIK(), false, "", tahsilatDialog.getIslemTuru());
            Call<Boolean> call = api.GelenHavaleOdeme("Bearer " + sabitParametreler.getUser().getToken(), gelenHavaleModel);
            call.enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful() && Boolean.TRUE.equals(response.body())) {
                        dialog.dismiss();
                        kalanBakiyeGuncele();
                        Function.okProgress(TeslimEtActivity.this, new Function.OkProgressCallback() {
                            @Override
                            public void onFinish() {
                            }
                        });
                    } else {
                        Toast.makeText(TeslimEtActivity.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(TeslimEtActivity.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void Nakit(String KasaKodu, String KasaAdi, String ParaBirimi, String tutar, String aciklama, Dialog dialog, Boolean HGS) {
            progressDialog.show();
            NakitModel nakitModel = new NakitModel(KasaKodu, KasaAdi, ParaBirimi, "C", aracTeslimEtListModel.getMUSTERI_NO(), aracTeslimEtListModel.getKONTRATNO(), tutar, aciklama,
                    sabitParametreler.getLogin().getPERSONEL_KODU(),
                    sabitParametreler.getLogin().getPERSONEL(), sabitParametreler.getLogin().getSUBE_KODU(), sabitParametreler.getLogin().getSUBE(),
                    aracTeslimEtListModel.getADISOYADI(), aracTeslimEtListModel.getPLAKA(), sabitParametreler.getLogin().getKIMLIK(), false, "", tahsilatDialog.getIslemTuru());
            String json = new Gson().toJson(nakitModel);
            System.out.println("Nakit =>");
            System.out.println(json);
            Call<Boolean> call = api.NakitOdeme("Bearer " + sabitParametreler.getUser().getToken(), nakitModel);
            call.enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    if (response.isSuccessful() && Boolean.TRUE.equals(response.body())) {
                        dialog.dismiss();
                        kalanBakiyeGuncele();
                        progressDialog.dismiss();
                        Function.okProgress(TeslimEtActivity.this, new Function.OkProgressCallback() {
                            @Override
                            public void onFinish() {
                            }
                        });
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(TeslimEtActivity.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(TeslimEtActivity.this, R.string.lem_s_ras_nda_bir_hata_olu_tu_l_tfen_sistemden_kontrol_etikten_sonra_tekrar_deneyiniz, Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void GuvenliOdemeGonder(String Tutar, String Gonderim, String PhoneCode, String Phone, String aciklama, String Sure) {
            try {
                progressDialog.show();
                String[] adSoyad = Function.adSoyadAyir(aracTeslimEtListModel.getADISOYADI(), " ");

                JSONObject mainJson = new JSONObject();
                mainJson.put("KONTRAT_NO", aracTeslimEtListModel.getKONTRATNO());
                mainJson.put("MusteriNo", aracTeslimEtListModel.getMUSTERI_NO());
                mainJson.put("Gonderim", Gonderim);
                mainJson.put("OdemeSuresi", Sure);
                mainJson.put("OdemeTutari", Tutar);
                mainJson.put("AlanKodu", PhoneCode);
                mainJson.put("Telefon", Phone);
                mainJson.put("Adi", adSoyad[0].toString().trim());
                mainJson.put("Soyadi", adSoyad[1].trim());
                mainJson.put("aciklama", aciklama);
                mainJson.put("PERSONEL_KODU", sabitParametreler.getLogin().getPERSONEL_KODU());
                mainJson.put("PERSONEL_ADI", sabitParametreler.getLogin().getPERSONEL());
                mainJson.put("SUBE_KODU", sabitParametreler.getLogin().getSUBE_KODU());
                mainJson.put("SUBE_ADI", sabitParametreler.getLogin().getSUBE());

                // The JSON text is wrapped as an application/json body, so it is sent as is
                // instead of going through the Gson converter.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mainJson.toString());
                System.out.println(mainJson.toString());
                Call<String> call = api.KontratGuvenliOdeme("Bearer " + sabitParametreler.getUser().getToken(), requestBody);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            // On success the dialog switches to its waiting state. It gets the
                            // current KalanBakiye, the customer name, the chosen duration and the
                            // raw response string.
                            tahsilatDialog.GuvenliOdemeProgres(String.valueOf(KalanBakiye), true, aracTeslimEtListModel.getADISOYADI(), Sure, response.body());
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(TeslimEtActivity.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(TeslimEtActivity.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (JSONException e) {
                progressDialog.dismiss();
                Toast.makeText(TeslimEtActivity.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void GuvernliOdemeKontrol(String IslemNo, Dialog dialog, Boolean HGS, String tutar) {
            Call<GuvenliOdemeKontrolModel> call = api.GuvenliOdemeKontrol("Bearer " + sabitParametreler.getUser().getToken(), IslemNo);
            call.enqueue(new Callback<GuvenliOdemeKontrolModel>() {
                @Override
                public void onResponse(Call<GuvenliOdemeKontrolModel> call, Response<GuvenliOdemeKontrolModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("true") && response.body().getERR_MSG().equals("")) {
                            kalanBakiyeGuncele();
                            if (tahsilatDialog.sayac != null) {
                                tahsilatDialog.sayac.cancel();
                            }
                            dialog.dismiss();
                        } else if (response.body().getStatus().equals("false") && !response.body().getERR_MSG().equals("")) {
                            if (tahsilatDialog.sayac != null) {
                                tahsilatDialog.sayac.cancel();
                            }

                            String[] adSoyad = Function.adSoyadAyir(aracTeslimEtListModel.getADISOYADI(), " ");
                            dialog.dismiss();
                            tahsilatDialog.GuvenliOdemeHata(String.valueOf(tutar), HGS, adSoyad[0] + " " + adSoyad[1], response.body().getERR_MSG());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GuvenliOdemeKontrolModel> call, Throwable t) {
                }
            });
        }

        @Override
        public void ISlemVazGec(Boolean HGS) {

        }
    };

    /**
     * Handles additions from the extra-service picker. A picked item gets quantity 1, the current
     * staff member's name and code, and the delete flag, then is appended and the totals are
     * recalculated.
     */
    EkHizmetDialog.EkhizmetDiologInterface ekhizmetDiologInterface = new EkHizmetDialog.EkhizmetDiologInterface() {
        @Override
        public void selectEkhizmet(ExtraList extraList) {
            extraList.setMiktar(1);
            extraList.setPERSONEL_ADI(sabitParametreler.getLogin().getPERSONEL());
            extraList.setPERSONEL_KODU(sabitParametreler.getLogin().getPERSONEL_KODU());
            extraList.setDelete(true);
            // The adapter exists only after EkhizmetDoldur succeeds. Until then, or if that
            // request failed, the item is dropped and a toast is shown.
            if (ekHizmetAdapter == null) {
                ekHizmetDialog.Dismiss();
                Toast.makeText(TeslimEtActivity.this, R.string.ekhizmet_listesini_ekerken_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
                return;
            }
            EkmasrafListesi.add(extraList);
            // The list object handed back is the one the adapter already holds, so
            // notifyDataSetChanged is what makes the new row appear.
            ekHizmetAdapter.setMasrafList(EkmasrafListesi);
            ekHizmetAdapter.notifyDataSetChanged();
            Hesaplamalar();
            ekHizmetDialog.Dismiss();
        }

        @Override
        public void EkhizmetHesapla() {

            Hesaplamalar();
        }
    };

    /**
     * Equipment codes already on the contract, split from EKIPMANLAR at commas. Both the Durum
     * pre-marking and the initial CheckBox states use it.
     */
    String[] EkipmanDZ;

    /**
     * Saves the hand-over. It first gets a fresh token through ApiRepo.GetToken and stores it in
     * sabitParametreler, so PdfGonder, which runs afterwards, uses the new token. It then posts
     * TeslimAlPostModel; a true reply moves on to PdfGonder, and any other result closes the
     * progress dialog with an error. The caller must have shown the progress dialog and rebuilt
     * SabitEkipmanlar.
     */
    private void Kaydet() {
        System.out.println(SabitEkipmanlar);
        // Without the adapter there is no extra-service list to send, so the save stops before any
        // network call.
        if (ekHizmetAdapter == null) {
            progressDialog.dismiss();
            Toast.makeText(TeslimEtActivity.this, R.string.ekhizmet_listesini_ekerken_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
            return;
        }

        ApiRepo.GetToken(new ApiRepo.TokenCallback() {

            @Override
            public void onSuccess(User user) {
                sabitParametreler.setUser(user);

                // Fuel is sent as progress over eight: a progress of 5 becomes "5/8". The km and
                // note are sent as raw text, and the extras are the adapter's current list,
                // including any edited quantities.
                TeslimAlPostModel model = new TeslimAlPostModel(
                        aracTeslimEtListModel.getKONTRATNO(),
                        aracTeslimEtListModel.getPLAKA(),
                        sonKm.getText().toString(),
                        cikisyakit.getProgress() + "/8",
                        cikisnotua.getText().toString(),
                        Function.SonHarfiSil(SabitEkipmanlar),
                        sabitParametreler.getLogin().getPERSONEL_KODU(),
                        sabitParametreler.getLogin().getPERSONEL(),
                        ekHizmetAdapter.getMasrafList()
                );
                String json = new Gson().toJson(model);
                System.out.println(json);
                Call<Boolean> call = api.ContractDeliveryPost("Bearer " + user.getToken(), model);
                call.enqueue(new Callback<Boolean>() {
                    @Override
                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                        // Success needs both a 2xx status and a true body.
                        if (response.isSuccessful() && response.body()) {
                            PdfGonder();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(TeslimEtActivity.this, R.string.teslim_lemi_s_ras_nda_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Boolean> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(TeslimEtActivity.this, R.string.teslim_lemi_s_ras_nda_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
                    }
                });

            }

            // When no token can be fetched, the progress dialog closes and the service-error
            // prompt appears. Its retry shows the progress dialog again and calls Kaydet from the
            // start, which asks for a token again.
            @Override
            public void onError(Throwable t) {
                progressDialog.dismiss();
                ApiRepo.ServisErişimHatasi(TeslimEtActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        progressDialog.show();
                        Kaydet();
                    }
                });


            }
        });


    }

    /**
     * Asks the server to create and send the contract PDF. On success the ok animation plays, then
     * MainActivity starts and finishAffinity clears this task, so back cannot return to the saved
     * hand-over. On failure the user stays here; the delivery itself has already been posted.
     */
    private void PdfGonder() {
        Call<Boolean> call = api.PdfOlusturveGonder("Bearer " + sabitParametreler.getUser().getToken(), aracTeslimEtListModel.getKONTRATNO());
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (response.isSuccessful() && response.body()) {
                    progressDialog.dismiss();
                    Function.okProgress(TeslimEtActivity.this, new Function.OkProgressCallback() {
                        @Override
                        public void onFinish() {
                            Intent intent = new Intent(TeslimEtActivity.this, MainActivity.class);
                            intent.putExtra("SabitParametreler", sabitParametreler);
                            finishAffinity();
                            startActivity(intent);
                        }
                    });
                } else {
                    progressDialog.dismiss();
                    try {
                        // When the status was 2xx but the body was false, errorBody() is null. The
                        // exception that follows is caught below and shows the same toast.
                        String errorBody = response.errorBody().string();
                        System.out.println("Hata Kodu: " + response.code());
                        System.out.println("Hata Mesajı: " + errorBody);
                        Toast.makeText(TeslimEtActivity.this, R.string.pdf_olu_turma_s_ras_nda_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(TeslimEtActivity.this, R.string.pdf_olu_turma_s_ras_nda_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(TeslimEtActivity.this, R.string.pdf_olu_turma_s_ras_nda_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the main TabHost with five tabs, vehicle info first and selected, and a nested
     * TabHost for the first and second driver. The tab tags are only identifiers; display order
     * follows the order of the addTab calls. Each host has its own try, so a failure in one still
     * lets the other be built.
     */
    void TabCreate() {
        try {
            TabHost host = (TabHost) findViewById(R.id.TeslimEttabhost);
            host.setup();
            TabHost.TabSpec spec;
            spec = host.newTabSpec("tab1");
            spec.setIndicator(getText(R.string.ara_bilgileri));
            spec.setContent(R.id.AracBilgileri);
            host.addTab(spec);

            spec = host.newTabSpec("tab3");
            spec.setIndicator(getText(R.string.ek_hizmetler));
            spec.setContent(R.id.EkHizmetler);
            host.addTab(spec);

            spec = host.newTabSpec("tab5");
            spec.setIndicator(getString(R.string.finans));
            spec.setContent(R.id.finans);
            host.addTab(spec);


            spec = host.newTabSpec("tab4");
            spec.setIndicator(getString(R.string.belgeler));
            spec.setContent(R.id.SurucuResimleri);
            host.addTab(spec);

            spec = host.newTabSpec("tab6");
            spec.setIndicator(getString(R.string.ara_resimleri));
            spec.setContent(R.id.AracBelgeler);
            host.addTab(spec);
            host.setCurrentTab(0);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

        try {
            TabHost tabHost3 = (TabHost) findViewById(R.id.SURUCURESIMTAB);
            tabHost3.setup();

            TabHost.TabSpec tabSpec1 = tabHost3.newTabSpec("tab1");
            tabSpec1.setIndicator(getString(R.string.birinci_s_r_c));
            tabSpec1.setContent(R.id.BirinciSurucu);
            tabHost3.addTab(tabSpec1);

            TabHost.TabSpec tabSpec2 = tabHost3.newTabSpec("tab3");
            tabSpec2.setIndicator(getString(R.string.ikinci_s_r_c));
            tabSpec2.setContent(R.id.IkinciSurucu);
            tabHost3.addTab(tabSpec2);

        } catch (Exception ex) {
            System.out.println("Tab Hatası => " + ex.getMessage());
        }

    }

    /**
     * Copies the contract fields into the info and finance views and sets the starting values of
     * the editable km, fuel and note fields. It then wires the confirm, cancel, signature and
     * camera buttons, and finally starts the equipment request.
     */
    private void BilgiDoldur() {
        Name = (TextView) findViewById(R.id.Name);
        TelefonTxt = (TextView) findViewById(R.id.TelefonTxt);
        // setSelected(true) lets a TextView's marquee scroll when the layout sets ellipsize to
        // marquee, since marquee scrolling runs only on selected or focused views.
        Name.setSelected(true);
        TelefonTxt.setSelected(true);
        Name.setText(aracTeslimEtListModel.getADISOYADI());
        TelefonTxt.setText(aracTeslimEtListModel.getSURUCUTELEFON());

        Plaka = (TextView) findViewById(R.id.Plaka);
        Plaka.setText(aracTeslimEtListModel.getPLAKA());

        AlisZamani = (TextView) findViewById(R.id.AlisZamani);
        AlisZamani.setText(aracTeslimEtListModel.getCIKIS_TARIH() + " " + aracTeslimEtListModel.getCIKIS_SAAT());

        TeslimZamani = (TextView) findViewById(R.id.TeslimZamani);
        TeslimZamani.setText(aracTeslimEtListModel.getUZATMATARIH() + " " + aracTeslimEtListModel.getUZATMASAAT());

        Marka = (TextView) findViewById(R.id.Marka);
        Marka.setSelected(true);
        Marka.setText(aracTeslimEtListModel.getMARKA());

        Sınıf = (TextView) findViewById(R.id.Sınıf);
        Sınıf.setText(aracTeslimEtListModel.getSINIFI());

        Tip = (TextView) findViewById(R.id.Tip);
        Tip.setText(aracTeslimEtListModel.getTIPI());

        Model = (TextView) findViewById(R.id.Model);
        Model.setText(aracTeslimEtListModel.getMODEL());

        Vites = (TextView) findViewById(R.id.Vites);
        Vites.setText(aracTeslimEtListModel.getVITES());

        Yakıt = (TextView) findViewById(R.id.Yakıt);
        Yakıt.setText(aracTeslimEtListModel.getCIKIS_YAKIT());

        Renk = (TextView) findViewById(R.id.Renk);
        Renk.setText(aracTeslimEtListModel.getRENK());

        SagOnLastik = (TextView) findViewById(R.id.SagOnLastik);
        SagOnLastik.setText(aracTeslimEtListModel.getSAG_ON_LASTIK());
        SagOnLastik.setSelected(true);

        SolOnLastik = (TextView) findViewById(R.id.SolOnLastik);

        SolOnLastik.setText(aracTeslimEtListModel.getSOL_ON_LASTIK());
        SolOnLastik.setSelected(true);

        SagArkaLastik = (TextView) findViewById(R.id.SagArkaLastik);
        SagArkaLastik.setText(aracTeslimEtListModel.getSAG_ARKA_LASTIK());
        SagArkaLastik.setSelected(true);

        SolArkaLastik = (TextView) findViewById(R.id.SolArkaLastik);
        SolArkaLastik.setText(aracTeslimEtListModel.getSOL_ARKA_LASTIK());
        SolArkaLastik.setSelected(true);

        Kilometre = (TextView) findViewById(R.id.Kilometre);

        Kilometre.setText(aracTeslimEtListModel.getCIKIS_KM());

        cikisyakit = (SeekBar) findViewById(R.id.cikisyakit);
        // CIKIS_YAKIT is expected in "n/8" form: "6/8" gives "6", so the slider starts at 6. A
        // value without a numeric part before the slash makes parseInt throw.
        String Yakit = aracTeslimEtListModel.getCIKIS_YAKIT().split("/")[0];
        cikisyakit.setProgress(Integer.parseInt(Yakit));
        sonKm = (EditText) findViewById(R.id.sonKm);
        // The final km starts at the exit km, so confirming without editing passes the ck >= km
        // check exactly.
        sonKm.setText(aracTeslimEtListModel.getCIKIS_KM());
        ToplamTutar = (TextView) findViewById(R.id.ToplamTutar);
        cikisnotua = (TextView) findViewById(R.id.cikisnotua);
        cikisnotua.setText(aracTeslimEtListModel.getSURUCUACIKLAMA1());

        TextView Gun = (TextView) findViewById(R.id.Gun);
        Gun.setText(aracTeslimEtListModel.getGUN());

        TextView NakitOdeme = findViewById(R.id.NakitOdeme);
        // "%.2f" formats with the default locale, so the decimal separator follows the device.
        // After a payment, kalanBakiyeGuncele reformats these fields with Function.paraFormatla
        // instead.
        NakitOdeme.setText(String.format("%.2f", Double.valueOf(aracTeslimEtListModel.getNAKIT_TUTAR())));
        TextView Teminat = findViewById(R.id.Teminat);
        Teminat.setText(String.format("%.2f", Double.valueOf(aracTeslimEtListModel.getToplamTeminat())));
        TextView KKODENEN = findViewById(R.id.KKODENEN);
        KKODENEN.setText(String.format("%.2f", Double.valueOf(aracTeslimEtListModel.getBANKA_TUTAR())));

        // Confirm flow: a yes/no question first. If the damage diagram was not filled in, a second
        // question follows, where yes continues to the save checks and no opens the diagram
        // screen. If the diagram was filled in, the save checks run directly.
        findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builderDialog = new AlertDialog.Builder(TeslimEtActivity.this);
                builderDialog.setTitle(getString(R.string.uyar));
                builderDialog.setMessage(R.string.arac_teslim_etmek_stedi_inize_emin_misiniz);
                builderDialog.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (DiagramDurum == false) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TeslimEtActivity.this);
                            builder.setTitle(getString(R.string.uyar));
                            builder.setMessage(R.string.ara_hasar_diagram_na_giri_yapmad_n_z_yinede_devam_etmek_stermisiniz);
                            builder.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    progressDialog.show();
                                    // An empty km counts as -1 and gets the warning below;
                                    // otherwise both it and CIKIS_KM must parse as whole numbers.
                                    Integer ck = sonKm.getText().toString().isEmpty() ? -1 : Integer.parseInt(sonKm.getText().toString()); // boş km: uyarı, çökme yok
                                    Integer km = Integer.parseInt(aracTeslimEtListModel.getCIKIS_KM());

                                    // Example: CIKIS_KM "12000" with an entered "11950" gives ck <
                                    // km, so the save is blocked with a toast; "12000" or more
                                    // passes. An empty field gives -1, which fails against any
                                    // non-negative exit km.
                                    if (ck >= km) {
                                        // Rebuilt from the Durum flags at save time. With entries
                                        // A checked, B unchecked and C checked it becomes "A,C,".
                                        SabitEkipmanlar = "";
                                        for (int i1 = 0; i1 < ekipmankontrols.size(); i1++) {
                                            if (ekipmankontrols.get(i1).getDurum().equals("1")) {

                                                SabitEkipmanlar += ekipmankontrols.get(i1).getId() + ",";
                                            }
                                        }
                                        Kaydet();
                                    } else {
                                        progressDialog.dismiss();
                                        Toast.makeText(TeslimEtActivity.this, R.string.k_k_lometresi_ara_k_lometresinden_k_k_olamaz, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            builder.setNegativeButton(getString(R.string.hay_r), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The contract, plate and current DiagramDurum go to the
                                    // diagram screen, and finishAffinity closes this screen's
                                    // task.
                                    startActivity(new Intent(TeslimEtActivity.this, AracDiagramiActivity.class).putExtra("SabitParametreler", sabitParametreler).putExtra("aracTeslimEtListModel", aracTeslimEtListModel).putExtra("Plaka", aracTeslimEtListModel.getPLAKA()).putExtra("DiagramDurum", DiagramDurum));
                                    finishAffinity();
                                }
                            });
                            builder.show();
                        } else {
                            // Same validation and save as the branch above, reached without the
                            // extra question because the diagram has already been filled in.
                            progressDialog.show();
                            Integer ck = sonKm.getText().toString().isEmpty() ? -1 : Integer.parseInt(sonKm.getText().toString()); // boş km: uyarı, çökme yok
                            Integer km = Integer.parseInt(aracTeslimEtListModel.getCIKIS_KM());

                            if (ck >= km) {
                                SabitEkipmanlar = "";
                                for (int i1 = 0; i1 < ekipmankontrols.size(); i1++) {
                                    if (ekipmankontrols.get(i1).getDurum().equals("1")) {

                                        SabitEkipmanlar += ekipmankontrols.get(i1).getId() + ",";
                                    }
                                }
                                Kaydet();
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(TeslimEtActivity.this, R.string.k_k_lometresi_ara_k_lometresinden_k_k_olamaz, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
                builderDialog.setNegativeButton(getString(R.string.hay_r), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                builderDialog.show();


            }
        });
        findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes back to the hand-over list and clears the task, so this screen
                // cannot be returned to with back.
                startActivity(new Intent(TeslimEtActivity.this, AracTeslimEtListActivity.class).putExtra("SabitParametreler", sabitParametreler));
                finishAffinity();
            }
        });

        findViewById(R.id.btn_imza_al).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The signature dialog gets the column name and storage path from the Show call
                // below and hands them back in ImzaSend, which uploads the image. BelgeDoldur then
                // reloads the thumbnails whatever the result, so a new signature appears as soon
                // as it is saved.
                ImzaDialog imzaDialog = new ImzaDialog(TeslimEtActivity.this, sabitParametreler, new ImzaDialog.ImzaDialogInterface() {
                    @Override
                    public void ImzaSend(String Imza, String imgeDepoColumName, String FolderName) {
                        // The flag pair true,false is also used for document and crop uploads;
                        // vehicle photos in onActivityResult send false,true.
                        Call<ResponseBody> call = api.ImgSave("Bearer " + sabitParametreler.getUser().getToken(), Imza, FolderName, true, false, imgeDepoColumName, aracTeslimEtListModel.getTCSURUCU1(), aracTeslimEtListModel.getPLAKA(), aracTeslimEtListModel.getKONTRATNO());

                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    BelgeDoldur();

                                    Toast.makeText(TeslimEtActivity.this, R.string.mza_ba_ar_yla_y_klendi, Toast.LENGTH_SHORT).show();
                                } else {
                                    BelgeDoldur();
                                    Toast.makeText(TeslimEtActivity.this, R.string.bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                BelgeDoldur();
                                Toast.makeText(TeslimEtActivity.this, R.string.bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                imzaDialog.Show(aracTeslimEtListModel.getADISOYADI(), "SURUCU_1_IMZA", "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/birinciSurucu/Imza.png");
            }


        });

        // Each document button records its target column and path, turns on cropping and goes
        // through the permission check. The fields keep these values until the capture result or
        // an upload callback clears them.
        findViewById(R.id.camera_open_kimlik_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgeDepoColumName = "SURUCU_1_KIMLIK_ON";
                FolderName = "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/birinciSurucu/KimlikOnYuz.jpg";
                isCroping = true;
                checkCameraPermission();

            }
        });
        findViewById(R.id.camera_open_kimlik_arka).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgeDepoColumName = "SURUCU_1_KIMLIK_ARKA";
                FolderName = "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/birinciSurucu/KimlikArkaYuz.jpg";
                isCroping = true;
                checkCameraPermission();

            }
        });
        findViewById(R.id.camera_open_ehliyet_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgeDepoColumName = "SURUCU_1_EHLIYET_ON";
                FolderName = "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/birinciSurucu/EhliyetOnYuz.jpg";
                isCroping = true;
                checkCameraPermission();
            }
        });
        findViewById(R.id.camera_open_ehliyet_arka).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgeDepoColumName = "SURUCU_1_EHLIYET_ARKA";
                FolderName = "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/birinciSurucu/EhliyetArkaYuz.jpg";
                isCroping = true;
                checkCameraPermission();
            }
        });

        // Vehicle photos get a newly generated file name under AracResim/<plate>/, with no column
        // name and no cropping, so the capture goes through the stamping path in onActivityResult.
        findViewById(R.id.AracResimEkle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgeDepoColumName = "";
                String fileName = Function.generateFileName("IMG", ".jpg");
                FolderName = "AracResim/" + aracTeslimEtListModel.getPLAKA() + "/" + fileName;
                isCroping = false;
                checkCameraPermission();

            }
        });

        findViewById(R.id.btn_imza_al_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImzaDialog imzaDialog = new ImzaDialog(TeslimEtActivity.this, sabitParametreler, new ImzaDialog.ImzaDialogInterface() {
                    @Override
                    public void ImzaSend(String Imza, String imgeDepoColumName, String FolderName) {
                        Call<ResponseBody> call = api.ImgSave("Bearer " + sabitParametreler.getUser().getToken(), Imza, FolderName, true, false, imgeDepoColumName, aracTeslimEtListModel.getTCSURUCU1(), aracTeslimEtListModel.getPLAKA(), aracTeslimEtListModel.getKONTRATNO());
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    BelgeDoldur();
                                    Toast.makeText(TeslimEtActivity.this, R.string.mza_ba_ar_yla_y_klendi, Toast.LENGTH_SHORT).show();
                                } else {
                                    BelgeDoldur();
                                    Toast.makeText(TeslimEtActivity.this, R.string.bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                BelgeDoldur();
                                Toast.makeText(TeslimEtActivity.this, R.string.bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                // The second driver's signature goes to SURUCU_2_IMZA and is stored under the
                // first driver's TC folder in ikinciSurucu.
                imzaDialog.Show(aracTeslimEtListModel.getADISOYADI(), "SURUCU_2_IMZA", "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/ikinciSurucu/Imza.png");
            }
        });

        findViewById(R.id.camera_open_kimlik_on_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgeDepoColumName = "SURUCU_2_KIMLIK_ON";
                FolderName = "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/ikinciSurucu/KimlikOnYuz.jpg";
                isCroping = true;
                checkCameraPermission();

            }
        });
        findViewById(R.id.camera_open_kimlik_arka_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgeDepoColumName = "SURUCU_2_KIMLIK_ARKA";
                FolderName = "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/ikinciSurucu/KimlikArkaYuz.jpg";
                isCroping = true;
                checkCameraPermission();

            }
        });
        findViewById(R.id.camera_open_ehliyet_on_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgeDepoColumName = "SURUCU_2_EHLIYET_ON";
                FolderName = "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/ikinciSurucu/EhliyetOnYuz.jpg";
                isCroping = true;
                checkCameraPermission();
            }
        });
        findViewById(R.id.camera_open_ehliyet_arka_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgeDepoColumName = "SURUCU_2_EHLIYET_ARKA";
                FolderName = "guests/" + aracTeslimEtListModel.getTCSURUCU1() + "/ikinciSurucu/EhliyetArkaYuz.jpg";
                isCroping = true;
                checkCameraPermission();
            }
        });

        // Called last, after all the views are bound. Its callbacks chain into EkhizmetDoldur,
        // which ends the loading phase.
        EkipmanDoldur();
    }

    /**
     * Loads the full equipment list and marks the items listed in the contract's EKIPMANLAR. It
     * then lays out one CheckBox per item in a grid of COLUMNS columns, checking the contract's
     * items. The next step, EkhizmetDoldur, is called on success, on HTTP error and on network
     * failure alike, so the progress dialog shown in onCreate always gets dismissed.
     */
    private void EkipmanDoldur() {
        Call<ArrayList<EkipmanListModel>> call = api.Ekipmanlar("Bearer " + sabitParametreler.getUser().getToken());
        call.enqueue(new Callback<ArrayList<EkipmanListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<EkipmanListModel>> call, Response<ArrayList<EkipmanListModel>> response) {
                if (response.isSuccessful()) {
                    // A fresh list, so every entry starts at Durum "0" before the contract's codes
                    // mark some of them "1".
                    ekipmankontrols = new ArrayList<>();
                    ekipmanListModels = response.body();
                    // A contract with no EKIPMANLAR gets an empty array, so nothing is marked and
                    // every box starts unchecked.
                    if (aracTeslimEtListModel.getEKIPMANLAR() != null) {
                        EkipmanDZ = aracTeslimEtListModel.getEKIPMANLAR().split(",");
                    } else {
                        EkipmanDZ = new String[0];
                    }

                    for (int i = 0; i < ekipmanListModels.size(); i++) {
                        try {
                            ekipmankontrols.add(new ekipmankontrol(ekipmanListModels.get(i).getEKIPMAN_KODU(), ekipmanListModels.get(i).getEKIPMAN_ADI(), "0"));
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());
                        }
                    }
                    try {
                        for (int i = 0; i < ekipmankontrols.size(); i++) {
                            for (int i1 = 0; i1 < EkipmanDZ.length; i1++) {
                                if (ekipmankontrols.get(i).getId().equals(EkipmanDZ[i1])) {
                                    Ekipman += ekipmankontrols.get(i).getName() + ",";
                                    ekipmankontrols.get(i).setDurum("1");
                                }
                            }
                        }
                    } catch (Exception ex) {
                        System.out.println("Hata Ekipman : " + ex.getMessage());
                    }
                    int sayac = 0;
                    TableLayout liner = (TableLayout) findViewById(R.id.table);
                    // Example: 10 items with 4 columns gives ROWS 2, kalan 8 and kalana 2, that is
                    // two full rows of 4 and then one row of 2. With 2 columns, 10 items fill 5
                    // full rows and no remainder row is added.
                    ROWS = ekipmanListModels.size() / COLUMNS;
                    int kalan = ROWS * COLUMNS;
                    int kalana = ekipmanListModels.size() - kalan;
                    ColorStateList colorStateList = ContextCompat.getColorStateList(TeslimEtActivity.this, R.color.primary);

                    for (int i = 0; i < ROWS; i++) {
                        TableRow tableRow = new TableRow(TeslimEtActivity.this);
                        tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                        liner.addView(tableRow);
                        for (int i1 = 0; i1 < COLUMNS; i1++) {
                            CheckBox switc = new CheckBox(TeslimEtActivity.this);
                            // The tag carries the equipment code, which onClick compares with each
                            // ekipmankontrol id to find the entry to toggle.
                            switc.setTag(ekipmanListModels.get(sayac).getEKIPMAN_KODU());
                            switc.setText(ekipmanListModels.get(sayac).getEKIPMAN_ADI());
                            switc.setTextSize(15);
                            switc.setButtonTintList(colorStateList);
                            for (int b = 0; b < EkipmanDZ.length; b++) {
                                if (ekipmanListModels.get(sayac).getEKIPMAN_KODU().equals(EkipmanDZ[b])) {
                                    switc.setChecked(true);
                                }
                            }
                            switc.setOnClickListener(TeslimEtActivity.this);
                            LinearLayout linearLayout1 = new LinearLayout(TeslimEtActivity.this);
                            linearLayout1.setPadding(0, 5, 25, 5);
                            // A width of 0 with weight 1 splits each row's width evenly among the
                            // cells in that row.
                            linearLayout1.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                            linearLayout1.addView(switc);
                            tableRow.addView(linearLayout1);
                            sayac++;
                        }
                    }


                    // Puts the leftover items (size modulo COLUMNS) into one last row. sayac
                    // continues from where the full rows stopped.
                    if (kalana > 0) {
                        TableRow tableRowa = new TableRow(TeslimEtActivity.this);
                        tableRowa.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                        liner.addView(tableRowa);
                        for (int i2 = 0; i2 < kalana; i2++) {
                            CheckBox switc = new CheckBox(TeslimEtActivity.this);
                            switc.setTag(ekipmanListModels.get(sayac).getEKIPMAN_KODU());
                            switc.setText(ekipmanListModels.get(sayac).getEKIPMAN_ADI());
                            switc.setTextSize(15);
                            switc.setButtonTintList(colorStateList);
                            for (int b = 0; b < EkipmanDZ.length; b++) {
                                if (ekipmanListModels.get(sayac).getEKIPMAN_KODU().equals(EkipmanDZ[b])) {
                                    switc.setChecked(true);
                                }
                            }
                            switc.setOnClickListener(TeslimEtActivity.this);
                            LinearLayout linearLayout1 = new LinearLayout(TeslimEtActivity.this);
                            linearLayout1.setPadding(0, 5, 25, 5);
                            linearLayout1.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
                            linearLayout1.addView(switc);
                            tableRowa.addView(linearLayout1);
                            sayac++;
                        }
                    }
                } else {
                    Toast.makeText(TeslimEtActivity.this, R.string.ekipman_listesini_ekerken_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not the equipment list loaded, so the extra services are still
                // requested and the progress dialog is still dismissed.
                EkhizmetDoldur();

            }

            @Override
            public void onFailure(Call<ArrayList<EkipmanListModel>> call, Throwable t) {
                EkhizmetDoldur();
                Toast.makeText(TeslimEtActivity.this, R.string.ekipman_listesini_ekerken_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared handler for every equipment CheckBox. It flips the Durum of the entry whose id equals
     * the clicked box's tag and rebuilds the comma-joined names in Ekipman. Durum stays in step
     * with the box's checked state because both start from EkipmanDZ and both flip on each click.
     * Any exception, such as a view without a tag, is printed and ignored.
     */
    @Override
    public void onClick(View view) {
        try {
            // Cleared here and rebuilt from the Durum flags only when the hand-over is confirmed.
            SabitEkipmanlar = "";
            Ekipman = "";

            for (int i = 0; i < ekipmankontrols.size(); i++) {
                if (view.getTag().equals(ekipmankontrols.get(i).getId())) {
                    if (ekipmankontrols.get(i).getDurum().equals("0")) {
                        ekipmankontrols.get(i).setDurum("1");
                    } else {
                        ekipmankontrols.get(i).setDurum("0");
                    }
                }
            }

            for (int i = 0; i < ekipmankontrols.size(); i++) {
                if (ekipmankontrols.get(i).getDurum().equals("1")) {

                    Ekipman = Ekipman + ekipmankontrols.get(i).getName() + ",";
                    System.out.println("" + Function.SonHarfiSil(Ekipman));
                }
            }
        } catch (Exception ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    /**
     * Loads the contract's extra services into the RecyclerView through a new
     * EkhizmetDialogAdapter. Quantity edits in the rows call Hesaplamalar. The first totals are
     * computed and the loading progress dialog is dismissed here. On failure the adapter stays
     * null, and the guards in Kaydet and selectEkhizmet then block saving and adding.
     */
    private void EkhizmetDoldur() {
        Call<ArrayList<ExtraList>> call = api.ExtraList_yeni("Bearer " + sabitParametreler.getUser().getToken(), aracTeslimEtListModel.getKONTRATNO());
        call.enqueue(new Callback<ArrayList<ExtraList>>() {
            @Override
            public void onResponse(Call<ArrayList<ExtraList>> call, Response<ArrayList<ExtraList>> response) {
                if (response.isSuccessful()) {

                    RecyclerView recyclerViewEkmasraf = findViewById(R.id.recyclerViewEkHizmet);
                    recyclerViewEkmasraf.setLayoutManager(new LinearLayoutManager(TeslimEtActivity.this));
                    recyclerViewEkmasraf.addItemDecoration(new DividerItemDecoration(TeslimEtActivity.this, DividerItemDecoration.VERTICAL));

                    // The response list becomes the shared list, so the adapter and
                    // EkmasrafListesi refer to the same object.
                    EkmasrafListesi = response.body();
                    ekHizmetAdapter = new EkhizmetDialogAdapter(TeslimEtActivity.this, EkmasrafListesi, new EkHizmetDialog.EkhizmetDiologInterface() {
                        @Override
                        public void selectEkhizmet(ExtraList extraList) {

                        }

                        @Override
                        public void EkhizmetHesapla() {
                            Hesaplamalar();
                        }
                    }, true, Integer.parseInt(aracTeslimEtListModel.getGUN()));
                    recyclerViewEkmasraf.setAdapter(ekHizmetAdapter);

                    Hesaplamalar();
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(TeslimEtActivity.this, R.string.ekhizmet_listesini_ekerken_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ExtraList>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(TeslimEtActivity.this, R.string.ekhizmet_listesini_ekerken_bir_hata_olu_tu, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Totals the extra services in TL, updates the total views and recomputes KalanBakiye. The
     * adapter must exist, because the current list is read from it. Example: BIRIMFIYAT "12,50" in
     * USD with DOLARKUR 30 gives 375. With GUNLUK "true", GUN "3" and quantity 2 that line is 3 ×
     * 375 × 2 = 2250; if it is not daily it is 2 × 375 = 750.
     */
    public void Hesaplamalar() {
        double ToplamEkmaseaf = 0;
        EkmasrafListesi = ekHizmetAdapter.getMasrafList();

        for (ExtraList line : EkmasrafListesi) {
            double BirimFiyat = 0;
            switch (line.getPARA_BIRIMI()) {
                case "TL":
                    // A comma decimal separator is turned into a dot so that Double.parseDouble
                    // accepts prices such as "12,50".
                    BirimFiyat = Double.parseDouble(line.getBIRIMFIYAT().replace(",", "."));
                    break;
                case "USD":
                    BirimFiyat = Double.parseDouble(line.getBIRIMFIYAT().replace(",", ".")) * aracTeslimEtListModel.getDOLARKUR();
                    break;
                case "EUR":
                    BirimFiyat = Double.parseDouble(line.getBIRIMFIYAT().replace(",", ".")) * aracTeslimEtListModel.getEUROKUR();
                    break;
                // Any other currency code leaves BirimFiyat at 0, so that line adds nothing to the
                // total.
                default:
                    break;
            }

            double tutar;
            if (line.getGUNLUK().toLowerCase().equals("true")) {
                tutar = (Integer.parseInt(aracTeslimEtListModel.getGUN()) * BirimFiyat) * line.getMiktar();
            } else {
                tutar = line.getMiktar() * BirimFiyat;
            }
            ToplamEkmaseaf += tutar;
        }
        String formattedTutar = String.format("%.2f", ToplamEkmaseaf);
        ToplamTutar.setText(formattedTutar);

        TextView KalanTutar = (TextView) findViewById(R.id.KalanTutar);

        TextView EkhizmetTutar = (TextView) findViewById(R.id.EkhizmetTutar);

        EkhizmetTutar.setText(formattedTutar);

        // When KURUMSAL is 2 the balance is the server's KALANBAKIYE alone. Otherwise the extras
        // total is added on top: a balance of 100 with 750 in extras gives 850, before going
        // through Function.yuvarla4Basamak.
        if (aracTeslimEtListModel.getKURUMSAL() == 2) {
            KalanBakiye = Function.yuvarla4Basamak(aracTeslimEtListModel.getKALANBAKIYE());
        } else {
            KalanBakiye = Function.yuvarla4Basamak((aracTeslimEtListModel.getKALANBAKIYE() + ToplamEkmaseaf));
        }

        System.out.println("Kalan Bakiye: " + aracTeslimEtListModel.getKALANBAKIYE());
        System.out.println("Toplam Ek Hizmet Tutarı: " + ToplamEkmaseaf);
        System.out.println("Kalan Bakiye Hesaplandı: " + KalanBakiye);

        // The remaining-amount row is shown for any non-zero balance, negative values included,
        // and hidden only at exactly 0.
        if (KalanBakiye != 0) {
            findViewById(R.id.KalanTutarLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.KalanTutarLayout).setVisibility(View.GONE);
        }

        KalanTutar.setText(getString(R.string.kalan_tutar) + String.format("%.2f", KalanBakiye));

        // The blink animation restarts on every recalculation, which draws attention to each
        // change in the remaining amount.
        Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        KalanTutar.startAnimation(blinkAnimation);


    }

    /**
     * The last balance computed by Hesaplamalar. The payment dialog gets it when it opens and when
     * a secure payment starts.
     */
    double KalanBakiye = 0.0;

    /**
     * Fetches the contract's current remaining balance, card total, cash total and deposit after a
     * payment and writes them back into aracTeslimEtListModel. It then refreshes the three finance
     * fields and, if the extras list is loaded, calls Hesaplamalar again so that KalanBakiye
     * reflects the payment. Failures are only printed, and the old amounts stay on screen.
     */
    private void kalanBakiyeGuncele() {

        Call<KalanBakiyeModel> call = api.GetKalanBakiye("Bearer " + sabitParametreler.getUser().getToken(), aracTeslimEtListModel.getKONTRATNO(), true);
        call.enqueue(new Callback<KalanBakiyeModel>() {
            @Override
            public void onResponse(Call<KalanBakiyeModel> call, Response<KalanBakiyeModel> response) {
                if (response.isSuccessful()) {
                    aracTeslimEtListModel.setKALANBAKIYE(response.body().getKALANBAKIYE());
                    aracTeslimEtListModel.setBANKA_TUTAR(response.body().getBANKA_TUTAR());
                    aracTeslimEtListModel.setNAKIT_TUTAR(response.body().getNAKIT_TUTAR());
                    aracTeslimEtListModel.setToplamTeminat(response.body().getToplamTeminat());
                    TextView NakitOdeme = findViewById(R.id.NakitOdeme);
                    NakitOdeme.setText(Function.paraFormatla(Double.valueOf(aracTeslimEtListModel.getNAKIT_TUTAR())));
                    TextView Teminat = findViewById(R.id.Teminat);
                    Teminat.setText(Function.paraFormatla(Double.valueOf(aracTeslimEtListModel.getToplamTeminat())));
                    TextView KKODENEN = findViewById(R.id.KKODENEN);
                    KKODENEN.setText(Function.paraFormatla(Double.valueOf(aracTeslimEtListModel.getBANKA_TUTAR())));
                    if (ekHizmetAdapter != null) Hesaplamalar();
                } else {
                    System.out.println("hata Kalan Bakiye : " + response.errorBody().toString());
                    System.out.println("hata Kalan Bakiye : " + response.message());
                }
            }

            @Override
            public void onFailure(Call<KalanBakiyeModel> call, Throwable t) {
                System.out.println("hata Kalan Bakiye : " + t.getMessage());
            }
        });
    }

    /**
     * Back goes to the hand-over list and clears the task rather than returning to whatever screen
     * opened this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, AracTeslimEtListActivity.class).putExtra("SabitParametreler", sabitParametreler));
        finishAffinity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.teslim_et_menu, menu);
        } catch (Exception ex) {
            System.out.println("Hata 9 " + ex.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each menu id is checked separately. Home and Servis leave the screen and clear the task,
     * EkhizmetEkle opens the extra-service picker, and Tahsilat opens the payment dialog with the
     * current KalanBakiye. Every case falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home) {
            startActivity(new Intent(this, MainActivity.class).putExtra("SabitParametreler", sabitParametreler));
            finishAffinity();
        }
        if (id == R.id.Servis) {
            startActivity(new Intent(this, AracDiagramiActivity.class).putExtra("SabitParametreler", sabitParametreler).putExtra("aracTeslimEtListModel", aracTeslimEtListModel).putExtra("Plaka", aracTeslimEtListModel.getPLAKA()).putExtra("DiagramDurum", DiagramDurum));
            finishAffinity();
        }
        if (id == R.id.EkhizmetEkle) {
            try {
                ekHizmetDialog.Show();

            } catch (Exception ex) {
                System.out.println("Hata Ek Hizmet Ekle : " + ex.getMessage());
            }
        }
        if (id == R.id.Tahsilat) {
            tahsilatDialog.Show(String.valueOf(KalanBakiye), false, aracTeslimEtListModel.getADISOYADI(), false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The camera opens here only when permission is already granted. When it is not, this method
     * only requests the permission and does not start the camera itself.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            dispatchTakePictureIntent();
        }
    }

    /**
     * Creates an empty temporary JPEG in the app's external pictures directory, named from the
     * current time plus a random suffix from createTempFile. It records the absolute path in
     * currentPhotoPath, which onActivityResult reads back.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Opens the system camera and tells it to write into a FileProvider URI for a new temporary
     * file. Nothing happens if the camera is already open, if no app can handle the intent, or if
     * the file cannot be created; the IOException is swallowed. The authority string must match
     * the provider declared in the app manifest.
     */
    private void dispatchTakePictureIntent() {
        if (isCameraOpened) {
            return;
        }

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                photoURI = FileProvider.getUriForFile(this, "com.mitavan.beto_mobil" + ".fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                isCameraOpened = true;
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }


    /**
     * Handles the camera result for both document and vehicle captures. isCameraOpened is cleared
     * first, so cancelling or failing still lets the next capture start. A cancelled or failed
     * capture also clears the pending target fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isCameraOpened = false;

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            Bitmap bitmap;
            int targetW = 768;
            int targetH = 576;

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;

            // Example: a 4000×3000 photo gives min(5, 5) = 5. The decoder rounds inSampleSize down
            // to a power of two, so it decodes at 1/4, or 1000×750. A photo smaller than 768×576
            // gives 0, which the decoder treats as 1.
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;

            bitmap = BitmapFactory.decodeFile(currentPhotoPath, bmOptions);

            try {
                // Camera apps often store rotation only as an EXIF tag, so the bitmap is rotated
                // to match it before it is cropped or stamped.
                ExifInterface exif = new ExifInterface(currentPhotoPath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                bitmap = Function.rotateBitmap(bitmap, orientation);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Document captures go through automatic cropping and are uploaded from its callback.
            // Vehicle captures are stamped and uploaded directly below.
            if (isCroping) {
                try {
                    processImageWithAutoCrop(bitmap);

                } catch (Exception ex) {
                    Toast.makeText(TeslimEtActivity.this, R.string.kamera_i_lemi_s_ras_nda_bir_hata_olu_tu_003, Toast.LENGTH_LONG).show();
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
                String dateTime = sdf.format(new Date());

                // Writes the plate and the capture time, for example "<plate> / 05-03-2024 14:30",
                // onto the image together with a fixed label before encoding.
                bitmap = Function.addStringToBitmap(bitmap, aracTeslimEtListModel.getPLAKA() + " / " + dateTime, "Çıkış Resmi");
                String base64String = convertBitmapToBase64(bitmap);
                // The flag pair false,true, the reverse of the document uploads, together with the
                // empty column name, marks this as a vehicle photo under AracResim.
                Call<ResponseBody> call = api.ImgSave("Bearer " + sabitParametreler.getUser().getToken(), base64String, FolderName, false, true, imgeDepoColumName, aracTeslimEtListModel.getTCSURUCU1(), aracTeslimEtListModel.getPLAKA(), aracTeslimEtListModel.getKONTRATNO());
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            AracResimDoldur();
                            Toast.makeText(TeslimEtActivity.this, R.string.resim_ba_ar_yla_y_klendi, Toast.LENGTH_SHORT).show();
                            imgeDepoColumName = "";
                            FolderName = "";
                            imgeDepoColumName = "";
                            // After a successful upload a new file name is generated and the
                            // camera opens again. Vehicle photos can therefore be taken one after
                            // another until the user cancels, and cancelling lands in the else
                            // branch at the end, which clears the fields.
                            String fileName = Function.generateFileName("IMG", ".jpg");
                            FolderName = "AracResim/" + aracTeslimEtListModel.getPLAKA() + "/" + fileName;
                            isCroping = false;
                            checkCameraPermission();

                        } else {
                            AracResimDoldur();
                            Toast.makeText(TeslimEtActivity.this, R.string.bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                            imgeDepoColumName = "";
                            FolderName = "";
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        System.out.println("Resim Yükleme Hatası: " + t.getMessage());
                        AracResimDoldur();
                        Toast.makeText(TeslimEtActivity.this, R.string.bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                        imgeDepoColumName = "";
                        FolderName = "";
                    }
                });
            }
        } else {
            imgeDepoColumName = "";
            FolderName = "";
        }
    }

    /**
     * Rebuilds the vehicle photo gallery. It empties the container at once, then fills it from the
     * server list of items with YOL (the image URL) and SN (the record number). Each tile loads
     * its image, opens it in imgDialog on tap, and offers a delete menu on long press; a
     * successful delete rebuilds the gallery.
     */
    private void AracResimDoldur() {
        LinearLayout container = findViewById(R.id.AracResimContainer);
        container.removeAllViews();
        Call<List<Map<String, Object>>> call = api.GetCarsImages("Bearer " + sabitParametreler.getUser().getToken(), aracTeslimEtListModel.getKONTRATNO());
        call.enqueue(new Callback<List<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<List<Map<String, Object>>> call, Response<List<Map<String, Object>>> response) {
                if (response.isSuccessful()) {
                    List<Map<String, Object>> list = response.body();

                    int itemWidthDp = 150;
                    float scale = getResources().getDisplayMetrics().density;
                    // Example: at density 2.0 a tile is 300 px wide. A 1080 px screen then gives 3
                    // columns with 180 px left over, so bosluk is 180 / 4 = 45. Outer edges get 45
                    // px and the gaps between tiles get 22 + 22.
                    int itemWidthPx = (int) (itemWidthDp * scale + 0.5f);
                    int screenWidthPx = getResources().getDisplayMetrics().widthPixels;

                    int columnCount = screenWidthPx / itemWidthPx;

                    int kalanBosluk = screenWidthPx - (columnCount * itemWidthPx);
                    int bosluk = kalanBosluk / (columnCount + 1);

                    LinearLayout currentRow = null;

                    int i = 0;
                    for (Map<String, Object> item : list) {
                        String url = (String) item.get("YOL");
                        // Gson maps untyped JSON numbers to Double, so SN is read as a Double and
                        // turned into a whole number only when a delete request is sent.
                        Double SN = (Double) item.get("SN");

                        // A new horizontal row starts every columnCount items; the following tiles
                        // are added to currentRow until the next multiple.
                        if (i % columnCount == 0) {
                            currentRow = new LinearLayout(TeslimEtActivity.this);
                            currentRow.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                            currentRow.setLayoutParams(rowParams);
                            container.addView(currentRow);
                        }

                        LinearLayout itemLayout = new LinearLayout(TeslimEtActivity.this);
                        itemLayout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                                itemWidthPx,
                                (int) (150 * scale)
                        );


                        // The first tile in a row gets the full outer margin on the left and the
                        // last one on the right; inner edges get half a gap, so two neighbours add
                        // up to one full gap.
                        if (i % columnCount == 0) {
                            itemParams.setMargins(bosluk, bosluk, bosluk / 2, bosluk);
                        } else if ((i + 1) % columnCount == 0) {
                            itemParams.setMargins(bosluk / 2, bosluk, bosluk, bosluk);
                        } else {
                            itemParams.setMargins(bosluk / 2, bosluk, bosluk / 2, bosluk);
                        }

                        itemLayout.setLayoutParams(itemParams);


                        ImageView imageView = new ImageView(TeslimEtActivity.this);
                        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (150 * scale)
                        );
                        imgParams.setMargins(5, 5, 5, 5);
                        imageView.setLayoutParams(imgParams);
                        imageView.setBackgroundColor(Color.WHITE);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


                        try {
                            new ImageDownloadTask(imageView).execute(url);
                        } catch (Exception e) {
                        }

                        imageView.setOnClickListener(view -> {
                            imgDialog.show(url);
                        });

                        imageView.setOnLongClickListener(view -> {
                            PopupMenu popup = new PopupMenu(TeslimEtActivity.this, view);
                            popup.getMenuInflater().inflate(R.menu.image_context_menu, popup.getMenu());

                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    if (menuItem.getItemId() == R.id.action_delete) {
                                        // SN 12.0 is sent as the whole number "12". The URL
                                        // is sent with "https" turned back into "http", the
                                        // reverse of the rewrite done for display.
                                        Call<Boolean> call = api.ImageRemowe("Bearer " + sabitParametreler.getUser().getToken(), aracTeslimEtListModel.getKONTRATNO(), String.valueOf(SN.longValue()), url.replace("https", "http"));
                                        call.enqueue(new Callback<Boolean>() {
                                            @Override
                                            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                                                if (response.isSuccessful()) {
                                                    AracResimDoldur();
                                                    Toast.makeText(TeslimEtActivity.this, R.string.resim_ba_ar_yla_silindi, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(TeslimEtActivity.this, R.string.bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Boolean> call, Throwable t) {
                                                Toast.makeText(TeslimEtActivity.this, R.string.bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    return true;
                                }
                            });

                            popup.show();
                            return true;
                        });


                        itemLayout.addView(imageView);
                        currentRow.addView(itemLayout);

                        i++;
                    }
                } else {
                    Toast.makeText(TeslimEtActivity.this, R.string.ara_resimleri_y_klenirken_bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Map<String, Object>>> call, Throwable t) {
            }
        });
    }

    /**
     * Sends a document photo through AutoImageCropper. On success the cropped image is stamped
     * with the date, time and a fixed caption, encoded and uploaded to the pending column and
     * path, and BelgeDoldur then refreshes the thumbnails. In every outcome the pending target
     * fields are cleared, so a later capture cannot reuse them.
     */
    private void processImageWithAutoCrop(Bitmap originalBitmap) {
        autoImageCropper.processBitmap(originalBitmap, new AutoImageCropper.CropListener() {
            @Override
            public void onSuccess(Bitmap croppedBitmap) {
                try {
                    Bitmap bitmap = Function.addDateTimeToBitmap(croppedBitmap, "Kiralama Harici Kullanılamaz");
                    String base64String = convertBitmapToBase64(bitmap);
                    // convertBitmapToBase64 returns plain Base64, which contains no comma. The
                    // split only changes strings that carry a prefix ending in a comma, keeping
                    // the part after it.
                    if (base64String.contains(",")) {
                        base64String = base64String.split(",")[1];
                    }

                    Call<ResponseBody> call = api.ImgSave("Bearer " + sabitParametreler.getUser().getToken(), base64String, FolderName, true, false, imgeDepoColumName, aracTeslimEtListModel.getTCSURUCU1(), aracTeslimEtListModel.getPLAKA(), aracTeslimEtListModel.getKONTRATNO());
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                BelgeDoldur();
                                Toast.makeText(TeslimEtActivity.this, R.string.resim_ba_ar_yla_y_klendi, Toast.LENGTH_SHORT).show();
                                imgeDepoColumName = "";
                                FolderName = "";
                            } else {
                                BelgeDoldur();
                                Toast.makeText(TeslimEtActivity.this, R.string.bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                                imgeDepoColumName = "";
                                FolderName = "";
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            BelgeDoldur();
                            Toast.makeText(TeslimEtActivity.this, R.string.bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                            imgeDepoColumName = "";
                            FolderName = "";
                        }
                    });
                } catch (Exception ex) {
                    System.out.println(ex);

                    // Resetting isCameraOpened here keeps the camera usable after an encoding or
                    // request-building error.
                    isCameraOpened = false;
                    Toast.makeText(TeslimEtActivity.this, R.string.k_rpma_i_lemi_s_ras_nda_bir_hata_olu_tu_001, Toast.LENGTH_LONG).show();
                    imgeDepoColumName = "";
                    FolderName = "";
                }
            }

            @Override
            public void onFailure(String errorMessage, Bitmap fallbackBitmap) {
                // A failed crop uploads nothing, not even the fallback bitmap; it only clears the
                // pending target.
                Toast.makeText(TeslimEtActivity.this, R.string.k_rpma_i_lemi_s_ras_nda_bir_hata_olu_tu_002, Toast.LENGTH_LONG).show();
                imgeDepoColumName = "";
                FolderName = "";
            }
        });
    }

    /**
     * Shows a full-screen dialog where the user drags a rectangle over the bitmap. The rectangle
     * is mapped from view pixels to bitmap pixels, and the cropped and stamped image is uploaded
     * as a document. The dialog closes right after the request is queued, and its upload callbacks
     * refresh the thumbnails and clear the target fields.
     */
    private void ImageCrop(Bitmap bitmap) {
        try {

            Dialog CropDialog = new Dialog(this);
            CropDialog.setContentView(R.layout.crop_dialog);
            Window window = CropDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }

            ImageView imageView = CropDialog.findViewById(R.id.imageView);

            ResizableDraggableView resizableDraggableView = (ResizableDraggableView) CropDialog.findViewById(R.id.Crop);

            imageView.setImageBitmap(bitmap);
            CropDialog.findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ResizableDraggableView.ViewPosition viewPosition = resizableDraggableView.getViewDetails();
                        System.out.println(viewPosition);

// ImageView'ün boyutlarını al
                        float imgViewWidth = imageView.getWidth();
                        float imgViewHeight = imageView.getHeight();

// Bitmap'in asıl boyutlarını al
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();

// Oranları hesapla (ImageView boyutlarından asıl bitmap boyutlarına dönüşüm oranı)
                        float scaleX = (float) bitmapWidth / imgViewWidth;
                        float scaleY = (float) bitmapHeight / imgViewHeight;

// Crop için gerekli x, y koordinatlarını oranla dönüştür
                        float cropX = viewPosition.x * scaleX;
                        float cropY = viewPosition.y * scaleY;


                        // Example: a 1000×750 bitmap shown in a 500×375 view gives a scale of 2. A
                        // rectangle at (50, 40) of size 200×100 becomes a crop at (100, 80) of
                        // 400×200. The min keeps the width and height inside the bitmap when the
                        // rectangle runs past its right or bottom edge.
                        int cropWidth = (int) Math.min(viewPosition.width * scaleX, bitmapWidth - cropX);
                        int cropHeight = (int) Math.min(viewPosition.height * scaleY, bitmapHeight - cropY);


                        Bitmap croppedBitmap = Function.cropBitmapWithFloat(bitmap, cropX, cropY, cropWidth, cropHeight);

                        Bitmap sonBitmap = Function.addDateTimeToBitmap(croppedBitmap, "Kiralama Harici Kullanılamaz");
                        String base64String = convertBitmapToBase64(sonBitmap);
                        if (base64String.contains(",")) {
                            base64String = base64String.split(",")[1];
                        }
                        // Base64.DEFAULT breaks its output into lines, so the newlines are removed
                        // before this path sends the string.
                        String base64String1 = base64String.replace("\n", "");

                        Call<ResponseBody> call = api.ImgSave("Bearer " + sabitParametreler.getUser().getToken(), base64String1, FolderName, true, false, imgeDepoColumName, aracTeslimEtListModel.getTCSURUCU1(), aracTeslimEtListModel.getPLAKA(), aracTeslimEtListModel.getKONTRATNO());
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    BelgeDoldur();
                                    Toast.makeText(TeslimEtActivity.this, R.string.resim_ba_ar_yla_y_klendi, Toast.LENGTH_SHORT).show();
                                    imgeDepoColumName = "";
                                    FolderName = "";
                                } else {
                                    BelgeDoldur();
                                    Toast.makeText(TeslimEtActivity.this, R.string.bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                                    imgeDepoColumName = "";
                                    FolderName = "";
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                BelgeDoldur();
                                Toast.makeText(TeslimEtActivity.this, R.string.bir_sorun_olu_tu, Toast.LENGTH_SHORT).show();
                                imgeDepoColumName = "";
                                FolderName = "";
                            }
                        });
                        CropDialog.dismiss();

                    } catch (Exception ex) {

                        System.out.println(ex.getMessage());
                        imgeDepoColumName = "";
                        FolderName = "";

                    }
                }
            });
            CropDialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CropDialog.dismiss();
                }
            });
            CropDialog.show();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, whose output contains line
     * breaks. Only the manual crop path removes them before uploading.
     */
    private String convertBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
}
