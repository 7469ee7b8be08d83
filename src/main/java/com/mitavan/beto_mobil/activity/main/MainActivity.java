/*
 * Main hub screen: it fills the navigation drawer and home buttons, each of which hands the shared
 * SabitParametreler to another screen, and it keeps a TCP link open whose JSON messages can drive
 * the device remotely. An Otomasyon message addressed to this device's DeviceMEI either opens an
 * OCR or signature screen or starts a photo capture. The photo is downscaled, rotated by its EXIF
 * tag, auto-cropped, stamped, Base64-encoded and sent back over the same link, while a QuarLink
 * message shows a payment dialog with a QR code. The isIslem flag admits one remote job at a time,
 * isCameraOpened blocks a second camera launch, and isBound mirrors the link state for the status
 * strip and for delayed sends. Most paths that leave for another screen first disconnect the link
 * and clear the task with finishAffinity.
 */
package com.mitavan.beto_mobil.activity.main;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.Crop.ResizableDraggableView;
import com.mitavan.beto_mobil.activity.TeslimEt.AracTeslimEtListActivity;
import com.mitavan.beto_mobil.activity.arac.AracListesiActivity;
import com.mitavan.beto_mobil.activity.dialog.KaskoDegerDialog;
import com.mitavan.beto_mobil.activity.imza.ImzaActivity;
import com.mitavan.beto_mobil.activity.kontrat.KontratMusteriKontrolActivity;
import com.mitavan.beto_mobil.activity.ocr.KimlikOkumaActivity;
import com.mitavan.beto_mobil.activity.ocr.PasaportOkumaActivity;
import com.mitavan.beto_mobil.activity.rapor.GunlukDurumActivity;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonListesiActivity;
import com.mitavan.beto_mobil.activity.reservation.RezervasyonOnSorgulama;
import com.mitavan.beto_mobil.activity.slide.SlideActivity;
import com.mitavan.beto_mobil.activity.sozlesmeler.SozlesmelerActivity;
import com.mitavan.beto_mobil.activity.tahsis.AracTahsisEtActivity;
import com.mitavan.beto_mobil.activity.tahsis.AracTahsisListesiActivity;
import com.mitavan.beto_mobil.activity.teslimal.PlakaOkuActivity;
import com.mitavan.beto_mobil.activity.teslimal.TeslimAlListActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.SubeListModel;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.services.LanguageService;
import com.mitavan.beto_mobil.soket.NewTcpClient;
import com.mitavan.beto_mobil.uti.AutoImageCropper;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.PreferenceManager;
import com.mitavan.beto_mobil.uti.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity owns one NewTcpClient for its whole life: it is created and connected in onCreate,
 * used by every reply sender, and disconnected before navigation, on exit and in onDestroy.
 */
public class MainActivity extends AppCompatActivity {
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar toolbar;
    ImageView imageView,imageView2;
    SabitParametreler sabitParametreler;
    TextView textView,SubeText,VersionCode;
    /**
     * Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names or
     * single-quoted strings.
     */
    Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    /**
     * Retrofit asks converter factories in the order they were added and uses the first that
     * handles the type; a Gson factory accepts any type, so the lenient one registered first is
     * the one used.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    /**
     * In the shown code this interface is used only by SubeDegisim to load the branch list.
     */
    Api api = retrofit.create(Api.class);
    /**
     * Volatile because the polling thread in waitForTcpAndSend reads this flag while the TCP
     * listener callbacks write it, and the loop must see the change without other synchronisation.
     */
    private volatile boolean isBound = false;
    ConstraintLayout Butonlar;
    Dialog MyDialog,Odemedialog;
    LinearLayout TcpDurum;
    /**
     * Request code matched in onActivityResult to recognise the camera result coming back.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the camera permission
     * answer.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;
    /**
     * Set by createImageFile just before the camera starts and read in onActivityResult; it holds
     * only the newest file, so each capture must finish before the next one starts.
     */
    private String currentPhotoPath;
    private Uri photoURI;
    private AutoImageCropper autoImageCropper;
    /**
     * True from the camera launch until the result has been handled or cancelled;
     * dispatchTakePictureIntent returns at once while it is set.
     */
    private boolean isCameraOpened = false;
    /**
     * Copied from the last accepted Otomasyon message; yer, Tip and IpPort are echoed back in
     * every reply so the requester can match it, and Name is passed only to the signature screen.
     */
    String kanal,yer,data,IpPort,Tip,Name;
    MediaPlayer mediaPlayer;
    PreferenceManager preferenceManager;
    /**
     * Set when an Otomasyon request for this device is accepted; while it is true, further
     * requests are dropped until a handler path clears it.
     */
    boolean isIslem = false;
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before the layout is set and dismissed once setup has run, so the user cannot
        // touch the screen half-built.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.show();
        preferenceManager = new PreferenceManager(this);
        setContentView(R.layout.activity_main);
        TextView cihazId = (TextView) findViewById(R.id.cihazId);
        // The same DeviceMEI value is compared against the Data and TabletId fields of incoming
        // messages, so this label shows the id a remote sender must use.
        cihazId.setText(preferenceManager.getString("DeviceMEI"));

        Butonlar = (ConstraintLayout) findViewById(R.id.Butonlar);
        Odemedialog = new Dialog(this);
        autoImageCropper = new AutoImageCropper();
                // Server address and port come from Constants; the listener keeps isBound and the
                // status strip in step with the link and routes each incoming message.
                newTcpClient = new NewTcpClient(Constants.TcpServerIp, Constants.TcpServerPort, new NewTcpClient.NewTCPClientListener() {
                    @Override
                    public void onConnected() {
                        isBound = true;
                        // TcpDurumGuncelle posts its work with runOnUiThread, so it can be called
                        // from these callbacks whatever thread they run on.
                        TcpDurumGuncelle();
                        System.out.println("Bağlantı Başarılı");
                    }

                    @Override
                    public void onDisconnected() {
                        System.out.println("Bağlantı Koptu");
                        isBound = false;
                        TcpDurumGuncelle();
                    }

                    @Override
                    public void onMessageReceived(String message) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            System.out.println(message);
                            if(jsonObject.getString("Kanal").equals("Otomasyon")){
                                if(jsonObject.getString("Data").equals(preferenceManager.getString("DeviceMEI"))){
                                    // A second request arriving while one is in progress is
                                    // ignored, so one camera or screen switch runs at a time.
                                    if(isIslem)
                                        return;
                                    isIslem=true;
                                    kanal=jsonObject.getString("Kanal");
                                    yer=jsonObject.getString("Yer");
                                    data=jsonObject.getString("Data");
                                    IpPort= jsonObject.getString("IpPort");
                                    Tip= jsonObject.getString("Tip");
                                    Name= jsonObject.getString("Name");
                                    // Any payment dialog still open is closed before the remote
                                    // job takes over the screen.
                                    if(Odemedialog.isShowing()){
                                        Odemedialog.dismiss();
                                    }
                                    if(yer.equals("Ocr")){
                                        if(Tip.equals("Kimlik")){
                                            // The link is dropped before switching screens, and
                                            // finishAffinity clears this task so MainActivity does
                                            // not remain underneath; Tip and IpPort travel with
                                            // the intent so the next screen can address its reply.
                                            newTcpClient.disconnect();
                                            startActivity(new Intent(MainActivity.this, KimlikOkumaActivity.class).putExtra("SabitParametreler",sabitParametreler)
                                                    .putExtra("Tip",Tip).putExtra("IpPort",IpPort));
                                            finishAffinity();
                                        }else if(Tip.equals("Pasaport")){
                                            newTcpClient.disconnect();
                                            startActivity(new Intent(MainActivity.this, PasaportOkumaActivity.class).putExtra("SabitParametreler",sabitParametreler)
                                                    .putExtra("Tip",Tip).putExtra("IpPort",IpPort));
                                            finishAffinity();
                                        }
                                    }else if(yer.equals("Img")){
                                        try {
                                            // Either asks for the camera permission, with the
                                            // answer arriving in onRequestPermissionsResult, or
                                            // launches the camera straight away, with the photo
                                            // arriving in onActivityResult.
                                            checkCameraPermission();
                                        } catch (Exception e) {
                                            // When the launch throws, every request field is
                                            // blanked and both flags are reset so the next
                                            // Otomasyon request is accepted.
                                            Toast.makeText(MainActivity.this, R.string.kamera_a_l_rken_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                                            kanal = "";
                                            yer = "";
                                            data = "";
                                            IpPort = "";
                                            Tip = "";
                                            Name = "";
                                            isCameraOpened = false;
                                            isIslem = false;
                                        }
                                    }else if (yer.equals("Imza")){
                                        newTcpClient.disconnect();
                                        startActivity(new Intent(MainActivity.this,ImzaActivity.class).putExtra("SabitParametreler",sabitParametreler)
                                                .putExtra("Tip",Tip).putExtra("IpPort",IpPort).putExtra("Name",Name));
                                        finishAffinity();
                                    }else {
                                        // An unrecognised Yer releases the lock at once; otherwise
                                        // every later request for this device would be ignored.
                                        isIslem = false;
                                    }
                                    // Returning here keeps a handled request from also being
                                    // tested as a QuarLink message.
                                    return;
                                }
                            }else {
                                return;
                            }
                        }catch (Exception ex){
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            // QuarLink carries a nested Data object with TabletId, Tutar,
                            // AdiSoyadi and Link, and only a TabletId equal to this device's
                            // DeviceMEI is acted on.
                            if(jsonObject.getString("Yer").equals("QuarLink")){
                                String TabletId=jsonObject.getJSONObject("Data").getString("TabletId");
                                if(TabletId.equals(preferenceManager.getString("DeviceMEI"))){
                                    // The value is discarded, but getString throws when IpPort is
                                    // missing, so such a message ends in the catch below and shows
                                    // nothing.
                                    jsonObject.getString("IpPort");
                                    JSONObject json = jsonObject.getJSONObject("Data");
                                    String Tutar=json.getString("Tutar");
                                    String AdiSoyadi=json.getString("AdiSoyadi");
                                    String Link=json.getString("Link");
                                    // A dialog needs a live activity window, so nothing is shown
                                    // while the screen is finishing or already destroyed.
                                    if (!isFinishing() && !isDestroyed()) {
                                        if (Odemedialog.isShowing()) {
                                            Odemedialog.dismiss();
                                        }
                                        // View work is posted to the UI thread; the shared
                                        // Odemedialog gets its layout set again each time, so a
                                        // second QuarLink message replaces the first one's
                                        // contents.
                                        runOnUiThread(() -> {
                                            Odemedialog.setContentView(R.layout.dialog_payment_card);
                                            Odemedialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                            TextView tvName = Odemedialog.findViewById(R.id.tvCustomerName);
                                            TextView tvAmount = Odemedialog.findViewById(R.id.tvAmount);
                                            ImageView ivQr = Odemedialog.findViewById(R.id.ivQrCode);
                                            Button btnClose = Odemedialog.findViewById(R.id.btnClose);
                                            tvName.setText(AdiSoyadi);
                                            // The text is the localized prefix followed by Tutar
                                            // and " TL", so a Tutar of "150" ends in "150 TL".
                                            tvAmount.setText(getString(R.string.denecek_tutar)+Tutar+" TL");
                                            try {
                                                // If QR generation throws, the dialog still opens
                                                // with the name and amount but no code.
                                                ivQr.setImageBitmap(Function.generateQRCode(Link));
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            btnClose.setOnClickListener(v -> Odemedialog.dismiss());
                                            Odemedialog.show();
                                        });
                                    }
                                }
                            }
                        }catch (Exception ex){
                            System.out.println("Otomasyon Hata: "+ex);
                        }
                    }
                });

                // Bağlantıyı başlatıyoruz
                newTcpClient.connect();
                // Shows the current isBound value at once; onConnected and onDisconnected update
                // it later.
                TcpDurumGuncelle();

        // Keeps the display awake while this screen is showing, so the device stays ready for
        // remote requests.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Every launch of this screen must supply this extra; if it is missing, the logo and
        // header setup below throw inside their try blocks and are skipped.
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");

        try {
            imageView = (ImageView) findViewById(R.id.imageView);
            // The logo is fitted inside the view, cached both original and resized on disk, and
            // replaced by the bundled logo if loading fails.
            RequestOptions requestOptions = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.beto_logo);
            Glide.with(this).load(sabitParametreler.getUser().getFirma_Resmi()).apply(requestOptions).into(imageView);
        }catch (Exception ex){System.out.println(ex);}
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("");
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            navigationView = (NavigationView) findViewById(R.id.NavMenu);
            navigationView.getMenu();
            View headerView = navigationView.getHeaderView(0);
            imageView2 = (ImageView)  headerView.findViewById(R.id.imageView2);
            textView =(TextView) headerView.findViewById(R.id.PersonelName);
            SubeText =(TextView) headerView.findViewById(R.id.SubeName);
            VersionCode = (TextView) findViewById(R.id.VersionCode);
            textView.setText(sabitParametreler.getLogin().getPERSONEL());
            SubeText.setText(sabitParametreler.getLogin().getSUBE());
            SubeText.setText(sabitParametreler.getLogin().getSUBE());
            VersionCode.setText("V"+Function.getVersionName(this));
            String DilCevir;
            ImageView Langue=(ImageView) headerView.findViewById(R.id.langue);
            // The flag shows the current language and a tap switches to the other one; a null
            // language counts as not "tr", so it shows the English flag and a tap switches to
            // Turkish.
            if(LanguageService.getLanguage(this)!=null&&LanguageService.getLanguage(this).equals("tr")){
                Langue.setImageResource(R.drawable.tr);
                DilCevir="en";
            }else {
                Langue.setImageResource(R.drawable.en);
                DilCevir="tr";
            }
            String s = DilCevir;
            Langue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LanguageService.changeLanguage(MainActivity.this,s);
                }
            });
            RequestOptions requestOptions = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.beto_logo);
            Glide.with(this).load(sabitParametreler.getUser().getFirma_Resmi()).apply(requestOptions).into(imageView2);
            // Drawer item taps are routed to onNavigationItemSelected further down.
            navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);
            setSupportActionBar(toolbar);
            // Raises the drawer above the other children of its parent so its items receive taps
            // instead of the content underneath.
            navigationView.bringToFront();
            // The branch-change item stays visible only when the flag is exactly the string
            // "true"; a null flag throws here, and the catch then also skips the drawer toggle
            // setup below.
            if(!sabitParametreler.getLogin().getSUBE_DEGISIM_YAPSIN().equals("true"))
                navigationView.getMenu().findItem(R.id.SubeDegisimi).setVisible(false);
            // The toggle ties the toolbar's menu icon to the drawer; syncState sets the icon to
            // match the drawer's current open or closed state.
            ActionBarDrawerToggle toogle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(toogle);
            toogle.syncState();

        }catch (Exception ex){System.out.println(ex);}
        // Dismissed whatever happened above, because both setup blocks swallow their exceptions.
        progressDialog.dismiss();
        // Teslim Al opens a chooser dialog instead of navigating directly; the other buttons
        // disconnect, start their screen with SabitParametreler and clear the task.
        findViewById(R.id.btn_teslimAl).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {AracTEslimAlDialog(getString(R.string.ara_teslim_al),"Teslim Al"); }});
        findViewById(R.id.btn_teslimet).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {newTcpClient.disconnect(); startActivity(new Intent(MainActivity.this, AracTeslimEtListActivity.class).putExtra("SabitParametreler",sabitParametreler));finishAffinity();  }});
        findViewById(R.id.btn_rezler).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { newTcpClient.disconnect(); startActivity(new Intent(MainActivity.this, RezervasyonListesiActivity.class).putExtra("SabitParametreler",sabitParametreler));finishAffinity(); }});
        findViewById(R.id.araclistesi).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {newTcpClient.disconnect(); startActivity(new Intent(MainActivity.this, AracListesiActivity.class).putExtra("SabitParametreler",sabitParametreler));finishAffinity(); }});
        findViewById(R.id.SozlesmeListeBtn).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {newTcpClient.disconnect(); startActivity(new Intent(MainActivity.this, SozlesmelerActivity.class).putExtra("SabitParametreler",sabitParametreler));finishAffinity(); }});
        findViewById(R.id.btn_GunlukRapor).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {newTcpClient.disconnect(); startActivity(new Intent(MainActivity.this, GunlukDurumActivity.class).putExtra("SabitParametreler",sabitParametreler));finishAffinity(); }});
        findViewById(R.id.rezervasyonolustur).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {newTcpClient.disconnect(); startActivity(new Intent(MainActivity.this, RezervasyonOnSorgulama.class).putExtra("SabitParametreler",sabitParametreler));finishAffinity(); }});
        findViewById(R.id.KontratOlustur).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {newTcpClient.disconnect(); startActivity(new Intent(MainActivity.this,KontratMusteriKontrolActivity.class).putExtra("SabitParametreler",sabitParametreler));finishAffinity(); }});
        // Tahsis also opens a chooser dialog first, whose two options then navigate.
        findViewById(R.id.btn_Tahsis).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {TahsisDialog(getString(R.string.tahsis_lemleri),getString(R.string.tahsis)); }});
    }

    /**
     * Builds a two-option dialog whose image buttons open the plate-reading screen or the receive
     * list. Both intents are built in advance with the same SabitParametreler; these two paths
     * neither disconnect the link nor call finishAffinity, so MainActivity stays behind them.
     */
    private void AracTEslimAlDialog(String title,String menu) {
        // MyDialog is replaced on each call, so the field always refers to the latest chooser.
        MyDialog = new Dialog(this,R.style.Dialog);
        MyDialog.setTitle(title);
        MyDialog.setCanceledOnTouchOutside(true);
        MyDialog.setContentView(R.layout.modal_teslim);
        ImageView menu1 = (ImageView) MyDialog.findViewById(R.id.popup_btn_1);
        ImageView menu2 = (ImageView) MyDialog.findViewById(R.id.popup_btn_2);
        Intent activity1 = new Intent(MainActivity.this, PlakaOkuActivity.class);
        activity1.putExtra("SabitParametreler",sabitParametreler);
        Intent intent2 = new Intent(MainActivity.this, TeslimAlListActivity.class);
        intent2.putExtra("SabitParametreler",sabitParametreler);
        menu1.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) { MyDialog.dismiss(); startActivity(activity1); }});
        menu2.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) { MyDialog.dismiss(); startActivity(intent2); }});
        MyDialog.show();
    }

    /**
     * Same two-option layout as the Teslim Al chooser, but each choice closes the dialog,
     * disconnects the link, starts its screen and clears the task.
     */
    public void TahsisDialog(String title, String menu){
        MyDialog = new Dialog(this,R.style.Dialog);
        MyDialog.setTitle(title);
        MyDialog.setCanceledOnTouchOutside(true);
        MyDialog.setContentView(R.layout.modal_tahsisislemleri);
        ImageView menu1 = (ImageView) MyDialog.findViewById(R.id.popup_btn_1);
        ImageView menu2 = (ImageView) MyDialog.findViewById(R.id.popup_btn_2);
        Intent activity1 = new Intent(MainActivity.this, AracTahsisEtActivity.class);
        activity1.putExtra("SabitParametreler",sabitParametreler);
        Intent activity2 = new Intent(MainActivity.this, AracTahsisListesiActivity.class);
        activity2.putExtra("SabitParametreler",sabitParametreler);
        menu1.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) { MyDialog.dismiss();newTcpClient.disconnect();  startActivity(activity1); finishAffinity(); }});
        menu2.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) { MyDialog.dismiss();newTcpClient.disconnect(); startActivity(activity2);finishAffinity(); }});
        MyDialog.show();
    }

    /**
     * Launches the camera directly when the permission is already granted; otherwise asks for it
     * and leaves the launch to onRequestPermissionsResult.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            dispatchTakePictureIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant in the first result launches the camera; a denial or an empty result, as when
        // the request is interrupted, releases isIslem so the next remote request is accepted.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) dispatchTakePictureIntent();
        else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) isIslem = false;
    }

    /**
     * Creates the output file, passes its content URI to the camera app, plays the voice prompt
     * chosen by Tip and starts the capture; the result arrives in onActivityResult with
     * REQUEST_IMAGE_CAPTURE.
     */
    private void dispatchTakePictureIntent() {
        if (isCameraOpened)
            return;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns without launching when no installed app handles ACTION_IMAGE_CAPTURE.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // When the file cannot be created, photoFile stays null, the block below is
                // skipped and the request lock is released.
                Toast.makeText(this, "Resim oluşturma hatası 006: " + ex.getMessage(), Toast.LENGTH_LONG).show();
                isIslem = false;
            }
            if (photoFile != null) {
                // The authority string must match the FileProvider declared for the app; with
                // EXTRA_OUTPUT set, the camera app writes the full-size photo into this file
                // instead of returning only a thumbnail.
                photoURI = FileProvider.getUriForFile(this, "com.mitavan.beto_mobil.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                isCameraOpened = true;
                // Any earlier prompt player is released first so only one MediaPlayer holds
                // resources at a time.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // Tip picks the spoken prompt for the document side being photographed; a Tip
                // matching no case leaves mediaPlayer null and the capture starts silently.
                switch (Tip) {
                    case "KimlikOn_1":
                        mediaPlayer = MediaPlayer.create(this, R.raw.kimlik_on);
                        break;
                    case "KimlikArka_1":
                        mediaPlayer = MediaPlayer.create(this, R.raw.kimlik_arka);
                        break;
                    case "EhliyetOn_1":
                        mediaPlayer = MediaPlayer.create(this, R.raw.ehliyet_on);
                        break;
                    case "EhliyetArka_1":
                        mediaPlayer = MediaPlayer.create(this, R.raw.ehliyet_arka);
                        break;
                    case "KimlikOn_2":
                        mediaPlayer = MediaPlayer.create(this, R.raw.kimlik_on_2);
                        break;
                    case "KimlikArka_2":
                        mediaPlayer = MediaPlayer.create(this, R.raw.kimlik_arka_2);
                        break;
                    case "EhliyetOn_2":
                        mediaPlayer = MediaPlayer.create(this, R.raw.ehliyet_on_2);
                        break;
                    case "EhliyetArka_2":
                        mediaPlayer = MediaPlayer.create(this, R.raw.ehliyet_arka_2);
                        break;
                }
                if (mediaPlayer != null) mediaPlayer.start();
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Creates an empty JPEG file in the app-specific Pictures directory; createTempFile puts
     * random characters between the yyyyMMdd_HHmmss prefix and the suffix, so two captures in the
     * same second still get different names.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Encodes at JPEG quality 100; Base64.DEFAULT wraps lines with line breaks, which is why
     * callers strip "\n" before embedding the text in JSON.
     */
    private String convertBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture is processed; the else branch below treats any other outcome,
        // such as backing out of the camera, as a cancel.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            int targetW = 768;
            int targetH = 576;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // The first decode reads only the dimensions, without allocating pixel memory.
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;
            // Integer division picks the smaller shrink ratio: a 4000x3000 photo gives min(5, 5) =
            // 5, which the decoder rounds down to the power of two 4, yielding 1000x750; a photo
            // smaller than 768x576 gives 0, which the decoder treats as 1.
            int scaleFactor = Math.min(photoW/targetW, photoH/targetH);
            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;
            // The second decode loads the pixels at the reduced size chosen above.
            Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
            try {
                // Camera apps often store pixels unrotated and record the orientation in EXIF;
                // Function.rotateBitmap applies it, and on an IOException the unrotated bitmap is
                // processed anyway.
                ExifInterface exif = new ExifInterface(currentPhotoPath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                bitmap = Function.rotateBitmap(bitmap, orientation);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Resim yönlendirme hatası 005: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }

                // Only exceptions thrown synchronously land in this catch; results and errors
                // reported later arrive through the cropper's listener.
                try {
                    //Otomatik Kırpma Devrede
                    processImageWithAutoCrop(bitmap);
                }catch (Exception ex){
                    //Otomatik kırpma hatalı ise
                    Toast.makeText(this, "Kamera işlemi sırasında bir hata oluştu. 003", Toast.LENGTH_LONG).show();
                    isIslem = false;
                    isCameraOpened = false;
                    return;
                }
        } else {
            // The camera is free again, and the requester is told the capture was cancelled so it
            // does not wait for an image.
            isCameraOpened = false;
            try {
                // The cancel reply uses Kanal Tablet, an empty DataImg and Durum cancel, and
                // echoes Yer, Tip and IpPort from the request so the sender can match it.
                String json = "{\"Kanal\":\"Tablet\"," +
                        "\"Yer\":\"" + yer + "\"," +
                        "\"Tip\":\"" + Tip + "\"," +
                        "\"DataImg\":\"\"," +
                        "\"Durum\":\"cancel\"," +
                        "\"IpPort\":\"" + IpPort + "\"}";
                // Raw line breaks are not allowed inside JSON strings; CRLF is replaced first so
                // it becomes one backslash-n pair instead of two.
                json = json.replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");
                json.getBytes(StandardCharsets.UTF_8);
                // Sent at once without waiting for isBound, unlike the auto-crop replies, which go
                // through waitForTcpAndSend.
                sendBase64(json);
                isIslem = false;
            } catch (Exception ex) {
                System.out.println(ex);
                Toast.makeText(this, "Kamera işlemi sırasında bir hata oluştu. 004", Toast.LENGTH_LONG).show();
                isIslem=false;
            }
        }
    }

    /**
     * Shows the bitmap full-screen under a movable crop box; Devam Et sends the cropped, stamped
     * image and Vazgeç sends a cancel reply, both in the same JSON shape as the other replies.
     */
    private void ImageCrop(Bitmap bitmap){
        try {
            Dialog CropDialog = new Dialog(this);
            CropDialog.setContentView(R.layout.crop_dialog);
            Window window = CropDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(window.getAttributes());
                // MATCH_PARENT in both directions makes the dialog fill the screen, leaving the
                // crop box the most room.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
            ImageView imageView = CropDialog.findViewById(R.id.imageView);
            ResizableDraggableView resizableDraggableView = CropDialog.findViewById(R.id.Crop);

            imageView.setImageBitmap(bitmap);
            CropDialog.findViewById(R.id.btn_devam_et).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ResizableDraggableView.ViewPosition viewPosition = resizableDraggableView.getViewDetails();
                        System.out.println(viewPosition);
                        // Converts the crop box from view pixels to bitmap pixels: a 1024x768
                        // bitmap in a 512x384 view gives a scale of 2, so a box at 50,20 sized
                        // 200x100 becomes a crop at 100,40 sized 400x200.
                        float scaleX = (float) bitmap.getWidth() / imageView.getWidth();
                        float scaleY = (float) bitmap.getHeight() / imageView.getHeight();
                        float cropX = viewPosition.x * scaleX;
                        float cropY = viewPosition.y * scaleY;
                        // min clamps the size so the crop never runs past the bitmap's right or
                        // bottom edge: a box scaled to 400 wide starting at x 900 on a 1024-wide
                        // bitmap is cut to 124.
                        int cropWidth = (int) Math.min(viewPosition.width * scaleX, bitmap.getWidth() - cropX);
                        int cropHeight = (int) Math.min(viewPosition.height * scaleY, bitmap.getHeight() - cropY);
                        Bitmap sonBitmap = Function.cropBitmapWithFloat(bitmap, cropX, cropY, cropWidth, cropHeight);
                        sonBitmap = Function.addDateTimeToBitmap(sonBitmap,"Kiralama Harici Kullanılamaz");
                        String base64Image = convertBitmapToBase64(sonBitmap);
                        // Keeps only the text after a comma, as when a prefix such as
                        // data:image/jpeg;base64, precedes the data.
                        if (base64Image.contains(",")) {
                            base64Image = base64Image.split(",")[1];
                        }
                        try {
                            String deger = base64Image.replace("\n", "");
                            // The line-break escape runs before the placeholder is replaced, and
                            // the Base64 text has already had its "\n" characters removed, so the
                            // image data reaches the JSON unchanged.
                            String mesaj = "{\"Kanal\":\"Tablet\",\"Yer\":\"" + yer + "\",\"Tip\":\"" + Tip + "\",\"DataImg\":\"{Base64}\",\"IpPort\":\"" + IpPort + "\"}";
                            mesaj = mesaj.replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");
                            mesaj = mesaj.replace("{Base64}", deger);
                            sendBase64(mesaj);
                        } catch (Exception ex) {
                            System.out.println(ex);
                        }
                        CropDialog.dismiss();
                        isIslem = false;
                    }catch (Exception ex){
                        Toast.makeText(MainActivity.this, "Kırpma işlemi sırasında bir hata oluştu. 001", Toast.LENGTH_LONG).show();
                        System.out.println(ex.getMessage());
                        isIslem=false;
                    }
                    // Whether sending succeeded or failed, the camera and request flags are
                    // cleared so the next remote request can start.
                    isCameraOpened = false;
                    isIslem=false;
                }
            });
            // Cancelling the crop tells the requester with a Durum cancel reply and frees the
            // camera flag.
            CropDialog.findViewById(R.id.btn_vazgec).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String json="{\"Kanal\":\"Tablet\",\"Yer\":\""+yer+"\",\"Tip\":\""+Tip+"\",\"DataImg\":\"\",\"Durum\":\"cancel\",\"IpPort\":\""+IpPort+"\"}";
                        json = json.replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");
                        json.getBytes(StandardCharsets.UTF_8);
                        sendBase64(json);
                    }catch (Exception ex){
                        System.out.println(ex);
                        Toast.makeText(MainActivity.this, "Kırpma işlemi sırasında bir hata oluştu. 002", Toast.LENGTH_LONG).show();
                    }
                    isCameraOpened = false;
                    CropDialog.dismiss();
                }
            });
            CropDialog.show();
        }catch (Exception ex){
            System.out.println(ex.getMessage());
            Toast.makeText(MainActivity.this, "Kırpma işlemi sırasında bir hata oluştu. 003", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Hands the bitmap to AutoImageCropper: on success the cropped image is stamped, encoded and
     * sent with a 30-second wait for the link; on failure a cancel reply is sent with a 10-second
     * wait. isIslem is cleared at the end as soon as processBitmap returns, whether or not a
     * listener method has run yet.
     */
    private void processImageWithAutoCrop(Bitmap originalBitmap) {
        autoImageCropper.processBitmap(originalBitmap, new AutoImageCropper.CropListener() {
            @Override
            public void onSuccess(Bitmap croppedBitmap) {

                try {
                    // Function.addDateTimeToBitmap draws the fixed caption onto the image before
                    // it leaves the device.
                    croppedBitmap = Function.addDateTimeToBitmap(croppedBitmap, "Kiralama Harici Kullanılamaz");
                    String base64Image = convertBitmapToBase64(croppedBitmap);
                    if (base64Image.contains(",")) {
                        base64Image = base64Image.split(",")[1];
                    }

                    // Base64.DEFAULT output contains line breaks, and removing them keeps the data
                    // a single valid JSON string value.
                    String deger = base64Image.replace("\n", "");
                    String mesaj = "{\"Kanal\":\"Tablet\",\"Yer\":\"" + yer + "\",\"Tip\":\"" + Tip + "\",\"DataImg\":\"{Base64}\",\"IpPort\":\"" + IpPort + "\"}";
                    mesaj = mesaj.replace("\r\n", "\\n");
                    mesaj = mesaj.replace("\n", "\\n");
                    mesaj = mesaj.replace("\r", "\\n");
                    mesaj = mesaj.replace("{Base64}", deger);
                    // The flags are cleared before sending, so a new request is accepted even
                    // while this reply is still waiting for the link.
                    isIslem = false;
                    isCameraOpened = false;
                    // Sent from a background thread that waits up to 30 seconds for the link,
                    // since it may have dropped while the camera was open.
                    waitForTcpAndSend(mesaj, 30);
                }catch (Exception ex){
                    System.out.println(ex);
                    isIslem = false;
                    isCameraOpened = false;
                    Toast.makeText(MainActivity.this, "Kırpma işlemi sırasında bir hata oluştu. 001", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String errorMessage, Bitmap fallbackBitmap) {
                try {
                    String json = "{\"Kanal\":\"Tablet\","
                            + "\"Yer\":\"" + yer + "\","
                            + "\"Tip\":\"" + Tip + "\","
                            + "\"DataImg\":\"\","
                            + "\"Durum\":\"cancel\","
                            + "\"IpPort\":\"" + IpPort + "\"}";

                   json = json.replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");

                    waitForTcpAndSend(json, 10); // 10 saniye süreyle bekliyoruz

                } catch (Exception ex) {
                    System.out.println(ex);
                    Toast.makeText(MainActivity.this, "Kırpma işlemi sırasında bir hata oluştu. 002", Toast.LENGTH_LONG).show();
                }
                isIslem = false;
                isCameraOpened = false;
            }
        });
        isIslem = false;
    }

// TCP bağlantısı kurulmasını bekleyip sonra mesajı gönderen metot
    private void waitForTcpAndSend(String json, int maxSeconds) {
        // Runs on its own thread so the one-second sleeps never block the UI.
        new Thread(() -> {
            int waitTime = 0;
            int interval = 1; // Her 1 saniyede bir kontrol edilecek
            // Polls once per second until isBound is true or maxSeconds have passed; with
            // maxSeconds 30 the loop sleeps at most 30 times before giving up.
            while (!isBound && waitTime < maxSeconds) {
                try {
                    Thread.sleep(interval * 1000);  // 1 saniye bekle
                    waitTime += interval;
                    System.out.println("TCP Bağlantısı bekleniyor... " + waitTime + " saniye geçti");
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and gives up without sending.
                    Thread.currentThread().interrupt();
                    return;
                }
            }

            // Bağlantı kuruluysa mesajı gönder
            if (isBound) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                sendBase64(json);
                System.out.println("Mesaj TCP üzerinden gönderildi!");
            } else {
                System.out.println("10 saniye içinde TCP bağlantısı kurulamadı, mesaj gönderilemedi.");
            }
        }).start();
    }

    /**
     * Looks the status view up again on every call and sets the tcp_actif or tcp_pasif background
     * from isBound; runOnUiThread makes it callable from any thread.
     */
    public void TcpDurumGuncelle() {
        try {
            runOnUiThread(new Runnable() { public void run() {
                TcpDurum = (LinearLayout) findViewById(R.id.TcpDurum);
                if (isBound)TcpDurum.setBackgroundResource(R.drawable.tcp_actif);
                else TcpDurum.setBackgroundResource(R.drawable.tcp_pasif);
            } });
        }catch (Exception ex){System.out.println("TcpDurumGuncelle " +ex);}
    }


    /**
     * Each item id is tested in turn, and most choices disconnect the link, open their screen with
     * SabitParametreler and clear the task; Bildirimler keeps both the link and this screen, and
     * KaskoDegerSorgulama and SubeDegisimi only open dialogs. Returning true marks the tapped item
     * as the selected one.
     */
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.KaskoDegerSorgulama) {
          KaskoDegerDialog.show(this);
        }
        if(id == R.id.AracHaritasi) {
           newTcpClient.disconnect();
           startActivity(new Intent(MainActivity.this, CarMapActivity.class).putExtra("SabitParametreler",sabitParametreler));finishAffinity(); }
        if (id == R.id.VideoSenkronizasyon){
            newTcpClient.disconnect();
            startActivity(new Intent(MainActivity.this, VideoSenkronizeActivity.class).putExtra("SabitParametreler",sabitParametreler));finishAffinity(); }
        if (id == R.id.Slayts){
            newTcpClient.disconnect();
            startActivity(new Intent(MainActivity.this, SlideActivity.class).putExtra("SabitParametreler",sabitParametreler));finishAffinity(); }
        if (id == R.id.hakkimizda){
            newTcpClient.disconnect();
            startActivity(new Intent(MainActivity.this,HakimizdaActivity.class).putExtra("SabitParametreler",sabitParametreler));finishAffinity(); }
        if(id == R.id.iletisim) {
            newTcpClient.disconnect();
            startActivity(new Intent(MainActivity.this,IletisimActivity.class).putExtra("SabitParametreler",sabitParametreler)); finishAffinity();}
        if(id == R.id.Destektalebi) {
            newTcpClient.disconnect();
            startActivity(new Intent(MainActivity.this,DestekTalebiActivity.class).putExtra("SabitParametreler",sabitParametreler)); finishAffinity();}
        if(id==R.id.Lisans) {
            newTcpClient.disconnect();
            startActivity(new Intent(MainActivity.this, LisansActivity.class).putExtra("SabitParametreler",sabitParametreler));finishAffinity(); }
        if(id==R.id.Bildirimler){startActivity(new Intent(MainActivity.this, NotificationsActivity.class).putExtra("SabitParametreler",sabitParametreler));}
        if(id == R.id.SubeDegisimi ) {SubeDegisim();}
        // Exit closes the link, finishes the activity and then ends the whole process with
        // System.exit(0).
        if (id == R.id.CikisYap) {
            newTcpClient.disconnect();
            finish();System.exit(0);
        }
        return true;
    }

    /**
     * Gets a fresh token, stores the new User in SabitParametreler, loads the branch list with
     * that token and opens a spinner dialog preselected to the current branch. Confirming a choice
     * rewrites SUBE_KODU and SUBE in the shared object and the header; when the token call fails,
     * ApiRepo shows its error and its callback calls SubeDegisim again, restarting the whole flow.
     */
    private void SubeDegisim() {
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User newToken) {
                sabitParametreler.setUser(newToken);
                Call<ArrayList<SubeListModel>> call;
                // The token is sent as an HTTP Bearer authorization value.
                call = api.getSube("Bearer " + newToken.getToken());
                call.enqueue(new Callback<ArrayList<SubeListModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<SubeListModel>> call, Response<ArrayList<SubeListModel>> response) {
                        // An error status or empty body shows a toast and opens no dialog.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(MainActivity.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // A one-element array lets the anonymous spinner listener change a value
                        // captured from this method, since captured locals must be effectively
                        // final.
                        final String[] selectedSubeKodu = {sabitParametreler.getLogin().getSUBE_KODU()};
                        Dialog SubeDegisimDialog = new Dialog(MainActivity.this);
                        SubeDegisimDialog.setContentView(R.layout.sube_degisim_dialog);
                        SubeDegisimDialog.setCanceledOnTouchOutside(false);
                        SubeDegisimDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Spinner spinner = SubeDegisimDialog.findViewById(R.id.SubeSpiner);
                        ArrayAdapter<SubeListModel> adapter = new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_spinner_item, response.body());
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        // Preselects the row whose SUBE_KODU matches the current one; with no
                        // match the spinner stays on its first row.
                        for (int i = 0; i < response.body().size(); i++) {
                            if (response.body().get(i).getSUBE_KODU().equals(sabitParametreler.getLogin().getSUBE_KODU())) {
                                spinner.setSelection(i);
                                break;
                            }
                        }
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                SubeListModel selectedSube = (SubeListModel) parent.getItemAtPosition(position);
                                // Every selection, including the initial one, overwrites the code
                                // that Kaydet will apply.
                                selectedSubeKodu[0] = selectedSube.getSUBE_KODU();
                                System.out.println("Seçilen Şube Kodu: " + selectedSubeKodu[0]);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        SubeDegisimDialog.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                builder.setTitle("Şube Seçildi");
                                // The message shows the selected row through its toString.
                                builder.setMessage(spinner.getSelectedItem() + " Şunesine Geçiş Yapmak İstediğinize Emin Misin ?");
                                builder.setPositiveButton("Tamam", (dialog, which) -> {
                                    // Only the in-memory SabitParametreler and the header text
                                    // change; later screens see the new branch through the extra
                                    // they receive.
                                    sabitParametreler.getLogin().setSUBE_KODU(selectedSubeKodu[0]);
                                    sabitParametreler.getLogin().setSUBE(spinner.getSelectedItem().toString());
                                    SubeText.setText(sabitParametreler.getLogin().getSUBE());
                                    dialog.dismiss();
                                    SubeDegisimDialog.dismiss();
                                });
                                // Declining closes both the confirmation and the branch dialog
                                // without changing anything.
                                builder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SubeDegisimDialog.dismiss();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        });
                        SubeDegisimDialog.findViewById(R.id.Vazgec).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SubeDegisimDialog.dismiss();
                            }
                        });
                        SubeDegisimDialog.show();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<SubeListModel>> call, Throwable t) {
                        Toast.makeText(MainActivity.this, R.string.lem_esnas_nda_bir_hata_olu_tu, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                ApiRepo.ServisErişimHatasi(MainActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        SubeDegisim();
                    }
                });
            }
        });
    }

    /**
     * Created in onCreate; every sender and navigation handler uses this one instance.
     */
    NewTcpClient newTcpClient;
    /**
     * Sends a whole JSON message, not only Base64 text, as UTF-8 bytes through sendLargeMessage.
     */
    public void sendBase64(String base64) {
        byte[] bytes = base64.getBytes(StandardCharsets.UTF_8);
        newTcpClient.sendLargeMessage(bytes);
    }

    @Override
    protected void onDestroy() {
        newTcpClient.disconnect(); // a recreated screen (language change) opens its own link
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.sisteminizi_kapatmak_stedi_inize_feminising);
        alert.setPositiveButton("Kapat", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {finish();}}).setNegativeButton(R.string.hay_r,new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } }).create().show();
    }
}
