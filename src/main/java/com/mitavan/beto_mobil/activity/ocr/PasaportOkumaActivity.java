/*
 * Reads a passport's machine-readable zone (MRZ) through the back camera with Mobile Vision text
 * recognition, parses it, and sends the fields as JSON over a TCP connection. onCreate opens the
 * TCP client and reads the extras. Once camera permission is held, CameraOlusturma links the
 * camera source to the surface view and the recognizer to a processor. Each detection frame is
 * stored in lastDetections and sets the button's click listener again, so a press parses the
 * newest frame. A successful parse or a back press sends one message, finishes the task's
 * activities and opens SlideActivity or MainActivity depending on the Silide extra.
 */
package com.mitavan.beto_mobil.activity.ocr;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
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
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PasaportOkumaActivity extends AppCompatActivity {

    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    SurfaceView cameraView;
    CameraSource cameraSource;
    Button button;
    /**
     * Written by the recognizer's processor on each frame and read by the button's posted
     * runnable, so a press always parses the newest frame rather than the one the listener was
     * created with.
     */
    private Detector.Detections<TextBlock> lastDetections;

    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;

    private String IpPort = "";
    private String Tip = "";


    // Pasaport bilgileri
    private String passportNumber = "";
    private String countryCode = "";
    private String lastName = "";
    private String firstName = "";
    private String nationality = "";
    private String dateOfBirth = "";
    private String gender = "";
    private String expiryDate = "";
    private String personalNumber = "";
    SabitParametreler sabitParametreler;
    /**
     * Chooses the activity opened after a read or a cancel: true opens SlideActivity, false (also
     * the default when the extra is missing) opens MainActivity.
     */
    boolean Silide;
    private NewTcpClient tcpService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pasaport_okuma);
        // The connection is opened before the views and extras are read; sendMessage,
        // onBackPressed and onDestroy all use this tcpService.
        TcipConnect();
        cameraView = findViewById(R.id.surface_view);
        button = findViewById(R.id.button);
        Intent intent = getIntent();
        IpPort = intent.getStringExtra("IpPort");
        Tip = intent.getStringExtra("Tip");
        sabitParametreler = (SabitParametreler) intent.getSerializableExtra("SabitParametreler");
        Silide = intent.getBooleanExtra("Silide", false);
        button.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Camera setup happens only here, either directly or after permission is granted and the
        // activity is recreated.
        checkCameraPermission();
    }

    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            CameraOlusturma();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Recreating reruns onCreate, where checkCameraPermission now finds the permission granted
        // and calls CameraOlusturma. If permission is denied, nothing further happens and no
        // camera is created.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) recreate();
    }

    public void CameraOlusturma (){
        TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        // When the recognizer is not operational, cameraSource stays null. The surface callback
        // below then returns early, and no preview is started.
        if(!textRecognizer.isOperational()){
            Log.w("MainActivity","Detector dependencies are not yet available");
        }
        else {
            cameraSource = new CameraSource.Builder(getApplicationContext(),textRecognizer)
                    .setFacing(CameraSource.CAMERA_FACING_BACK)
                    .setRequestedPreviewSize(1600,720)
                    .setAutoFocusEnabled(true)
                    .build();
        }
        // Starts the preview when the surface exists and stops it when the surface goes away.
        // onDestroy releases the source itself.
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(final SurfaceHolder holder) {
                try {
                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                    // Algılayıcı hazır değilse kamera kaynağı oluşturulmamıştır
                    if (cameraSource == null) {
                        return;
                    }
                    cameraSource.start(cameraView.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (cameraSource != null) {
                    cameraSource.stop();
                }
            }
        });
        textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<TextBlock> detections) {
                // The listener is set again on every frame. It captures this frame only to check
                // for text, while the posted runnable reads lastDetections.
                lastDetections = detections;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final SparseArray<TextBlock> items = detections.getDetectedItems();
                        if (items.size() != 0){
                            // Posting to the button runs the extraction on the UI thread, where
                            // extractInformation shows a Toast and starts an activity.
                            button.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Okuma butonuna basıldığında en son alınan detections üzerinden işlem yap
                                    final SparseArray<TextBlock> items = lastDetections.getDetectedItems();
                                    if (items.size() != 0) {
                                        // Joins all text blocks with newlines, so the MRZ is
                                        // expected to be the last two lines of the combined text.
                                        StringBuilder fullText = new StringBuilder();
                                        for (int i = 0; i < items.size(); i++) {
                                            TextBlock item = items.valueAt(i);
                                            fullText.append(item.getValue());
                                            fullText.append("\n");
                                        }
                                        extractInformation(fullText.toString());
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public void extractInformation(String text) {
        // Keeps only uppercase letters, digits, '<' and newlines. Lowercase letters and spaces are
        // dropped, so OCR noise around the MRZ shrinks.
        String cleanedText = text.replaceAll("[^A-Z0-9<\\n]", "").trim();
        String[] lines = cleanedText.split("\\n");

        try {
            // A passport MRZ has two lines of 44 characters. Short OCR lines are right-padded with
            // '<' to reach 44 so fixed offsets can be used. With fewer than two lines, the index
            // is out of range, and the outer catch swallows the error.
            String mrz1 = String.format("%-44s", lines[lines.length - 2]).replace(' ', '<');
            String mrz2 = String.format("%-44s", lines[lines.length - 1]).replace(' ', '<');

            System.out.println(mrz1);
            System.out.println(mrz2);

            mrz1 = String.format("%-44s", mrz1).replace(' ', '<');
            mrz2 = String.format("%-44s", mrz2).replace(' ', '<');

            countryCode = mrz1.substring(2, 5);
            lastName = mrz1.substring(5, 44).trim().split("<<")[0];
            firstName = mrz1.substring(5, 44).trim().split("<<")[1].replace('<', ' ');

            passportNumber = mrz2.substring(0, 9);
            nationality = mrz2.substring(10, 13);
            dateOfBirth = formatBirthDate(mrz2.substring(13, 19));
            gender = mrz2.substring(20, 21);
            expiryDate = formatDate(mrz2.substring(21, 27));

            // When a required field is empty, the user is told the read failed and the camera
            // stays open for another try.
            if (passportNumber.equals("") || lastName.equals("") || firstName.equals("")) {
                Toast.makeText(this, "Okuma İşlemi Yapılamadı", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject dataObject = new JSONObject();
                dataObject.put("PasaportNo", passportNumber);
                dataObject.put("Soyad", lastName);
                dataObject.put("Ad", firstName);
                dataObject.put("DogumTarihi", dateOfBirth);
                dataObject.put("Cinsiyet", gender);
                dataObject.put("SeriNo", "");
                dataObject.put("SonGecerlilikTarihi", expiryDate);
                dataObject.put("Uyruk", countryCode);
                dataObject.put("IpPort", IpPort);

                JSONObject mainObject = new JSONObject();
                mainObject.put("Kanal", "Tablet");
                mainObject.put("Yer", "Ocr");
                mainObject.put("IpPort", IpPort);
                mainObject.put("Tip", "Pasaport");
                mainObject.put("Data", dataObject);

                String jsonString = mainObject.toString();
                System.out.println(jsonString);
                sendMessage(jsonString);

                Intent intent;
                if (Silide == true) {
                    intent = new Intent(this, SlideActivity.class);

                } else {
                    intent = new Intent(this, MainActivity.class);

                }
                intent.putExtra("SabitParametreler", sabitParametreler);
                // Clears every activity in the task before the menu activity opens, so back cannot
                // return to this screen. The TCP client is disconnected after the message has been
                // handed to it.
                finishAffinity();
                startActivity(intent);
                tcpService.disconnect();

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("JSON", "JSON oluşturma hatası", e);
            }

            // Reached after navigation on success, or after a JSON error; it only prints to
            // standard output.
            displayExtractedInfo();
        }catch (Exception e){
            System.out.println(e);
        }
    }

    // Tarih formatına çevirici yardımcı metod
    private String formatDate(String dateStr) {
        // Two-digit years above 50 are placed in the 1900s, and others in the 2000s. For example,
        // a year part of 51 gives 1951, and 50 gives 2050. The output is DD.MM.YYYY, built from
        // YYMMDD.
        if (Integer.parseInt(dateStr.substring(0, 2)) > 50) {
            return dateStr.substring(4, 6) + "." + dateStr.substring(2, 4) + ".19" + dateStr.substring(0, 2);
        } else {
            return dateStr.substring(4, 6) + "." + dateStr.substring(2, 4) + ".20" + dateStr.substring(0, 2);
        }
    }


    // Doğum tarihi gelecekte olamaz; yıl bu yılın iki hanesinden büyükse 1900'ler kabul edilir
    private String formatBirthDate(String dateStr) {
        // Two-digit birth years later than the current year's last two digits are placed in the
        // 1900s; years equal to or earlier than it are placed in the 2000s.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100;
        String century = Integer.parseInt(dateStr.substring(0, 2)) > currentYear ? ".19" : ".20";
        return dateStr.substring(4, 6) + "." + dateStr.substring(2, 4) + century + dateStr.substring(0, 2);
    }

    public void displayExtractedInfo() {
        System.out.println("-----------------------");
        System.out.println("Passport Number: " + passportNumber);
        System.out.println("Country Code: " + countryCode);
        System.out.println("Last Name: " + lastName);
        System.out.println("First Name: " + firstName);
        System.out.println("Nationality: " + nationality);
        System.out.println("Date of Birth: " + dateOfBirth);
        System.out.println("Gender: " + gender);
        System.out.println("Expiry Date: " + expiryDate);
        System.out.println("Personal Number: " + personalNumber);
        System.out.println("-----------------------");
    }
    public void TcipConnect(){
        // The listener callbacks are empty, so connection state and incoming messages are ignored
        // here. Only outbound sends are used.
        tcpService = new NewTcpClient(Constants.TcpServerIp, Constants.TcpServerPort, new NewTcpClient.NewTCPClientListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onMessageReceived(String message) {

            }
        });

        tcpService.connect();

    }
    public void sendMessage(String messageToSend) {
        // The payload goes out as UTF-8 bytes, so Turkish characters in names or messages keep
        // their encoding.
        byte[] large = messageToSend.getBytes(StandardCharsets.UTF_8);
        tcpService.sendLargeMessage(large);
    }
    @Override
    public void onBackPressed() {
        // Tells the receiver the OCR step was cancelled, using the same Kanal/Yer/Tip keys as a
        // successful read plus Durum "cancel". IpPort is inserted into the JSON text without
        // escaping.
        sendMessage("{\"Kanal\":\"Tablet\",\"Yer\":\"Ocr\",\"Tip\":\"Pasaport\",\"Durum\":\"cancel\",\"IpPort\":\"" + IpPort + "\"}");
        super.onBackPressed();
        // Uses the same Silide-based destination as a successful read, so a cancel returns to the
        // same menu.
        Intent intent;
        if (Silide == true) {
            intent = new Intent(this, SlideActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        intent.putExtra("SabitParametreler", sabitParametreler);
        finishAffinity();
        startActivity(intent);
        tcpService.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks guard against setup not having completed: cameraSource is null when
        // permission was missing or the recognizer was not ready.
        if (cameraSource != null) {
            cameraSource.release();
        }
        if (tcpService != null) {
            tcpService.disconnect();
        }
    }
}
