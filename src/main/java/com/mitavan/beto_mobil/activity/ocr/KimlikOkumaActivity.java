/*
 * Reads identity-card fields from the back camera with a text recognizer, sends them as JSON over
 * a TCP client, and then returns to one of two screens. onCreate reads the intent extras, connects
 * the TCP client and sets up the camera only once the camera permission is held. CameraOlusturma
 * wires the recognizer to the preview surface and stores each detection batch in lastDetections.
 * checkRunnable runs on the main handler every DELAY ms, joins the latest text blocks into one
 * string and passes it to extractInformation, which fills the field strings by regex. When the
 * number, surname, name and birth date are all non-empty it sends the result and clears the task;
 * a back press sends a cancel message instead.
 */
package com.mitavan.beto_mobil.activity.ocr;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.activity.slide.SlideActivity;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.soket.NewTcpClient;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class KimlikOkumaActivity extends AppCompatActivity {
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;
    CameraSource cameraSource;
    SurfaceView cameraView;
    /**
     * Replaced by the recognizer's processor with each new batch and read by checkRunnable, so a
     * poll parses only the batch that was latest when it ran.
     */
    private Detector.Detections<TextBlock> lastDetections;
    /**
     * These strings are the state shared by checkRunnable and extractInformation: each stays empty
     * until a pattern matches, then keeps its value across polls, so fields can come from
     * different frames.
     */
    private String tcKimlikNo = "";
    private String soyad = "";
    private String ad = "";
    private String dogumTarihi = "";
    private String cinsiyet = "";
    private String seriNo = "";
    private String sonGecerlilikTarihi = "";
    private String uyruk = "";
    private Handler handler = new Handler();
    /**
     * Poll interval in milliseconds for checkRunnable, also used as the delay before its first
     * run.
     */
    private final int DELAY = 1000;
    /**
     * Echoed in every outgoing message, both in the envelope and inside Data; if the extra is
     * missing it is null, and JSONObject.put with a null value drops that key.
     */
    private String IpPort = "";
    private boolean isBound = false;
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    NewTcpClient tcpClient;
    boolean Silide;
    SabitParametreler sabitParametreler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kimlik_okuma);
        cameraView = findViewById(R.id.surface_view);

        Intent intent = getIntent();
        IpPort = intent.getStringExtra("IpPort");
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        // Picks the screen to return to: SlideActivity when true, MainActivity otherwise, with
        // false when the extra is absent.
        Silide = intent.getBooleanExtra("Silide",false);
        // Incoming messages and connection events are ignored here; the client is only used to
        // send the result or the cancel message.
        tcpClient = new NewTcpClient(Constants.TcpServerIp, Constants.TcpServerPort, new NewTcpClient.NewTCPClientListener() {
            @Override
            public void onMessageReceived(String message) {

            }

            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }
        });
        tcpClient.connect();
        checkCameraPermission();
    }

    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            CameraOlusturma();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // recreate() destroys this instance, whose onDestroy disconnects the client, and rebuilds
        // it, so onCreate runs again, connects a new client and now reaches CameraOlusturma; a
        // denial leaves the screen with no camera and no polling.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) recreate();
    }

    @Override
    protected void onDestroy() {
        // Polling is stopped first so checkRunnable cannot run again against a released camera or
        // a finishing activity.
        handler.removeCallbacks(checkRunnable);
        if (cameraSource != null) {
            cameraSource.release();
        }
        tcpClient.disconnect();
        super.onDestroy();
    }

    public void CameraOlusturma() {
        TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        // When the recognizer is not operational cameraSource stays null; polling still starts
        // below, but lastDetections is never set, so each run just reschedules itself.
        if (!textRecognizer.isOperational()) {
            Log.w("MainActivity", "Detector dependencies are not yet available");
        } else {
           cameraSource = new CameraSource.Builder(getApplicationContext(), textRecognizer)
                   .setFacing(CameraSource.CAMERA_FACING_BACK)
                   .setRequestedPreviewSize(1600, 720)
                    .setAutoFocusEnabled(true)
                    .build();
        }

        handler.postDelayed(checkRunnable, DELAY);

        // The camera is started only once the preview surface exists and stopped when the surface
        // is destroyed, so it follows the surface lifecycle.
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                    if (cameraSource != null) {
                        cameraSource.start(cameraView.getHolder());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (cameraSource != null) {
                    cameraSource.stop();
                }
            }
        });

        textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
            @Override
            public void release() {}

            @Override
            public void receiveDetections(Detector.Detections<TextBlock> detections) {
                // Only a reference is kept; earlier batches are discarded.
                lastDetections = detections;
            }
        });
    }

    // Polls the latest OCR result until the required fields are read, then sends them and leaves the screen
    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // cinsiyet, seriNo, sonGecerlilikTarihi and uyruk are optional; if never matched they
            // are sent as empty strings.
            if (tcKimlikNo.trim().isEmpty() || soyad.trim().isEmpty() || ad.trim().isEmpty() || dogumTarihi.trim().isEmpty()) {
                if (lastDetections != null) {
                    SparseArray<TextBlock> items = lastDetections.getDetectedItems();
                    if (items.size() != 0) {
                        // Blocks are joined with newlines in SparseArray index order; the patterns
                        // rely on a label and its value being separated by a newline, as in
                        // "Surname\nABC".
                        StringBuilder fullText = new StringBuilder();
                        for (int i = 0; i < items.size(); i++) {
                            TextBlock item = items.valueAt(i);
                            fullText.append(item.getValue()).append("\n");
                        }
                        extractInformation(fullText.toString());
                    }
                }
                handler.postDelayed(this, DELAY);
            } else {
                Toast.makeText(KimlikOkumaActivity.this, R.string.kimlik_okundu, Toast.LENGTH_LONG).show();
                try {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("TCKimlik", tcKimlikNo);
                    jsonData.put("Soyad", soyad);
                    jsonData.put("Ad", ad);
                    jsonData.put("DogumTarihi", dogumTarihi);
                    jsonData.put("Cinsiyet", cinsiyet);
                    jsonData.put("SeriNo", seriNo);
                    jsonData.put("SonGecerlilikTarihi", sonGecerlilikTarihi);
                    jsonData.put("Uyruk", uyruk);
                    jsonData.put("IpPort", IpPort);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Kanal", "Tablet");
                    jsonObject.put("Yer", "Ocr");
                    jsonObject.put("Tip", "Kimlik");
                    jsonObject.put("IpPort", IpPort);
                    jsonObject.put("Data", jsonData);

                    String jsonString = jsonObject.toString();
                    System.out.println(jsonString);
                    // The message is handed to the client before the disconnect below, so the
                    // result goes out while the connection is still open.
                    sendMessage(jsonString);
                    Intent intent;

                    if(Silide)
                    {
                        intent = new Intent(KimlikOkumaActivity.this, SlideActivity.class);
                    }
                    else
                    {
                        intent = new Intent(KimlikOkumaActivity.this, MainActivity.class);
                    }
                    intent.putExtra("SabitParametreler", sabitParametreler);
                    // finishAffinity clears this task's activities, so the target screen starts on
                    // its own; sabitParametreler is forwarded so the target still receives it.
                    finishAffinity();
                    startActivity(intent);
                    tcpClient.disconnect();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("JSON", "JSON oluşturma hatası", e);
                }


                // This branch did not repost itself, so the removal only drops any copy that may
                // still be pending.
                handler.removeCallbacks(this);
            }
        }
    };
    @Override
    public void onBackPressed() {
        // Same envelope as the success path but with Durum set to cancel and no Data; IpPort is
        // inserted as text, so a null value appears as the word null.
        sendMessage("{\"Kanal\":\"Tablet\",\"Yer\":\"Ocr\",\"Tip\":\"Kimlik\",\"Durum\":\"cancel\",\"IpPort\":\"" + IpPort + "\"}");
        super.onBackPressed();
        Intent intent;
        if(Silide) {
            intent = new Intent(KimlikOkumaActivity.this, SlideActivity.class);
        }
        else
        {
            intent = new Intent(KimlikOkumaActivity.this, MainActivity.class);
        }
        intent.putExtra("SabitParametreler", sabitParametreler);
        // super.onBackPressed has already finished this activity; finishAffinity also clears the
        // rest of the task before the target is started.
        finishAffinity();


        startActivity(intent);
        tcpClient.disconnect();
    }
    private void extractInformation(String text) {
        // Takes the first standalone run of exactly 11 digits; the word boundaries reject longer
        // runs, so a 12-digit sequence does not match.
        Pattern tcPattern = Pattern.compile("\\b\\d{11}\\b");
        Matcher tcMatcher = tcPattern.matcher(text);
        if (tcMatcher.find()) {
            tcKimlikNo = tcMatcher.group();
        }

        // The "Surname" label (letter classes tolerate OCR slips such as N for M) is tried first,
        // then a line starting with "Soyad"; the value is the next line's leading run of capitals,
        // so "ABC DEF" yields "ABC" and lowercase text gives no match.
        Pattern soyadPattern = Pattern.compile("[Ss][uU][rR][mnNM][aA][mM][eE]\\s*\\n([A-ZÇĞİÖŞÜ]+)");
        Matcher soyadMatcher = soyadPattern.matcher(text);
        Pattern soyadPattern1 = Pattern.compile("[Ss][Oo][Yy][Aa][Dd][^\\n]*\\n([A-ZÇĞİÖŞÜ]+)");
        Matcher soyadMatcher1 = soyadPattern1.matcher(text);
        if (soyadMatcher.find()) {
            soyad = soyadMatcher.group(1);
        }
        else if (soyadMatcher1.find()) {
            soyad = soyadMatcher1.group(1);
        }

        Pattern adPattern = Pattern.compile("(?:[Aa][Dd][ıi]?\\s*/\\s*)?[Gg][iI1][vVuU][eE][nN]\\s*[Nn][aA][mM][eE]\\([sS]?\\)\\s*\\n([A-ZÇĞİÖŞÜ]+)");

        Matcher adMatcher = adPattern.matcher(text);
        Pattern adPattern1 = Pattern.compile("[Aa][Dd][ıi]?\\s*\\n([A-ZÇĞİÖŞÜ]+)");

        Matcher adMatcher1 = adPattern1.matcher(text);
        if (adMatcher.find()) {
            ad = adMatcher.group(1);
        }
        else if (adMatcher1.find()) {
            ad = adMatcher1.group(1);
        }


        // Group 1 is the optional "Cinsiyeti /" label, group 2 the date and group 3 the sex code;
        // pattern 1 allows any whitespace between date and code, pattern 2 needs a line break
        // there, and pattern 3 expects the date before the gender label, so its date is group 1
        // and its code group 3.
        Pattern dogumCinsiyetPattern1 = Pattern.compile("(?:[Dd][oO0][gğ][uU][mM]\\s*[Tt][aA][rR][iI1][hH][iI1]\\s*/\\s*)?[Dd][aA][tT][eE]\\s*[oO0][fF]\\s*B[iI1][rR][tT][hH]\\s*([Cc][iI1][nN][sS][iI1][yY][eE][tT][iI1]\\s*/\\s*)?[Gg][eE][nN][dD][eE][rR]\\s*\\n(\\d{2}[.-]\\d{2}[.-]\\d{4})\\s*([EKM]/[MF])");
        Pattern dogumCinsiyetPattern2 = Pattern.compile("(?:[Dd][oO0][gğ][uU][mM]\\s*[Tt][aA][rR][iI1][hH][iI1]\\s*/\\s*)?[Dd][aA][tT][eE]\\s*[oO0][fF]\\s*B[iI1][rR][tT][hH]\\s*([Cc][iI1][nN][sS][iI1][yY][eE][tT][iI1]\\s*/\\s*)?[Gg][eE][nN][dD][eE][rR]\\s*\\n(\\d{2}[.-]\\d{2}[.-]\\d{4})\\s*\\n([EKM]/[MF])");
        Pattern dogumCinsiyetPattern3 = Pattern.compile("(?:[Dd][oO0][gğ][uU][mM]\\s*[Tt][aA][rR][iI1][hH][iI1]\\s*/\\s*)?[Dd][aA][tT][eE]\\s*[oO0][fF]\\s*B[iI1][rR][tT][hH]\\s*\\n(\\d{2}[.-]\\d{2}[.-]\\d{4})\\s*\\n([Cc][iI1][nN][sS][iI1][yY][eE][tT][iI1]\\s*/\\s*)?[Gg][eE][nN][dD][eE][rR]\\s*\\n([EKM]/[MF])");

        Matcher dogumCinsiyetMatcher1 = dogumCinsiyetPattern1.matcher(text);
        Matcher dogumCinsiyetMatcher2 = dogumCinsiyetPattern2.matcher(text);
        Matcher dogumCinsiyetMatcher3 = dogumCinsiyetPattern3.matcher(text);
        if (dogumCinsiyetMatcher1.find()) {
            dogumTarihi = dogumCinsiyetMatcher1.group(2);
            cinsiyet = dogumCinsiyetMatcher1.group(3);
        } else if (dogumCinsiyetMatcher2.find()) {
            dogumTarihi = dogumCinsiyetMatcher2.group(2);
            cinsiyet = dogumCinsiyetMatcher2.group(3);
        } else if (dogumCinsiyetMatcher3.find()) {
            dogumTarihi = dogumCinsiyetMatcher3.group(1);
            cinsiyet = dogumCinsiyetMatcher3.group(3);
        }

        // Fallback: the first dd.mm.yyyy or dd-mm-yyyy value anywhere in the text, which can be
        // any date printed on the card.
        if (dogumTarihi.isEmpty()) {

            Pattern dogumPattern = Pattern.compile("(\\d{2}[.-]\\d{2}[.-]\\d{4})");
            Matcher dogumMatcher = dogumPattern.matcher(text);
            if (dogumMatcher.find()) {
                dogumTarihi = dogumMatcher.group(1);
            }
        }
        // Fallback: the first letter-slash-letter code from the allowed sets anywhere in the text.
        if (cinsiyet.isEmpty()) {

            Pattern cinsiyetPattern = Pattern.compile("([EKM]/[MF])");
            Matcher cinsiyetMatcher = cinsiyetPattern.matcher(text);
            if (cinsiyetMatcher.find()) {
                cinsiyet = cinsiyetMatcher.group(1);
            }
        }

        // Value is the next line's run of capitals and digits, e.g. "Seri No / Document
        // No\nA12B34" yields "A12B34".
        Pattern seriNoPattern = Pattern.compile("S[eE][rR][iI1]\\s*N[oO0]\\s*[/]?\\s*D[oO0][cC][uU][mM][eE][nN][tT]\\s*N[oO0]\\s*\\n([A-Z0-9]+)");
        Matcher seriNoMatcher = seriNoPattern.matcher(text);
        if (seriNoMatcher.find()) {
            seriNo = seriNoMatcher.group(1);
        }

        // The optional i, l and k classes tolerate letters dropped by OCR in the labels; the value
        // must be a dd.mm.yyyy or dd-mm-yyyy date on the following line.
        Pattern gecerlilikPattern = Pattern.compile("S[oO0][nN]\\s*G[eE][çc][eE][rR][lL][iI1][lL][iI1]?[kK]\\s*[/]?\\s*V[aA][lL][iI1][dD]\\s*U[nN][tT][iI1]?[lL]?\\s*\\n(\\d{2}[.-]\\d{2}[.-]\\d{4})");
        Matcher gecerlilikMatcher = gecerlilikPattern.matcher(text);
        if (gecerlilikMatcher.find()) {
            sonGecerlilikTarihi = gecerlilikMatcher.group(1);
        }
        //uyruk
        Pattern uyrukPattern = Pattern.compile("U[yY][rR][uU][gğ][uU]\\s*[/]?\\s*N[aA][tT][iI1][oO0][nN][aA][lL][iI1][tT][yY]\\s*\\n([T]\\.[C]\\./[T][U][R])");
        Matcher uyrukMatcher = uyrukPattern.matcher(text);
        if (uyrukMatcher.find()) {
            uyruk = uyrukMatcher.group(1);
        }
    }
    public void sendMessage(final String mesaj) {
        // UTF-8 encoding keeps the Turkish capitals the patterns allow intact; the whole byte
        // array goes to sendLargeMessage in one call.
        byte[] Msg = mesaj.getBytes(StandardCharsets.UTF_8);
        tcpClient.sendLargeMessage(Msg);
    }
}
