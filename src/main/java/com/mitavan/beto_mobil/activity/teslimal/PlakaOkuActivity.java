/*
 * Reads a licence plate from the back camera with the Mobile Vision text recognizer and opens the
 * delivery-receipt screen for the contract on that plate. The camera preview is drawn into a
 * SurfaceView whose lifecycle starts and stops the CameraSource. Each processed frame re-arms the
 * capture button with that frame's text blocks. When the button is pressed, each block is tested
 * against a plate pattern, and every match asks for confirmation. Confirming stores the plate in
 * the shared field and calls VeriCek, which fetches a token and then the contract list filtered by
 * that plate, and forwards the first contract along with the parameters received in the intent.
 */
package com.mitavan.beto_mobil.activity.teslimal;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.AracTeslimAlModel;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlakaOkuActivity extends AppCompatActivity {

    SurfaceView cameraView;
    CameraSource cameraSource;
    Button btnCek;
    /**
     * plaka is written by the scan loop and the confirm handler and read by VeriCek when it builds
     * the request.
     */
    String plaka,plakadurum;
    SabitParametreler sabitParametreler;
    AracTeslimAlModel model;
    Dialog progressDialog;
    /**
     * Retrofit client built at field initialization against the configured API base URL, with a
     * Gson converter for response bodies.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory(GsonConverterFactory.create());
    Retrofit retrofit = builder.build();
    Api api = retrofit.create(Api.class);
    final int RequestCameraPermissionID = 1001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plaka_oku);
        progressDialog = new Dialog(PlakaOkuActivity.this);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        cameraView=(SurfaceView)findViewById(R.id.surface_view);
        btnCek=(Button)findViewById(R.id.btnCek);
        // Shared parameter object from the starting screen; VeriCek stores the fresh user on it
        // and forwards it to the next screen.
        sabitParametreler=(SabitParametreler) getIntent().getSerializableExtra("SabitParametreler");
        final TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        // When the recognizer is not yet operational, cameraSource stays null, the preview never
        // starts, and every later use of it is guarded by a null check.
        if(!textRecognizer.isOperational()){
            Log.w("MainActivity","Detector dependencies are not yet available");

        }else{
            // The requested preview size is a preference; CameraSource picks the closest size the
            // camera supports.
            cameraSource = new CameraSource.Builder(getApplicationContext(),textRecognizer)
                    .setFacing(CameraSource.CAMERA_FACING_BACK)
                    .setRequestedPreviewSize(1600,720)
                    .setAutoFocusEnabled(true)
                    .build();
        }
        // Ties the camera to the surface: it starts once the surface exists and stops when the
        // surface is destroyed, and the final release happens in onDestroy.
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try{
                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                    if(cameraSource!=null){
                        cameraSource.start(cameraView.getHolder());
                    }
                }catch(IOException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if(cameraSource!=null){
                    cameraSource.stop();
                }
            }

        });
        // Called for each processed frame. Instead of acting right away, it replaces the button's
        // click listener with one that captures this frame's detections, so a press always works
        // on the most recent frame.
        textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
            @Override
            public void release() {
            }
            @Override
            public void receiveDetections(Detector.Detections<TextBlock> detections) {
                btnCek.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final SparseArray<TextBlock> items = detections.getDetectedItems();
                        // A frame with no text blocks makes the press do nothing.
                        if(items.size()!=0){
                            // Queued on the button's UI thread, so reading view bounds and showing
                            // dialogs happen there.
                            btnCek.post(new Runnable() {
                                @Override
                                public void run() {
                                    Rect rect_oku_alani;
                                    int top,bottom,left,right;
                                    // Bounds of the on-screen reading area in its parent's
                                    // coordinates.
                                    View plakaalani_view= findViewById(R.id.area_view);
                                    top=plakaalani_view.getTop();
                                    bottom=plakaalani_view.getBottom();
                                    left=plakaalani_view.getLeft();
                                    right=plakaalani_view.getRight();
                                    rect_oku_alani= new Rect(left,top,right,bottom);
                                    // Each block is checked on its own, so a frame with several
                                    // plate-like blocks opens several dialogs.
                                    for(int i=0; i<items.size();i++){
                                        TextBlock item = items.valueAt(i);
                                        // plaka is a field shared with VeriCek. Each dialog keeps
                                        // its own text and puts it back when "yes" is pressed.
                                        plaka=item.getValue().trim();
                                        final String okunanPlaka=plaka;
                                        System.out.println(plaka);
                                        System.out.println("----------------");
                                        // The pattern is length 6 to 10, digits at positions 0 and
                                        // 1, a letter at position 3 and digits in the last two
                                        // places; position 2 is not checked. "34 ABC 123" passes
                                        // (length 10, '3' and '4', 'A', "23"), and so does
                                        // "34ABC12". A minimum length of 6 keeps charAt(3) in
                                        // range.
                                        if(plaka.length()>=6&&plaka.length()<=10&&Character.isDigit(plaka.charAt(0))==true&&Character.isDigit(plaka.charAt(1))==true&&Character.isLetter(plaka.charAt(3))==true&&Character.isDigit(plaka.charAt(plaka.length()-1))==true&&Character.isDigit(plaka.charAt(plaka.length()-2))==true){
                                            final AlertDialog.Builder builder = new AlertDialog.Builder(PlakaOkuActivity.this);
                                            builder.setTitle(R.string.plaka);
                                            builder.setMessage(plaka+getString(R.string.devam_edilsin_mi));
                                            // "No" only closes the dialog; nothing is fetched.
                                            builder.setNegativeButton(R.string.hay_r, null);
                                            builder.setPositiveButton(R.string.evet, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    //Get Data
                                                    plaka=okunanPlaka;
                                                    // VeriCek reads the plate from the field, which is
                                                    // why the field is restored just before this call.
                                                    VeriCek();
                                                }
                                            });
                                            builder.show();
                                            if (item.getBoundingBox().left > rect_oku_alani.left && item.getBoundingBox().top > rect_oku_alani.top && item.getBoundingBox().right < rect_oku_alani.right) {
                                                int bottom1 = item.getBoundingBox().bottom;
                                            }
                                        }
                                    }

                                }
                            });
                        }
                    }
                });
            }
        });
    }


    /**
     * Shows the progress dialog, gets a token, stores the user, then asks for contracts with an
     * empty branch code and the plate with spaces removed ("34 ABC 123" becomes "34ABC123"). An
     * empty list or an unsuccessful response shows a "not found" or "error" toast, and a token
     * error opens the service error dialog, whose retry runs VeriCek again.
     */
    private void VeriCek(){
        progressDialog.show();
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                sabitParametreler.setUser(user);
                Call<ArrayList<AracTeslimAlModel>> call= api.ReceiveContractList("Bearer "+user.getToken(),"", plaka.replace(" ",""));
                call.enqueue(new Callback<ArrayList<AracTeslimAlModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<AracTeslimAlModel>> call, Response<ArrayList<AracTeslimAlModel>> response) {
                        if (response.isSuccessful()) {
                            if (response.body().size() > 0) {
                                // When several contracts match, only the first is used.
                                model = response.body().get(0);
                                startActivity(new Intent(PlakaOkuActivity.this, TeslimAlActivity.class).putExtra("SabitParametreler", sabitParametreler).putExtra("AracTeslimAlModel", model));
                                // Finishes this activity and those below it in the task, so
                                // backing out of the receipt screen does not return to the
                                // scanner; the progress dialog is left open on this path.
                                finishAffinity();
                            }else{
                                progressDialog.dismiss();
                                Toast.makeText(PlakaOkuActivity.this,R.string.plakaya_ait_kontrat_bulunamad,Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            progressDialog.dismiss();
                            Toast.makeText(PlakaOkuActivity.this,R.string.kontrat_ekilirken_bir_hata_meydana_geldi,Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<AracTeslimAlModel>> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(PlakaOkuActivity.this,R.string.kontrat_ekilirken_bir_hata_meydana_geldi,Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onError(Throwable t) {
                progressDialog.dismiss();
                ApiRepo.ServisErişimHatasi(PlakaOkuActivity.this, new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        VeriCek();
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(cameraSource!=null){
            cameraSource.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent gelen_intent=getIntent();
        Bundle bundle=gelen_intent.getExtras();
        startActivity(new Intent(PlakaOkuActivity.this, MainActivity.class).putExtras(bundle));
        finishAffinity();
    }
}
