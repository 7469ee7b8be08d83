/*
 * Shows the branch's vehicle list and lets the user filter it, search it, open a vehicle's diagram
 * or map, and set or clear a vehicle's status. onCreate builds three dialogs (progress, filter,
 * status), then starts three independent requests: the vehicle list, the filter choices and the
 * status choices. The filter dialog's spinners write into shared filter strings, and its show
 * button re-runs the list request with them. The search box filters the last loaded list locally,
 * and status changes are sent to the server and then patched into the adapter without reloading.
 * Every way back to the main screen starts MainActivity with the same SabitParametreler and calls
 * finishAffinity.
 */
package com.mitavan.beto_mobil.activity.arac;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.hasar.AracDiagramiActivity;
import com.mitavan.beto_mobil.activity.main.CarMapActivity;
import com.mitavan.beto_mobil.activity.main.MainActivity;
import com.mitavan.beto_mobil.api.Api;
import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.model.AracDurumModel;
import com.mitavan.beto_mobil.model.AracListesi;
import com.mitavan.beto_mobil.model.AracSabit;
import com.mitavan.beto_mobil.model.SabitParametreler;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.uti.Function;
import com.mitavan.beto_mobil.uti.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AracListesiActivity extends AppCompatActivity {
    RecyclerView recyclerView ;
    AracAdapter aracAdapter ;
    /**
     * Full result of the last successful list request. Search always filters from this list, not
     * from what is on screen, so deleting characters from the query widens the results again.
     */
    ArrayList<AracListesi> aracListesis ;
    /**
     * The progress dialog is shown before every list request and dismissed only in DataCek's
     * callbacks. The filter and status dialogs are built once in onCreate and reused by
     * show/dismiss.
     */
    Dialog progressDialog,filitreFialog,DurumDialog ;
    Toolbar toolbar ;
    AracSabit aracSabit ;
    SabitParametreler sabitParametreler ;
    /**
     * Lenient Gson accepts slightly malformed JSON that the default strict parser would reject.
     */
    Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    /**
     * Retrofit tries converter factories in the order they are added, so the lenient Gson instance
     * is consulted first.
     */
    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Constants.apiLink)
            .addConverterFactory( GsonConverterFactory.create(gson))
            .addConverterFactory( GsonConverterFactory.create());

    /**
     * Built at field initialisation, so api is ready before onCreate runs.
     */
    Retrofit retrofit = builder.build();

    Api api = retrofit.create( Api.class );
    /**
     * Filter values sent with every list request. An empty string means the blank first entry of
     * that spinner is selected. durumseca holds an option index, while the other four hold the
     * displayed spinner text.
     */
    String durumseca = "" ;
    String sinifseca = "" ;
    String sinifBaslikseca = "" ;
    String vitesseca = "" ;
    String yakitseca = "" ;
    /**
     * Spinner inside the status dialog. It has no adapter until the status request succeeds, and
     * while it has none getSelectedItem returns null.
     */
    Spinner AracDurumSipiner ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_arac_listesi );
        progressDialog = new Dialog( AracListesiActivity.this);
        progressDialog.setContentView( R.layout.progress_dialog );
        progressDialog.setCanceledOnTouchOutside( false );
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Hides the status bar and lets the window extend over the whole screen.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        getWindow().setFlags ( WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN );
        // Shown before the first list request. Only DataCek's response paths dismiss it.
        progressDialog.show();
        recyclerView = findViewById( R.id.arac_recyclerview );
        toolbar = findViewById( R.id.Aractoolbar );
        setSupportActionBar( toolbar );
        getSupportActionBar().setTitle( R.string.ara_listesi );

        // The listener reads sabitParametreler when clicked, so it sees the value assigned a few
        // lines below, not the null it held at this point.
        findViewById( R.id.anasayfa ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent( AracListesiActivity.this, MainActivity.class ).putExtra( "SabitParametreler",sabitParametreler ));
                finishAffinity();
            }
        } );
        recyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        recyclerView.addItemDecoration( new DividerItemDecoration( this,
                DividerItemDecoration.VERTICAL ) );
        // Must come before AracDurumCek, which reads the user token from this object synchronously
        // when it builds its call.
        sabitParametreler = (SabitParametreler) getIntent().getSerializableExtra( "SabitParametreler" );
        // Each dialog's content view is set here, before filitreolustur and AracDurumCek look
        // their child views up inside it.
        filitreFialog = new Dialog( this );
        filitreFialog.setContentView( R.layout.arac_filitre_dialog );
        filitreFialog.setCanceledOnTouchOutside( false );
        filitreFialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        DurumDialog = new Dialog( this );
        DurumDialog.setContentView( R.layout.arac_durum_dialog );
        DurumDialog.setCanceledOnTouchOutside( false );
        DurumDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);



        // All three requests run concurrently. Their callbacks arrive on the main thread in
        // whatever order the server answers.
        DataCek();
        filitreolustur();
        AracDurumCek();

    }

    /**
     * Loads the status names for the status dialog's spinner and wires its cancel button. The
     * token comes straight from sabitParametreler, not from ApiRepo.GetToken as in DataCek.
     */
    private void AracDurumCek() {
        AracDurumSipiner = DurumDialog.findViewById( R.id.Aracdurum );
        Call<ArrayList<AracDurumModel>> call = api.AracDurumu( "Bearer " + sabitParametreler.getUser().getToken() );
        call.enqueue( new Callback<ArrayList<AracDurumModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AracDurumModel>> call, Response<ArrayList<AracDurumModel>> response) {
                if (response.isSuccessful()){
                    ArrayList<String> arrayList = new ArrayList<>();
                    // A blank first entry gives the spinner a neutral choice. If it is left
                    // selected, onDurumEkle sends an empty status, which is the same request
                    // onDurumSil makes.
                    arrayList.add( "" );

                    // Example: a body with two statuses produces the spinner items "", first
                    // status, second status.
                    for (int i = 0 ; i < response.body().size() ; i++){
                        arrayList.add( response.body().get( i ).getDURUM() );
                    }
                    ArrayAdapter arrayAdapter = new ArrayAdapter(AracListesiActivity.this, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item , arrayList );
                    AracDurumSipiner.setAdapter( arrayAdapter );
                }
            }

            // On failure the spinner keeps no adapter, so the dialog's show button only dismisses
            // the dialog.
            @Override
            public void onFailure(Call<ArrayList<AracDurumModel>> call, Throwable t) {

            }
        } );

        DurumDialog.findViewById( R.id.iptalbt ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DurumDialog.dismiss();
            }
        } );
    }

    /**
     * Fetches the vehicle list for the logged-in branch using the current filter strings, then
     * replaces the adapter and title or shows the empty/error view. It is called from onCreate,
     * from the filter dialog's show button and from the retry callback in onError.
     */
    public void DataCek(){
        ApiRepo.GetToken(new ApiRepo.TokenCallback() {
            @Override
            public void onSuccess(User user) {
                // The user from GetToken supplies the bearer token. The branch code comes from the
                // login in sabitParametreler, and the five filter strings are passed in the order
                // the Api method declares.
                Call<ArrayList<AracListesi>> call =api.AracListesi( "Bearer " +user.getToken(),sabitParametreler.getLogin().getSUBE_KODU(),yakitseca,vitesseca,sinifseca,sinifBaslikseca, durumseca);
                call.enqueue( new Callback<ArrayList<AracListesi>>() {
                    @Override
                    public void onResponse(Call<ArrayList<AracListesi>> call, Response<ArrayList<AracListesi>> response) {
                        if (response.isSuccessful()){
                            aracListesis = response.body();
                            // An empty list takes the "yok" branch instead of building an adapter.
                            if (aracListesis.size() != 0){
                                // If an exception is thrown here it is only printed. Every later
                                // step in this block is skipped, including dismissing the progress
                                // dialog.
                                try {
                                    // A new adapter is built on every successful load, so after a
                                    // filtered reload the search box filters the new list.
                                    aracAdapter = new AracAdapter( aracListesis, Function.isTablet(AracListesiActivity.this) , new AracAdapter.AracAdapterInterface() {
                                        @Override
                                        public void selectArac(String Plaka) {
                                            // Opens the damage diagram for the tapped plate and
                                            // passes the session parameters along.
                                            Bundle bundle = new Bundle(  );
                                            bundle.putString( "Plaka" , Plaka );
                                            bundle.putSerializable( "SabitParametreler" , sabitParametreler );
                                            startActivity( new Intent( AracListesiActivity.this , AracDiagramiActivity.class )
                                                    .putExtras( bundle ) );
                                        }
                                        @Override
                                        public void selectAracLocation(String Plaka) {
                                            Bundle bundle = new Bundle(  );
                                            bundle.putString( "Plaka" , Plaka );
                                            bundle.putSerializable( "SabitParametreler" , sabitParametreler );
                                            startActivity( new Intent( AracListesiActivity.this , CarMapActivity.class )
                                                    .putExtras( bundle ) );
                                        }

                                        @Override
                                        public void onDurumEkle(AracListesi arac) {
                                            // The show button's listener is replaced each time
                                            // this runs, so it always acts on the vehicle whose
                                            // row was tapped last.
                                            DurumDialog.show();
                                            DurumDialog.findViewById( R.id.gosterbt ).setOnClickListener( new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The null check covers the case where the status
                                                    // request never filled the spinner. In that case
                                                    // nothing is sent and the dialog just closes.
                                                    if (AracDurumSipiner.getSelectedItem() != null)
                                                        DurumEkle( arac.getPLAKA() , AracDurumSipiner.getSelectedItem().toString() );
                                                    DurumDialog.dismiss();
                                                }
                                            } );
                                        }

                                        // Clearing is done by setting an empty status through the
                                        // same endpoint.
                                        @Override
                                        public void onDurumSil(AracListesi arac) {
                                            DurumEkle( arac.getPLAKA() , "");
                                        }

                                    } , null );
                                    recyclerView.setAdapter( aracAdapter );
                                    // Turns off nested scrolling so the list does not pass scroll
                                    // events to an outer scrolling parent.
                                    recyclerView.setNestedScrollingEnabled( false );
                                    // Title is the prefix string, the count, then the unit string.
                                    // For example, 12 vehicles gives prefix + "12" + unit.
                                    getSupportActionBar().setTitle( getString( R.string.ara_listesi_ ) + aracListesis.size() + getString( R.string.adet ) );

                                    // The list is made visible and the "yok" view hidden, undoing
                                    // an earlier empty or error result.
                                    progressDialog.dismiss();
                                    recyclerView.setVisibility( View.VISIBLE );
                                    findViewById( R.id.yok ).setVisibility( View.GONE );
                                } catch (Exception ex){
                                    System.out.println( ex.getMessage() );
                                }

                            } else {
                                recyclerView.setVisibility( View.GONE );
                                findViewById( R.id.yok ).setVisibility( View.VISIBLE );
                                progressDialog.dismiss();
                            }
                        } else {
                            // A non-2xx answer shows the generic error text in the "yok" view
                            // instead of the list.
                            recyclerView.setVisibility( View.GONE );
                            TextView text = findViewById( R.id.HataText );
                            text.setText( R.string.bir_eyler_ters_gitti_l_tfen_daha_sonra_tekrar_deneyiniz);
                            findViewById( R.id.yok ).setVisibility( View.VISIBLE );

                            progressDialog.dismiss();

                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<AracListesi>> call, Throwable t) {
                        recyclerView.setVisibility( View.GONE );
                        TextView text = findViewById( R.id.HataText );
                        text.setText( R.string.bir_eyler_ters_gitti_l_tfen_daha_sonra_tekrar_deneyiniz);
                        findViewById( R.id.yok ).setVisibility( View.VISIBLE );
                        progressDialog.dismiss();

                    }
                } );
            }

            @Override
            public void onError(Throwable t) {
                progressDialog.dismiss();
                ApiRepo.ServisErişimHatasi(AracListesiActivity.this , new ApiRepo.ServisErisimHatasiCallback() {
                    @Override
                    public void servis_erisim_hatasi() {
                        progressDialog.show();
                        DataCek();
                    }
                });
            }
        });
    }

    /**
     * Sends a status for one plate. An empty Durum clears the status. On success only the matching
     * row in the adapter is updated, and the list is not reloaded.
     */
    private void DurumEkle(String Plaka, String Durum) {


        // The token comes from sabitParametreler, as in AracDurumCek.
        Call<ResponseBody> call = api.AracDurumuSet( "Bearer "+ sabitParametreler.getUser().getToken(),Plaka , Durum  );
        call.enqueue( new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    Toast.makeText( AracListesiActivity.this , "Durum Eklendi" , Toast.LENGTH_SHORT ).show();
                    // Relies on aracAdapter already existing, which holds because this method is
                    // only reached from the adapter's own callbacks.
                    aracAdapter.setDurum( Plaka , Durum );
                } else {
                    Toast.makeText( AracListesiActivity.this ,"İşlem Sırasında Bir Hata Oluştu" , Toast.LENGTH_SHORT ).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println( "Durum Ekleme Hatası : " + t.getMessage() );
                Toast.makeText( AracListesiActivity.this ,"İşlem Sırasında Bir Hata Oluştu" , Toast.LENGTH_SHORT ).show();
            }
        } );
    }

    /**
     * Fills the filter dialog's five spinners from the fixed vehicle parameters and wires its
     * buttons. Each spinner has a blank first entry that resets its filter string to empty. The
     * choices only take effect when the show button reloads the list.
     */
    private void filitreolustur() {
        try {
            ApiRepo.AracSabitlerHelper.AracSabitler(new ApiRepo.AracSabitCallback() {
                @Override
                public void onSuccess(AracSabit aracSabit) {
                    // These lookups rely on filitreFialog's content view having been set in
                    // onCreate before this method was called.
                    Spinner sinif  = filitreFialog.findViewById( R.id.sinif );
                    Spinner vites = filitreFialog.findViewById( R.id.vites );
                    Spinner yakit = filitreFialog.findViewById( R.id.yakit );
                    Spinner durum = filitreFialog.findViewById( R.id.durum );
                    Spinner sinifbaslik = filitreFialog.findViewById( R.id.sinifbaslik );
                    FrameLayout gosterbt = filitreFialog.findViewById( R.id.gosterbt );
                    FrameLayout iptalbt = filitreFialog.findViewById( R.id.iptalbt );
                    ArrayList<String> arrayList = new ArrayList<>();
                    // Positions 0–3: blank, then three options from string resources. The listener
                    // below turns position p (p > 0) into the index p − 1.
                    arrayList.add( " " );
                    arrayList.add( getString( R.string.m_sait_ara_lar ));
                    arrayList.add( getString( R.string.m_sait_olmayan_ara_lar ) );
                    arrayList.add( getString( R.string.t_m_ara_lar ) );

                    ArrayAdapter arrayAdapter = new ArrayAdapter( AracListesiActivity.this ,android.R.layout.simple_spinner_dropdown_item , arrayList );
                    durum.setAdapter( arrayAdapter );
                    durum.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position != 0 ){
                                // the filter value is the option index without the leading blank entry
                                durumseca = (position - 1) + "";
                                System.out.println( durumseca );
                            } else {
                                durumseca = "" ;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    } );
                    ArrayList<String> arrayListsinif = new ArrayList<>();
                    arrayListsinif.add( " " );
                    // Each sinif, fuel, gear and group spinner follows the same pattern: a blank
                    // entry, then one entry per server-supplied item, with the chosen text stored
                    // as the filter value.
                    for (int i = 0 ; i< aracSabit.getSinif().size() ; i++){
                        arrayListsinif.add( aracSabit.getSinif().get( i ).getSINIFI() );
                    }
                    ArrayAdapter arrayAdaptersinif = new ArrayAdapter( AracListesiActivity.this ,android.R.layout.simple_spinner_dropdown_item ,arrayListsinif );
                    sinif.setAdapter( arrayAdaptersinif );
                    sinif.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position != 0){
                                // The text itself is stored, so the request filters by the
                                // displayed class name rather than by an index.
                                sinifseca = arrayListsinif.get( position).toString();
                                System.out.println( arrayListsinif.get( position ) );
                            } else {
                                sinifseca = "" ;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    } );

                    ArrayList<String> arrayListYakit = new ArrayList<>();
                    arrayListYakit.add( " " );
                    for (int i = 0 ; i< aracSabit.getYakit().size() ; i++){
                        arrayListYakit.add( aracSabit.getYakit().get( i ).getYAKIT_TURU() );
                    }
                    ArrayAdapter arrayAdapterYakit = new ArrayAdapter( AracListesiActivity.this ,android.R.layout.simple_spinner_dropdown_item ,arrayListYakit );
                    yakit.setAdapter( arrayAdapterYakit );
                    yakit.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position != 0){
                                // Same pattern as sinif: the chosen fuel type text becomes
                                // yakitseca.
                                yakitseca = arrayListYakit.get( position).toString();
                                System.out.println( arrayListYakit.get( position ) );
                            } else {
                                yakitseca = "" ;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    } );

                    ArrayList<String> arrayListVites = new ArrayList<>();
                    arrayListVites.add( " " );
                    for (int i = 0 ; i< aracSabit.getVites().size() ; i++){
                        arrayListVites.add( aracSabit.getVites().get( i ).getVITES() );
                    }
                    ArrayAdapter arrayAdapterVites = new ArrayAdapter( AracListesiActivity.this ,android.R.layout.simple_spinner_dropdown_item ,arrayListVites );
                    vites.setAdapter( arrayAdapterVites );
                    vites.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position != 0){
                                // Same pattern: the chosen gear text becomes vitesseca.
                                vitesseca = arrayListVites.get( position).toString();
                                System.out.println( arrayListVites.get( position ) );
                            } else {
                                vitesseca = "" ;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    } );


                    ArrayList<String> arrayListSinifBaslik = new ArrayList<>();
                    arrayListSinifBaslik.add( " " );
                    for (int i = 0 ; i< aracSabit.getSinifGurubu().size() ; i++){
                        arrayListSinifBaslik.add( aracSabit.getSinifGurubu().get( i ).getARAC_GRUBU() );
                    }
                    ArrayAdapter arrayAdapterSinifBaslik = new ArrayAdapter( AracListesiActivity.this ,android.R.layout.simple_spinner_dropdown_item ,arrayListSinifBaslik );
                    sinifbaslik.setAdapter( arrayAdapterSinifBaslik );
                    sinifbaslik.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position != 0){
                                // Same pattern: the chosen vehicle group text becomes
                                // sinifBaslikseca.
                                sinifBaslikseca = arrayListSinifBaslik.get( position).toString();
                                System.out.println( arrayListSinifBaslik.get( position ) );
                            } else {
                                sinifBaslikseca = "" ;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    } );
                    // Cancel closes the dialog but keeps any spinner choices already written to
                    // the filter strings, so they apply on the next reload.
                    iptalbt.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            filitreFialog.dismiss();
                        }
                    } );

                    // Applies all five filter strings by reloading the list from the server.
                    gosterbt.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressDialog.show();
                            DataCek();
                            filitreFialog.dismiss();
                        }
                    } );


                }

                @Override
                public void onError(Throwable t) {
                    // If loading the fixed parameters fails, the error is only printed and the
                    // filter spinners stay empty.
                    System.out.println( t.getMessage() );
                }
            });
        } catch (Exception ex){
            System.out.println( ex.getMessage() );
        }
    }

    /**
     * Inflates the toolbar menu and attaches a live search over the loaded vehicles. The search
     * runs entirely on aracListesis and does not call the server.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate( R.menu.arac_list_menu, menu );
            MenuItem item = menu.findItem( R.id.action_search );
            SearchView searchView = (SearchView) item.getActionView();
            // Lets the expanded search view use the full toolbar width.
            searchView.setMaxWidth( Integer.MAX_VALUE );
            searchView.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView's default
                    // behaviour, since filtering already happens as the text changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // If no list has loaded yet, aracListesis or aracAdapter is still null. The
                    // catch then returns false and the screen stays unchanged.
                    try {
                        ArrayList<AracListesi> newAracList = new ArrayList<>();
                        for (AracListesi al : aracListesis){
                            // A vehicle matches if the Function.icerir helper accepts its REFNO,
                            // brand, model or type for the lowercased query, or if its plate
                            // contains the query with all spaces removed on both sides. For
                            // example, the plate "34 ABC 12" matches the query "c 12" because
                            // "34abc12" contains "c12".
                            if (Function.icerir(al.getREFNO(), newText.toLowerCase()) ||
                                    Function.icerir(al.getMARKA(), newText.toLowerCase()) ||
                                    Function.icerir(al.getMODEL(), newText.toLowerCase()) ||
                                    Function.icerir(al.getTIPI(), newText.toLowerCase()) ||
                                    al.getPLAKA() != null && al.getPLAKA().toLowerCase().replace( " " , "" ).contains( newText.replace( " " , "" ).toLowerCase() )){
                                newAracList.add(al);
                            }
                        }
                        // The adapter keeps its callbacks and only swaps its list.
                        // notifyDataSetChanged then redraws the rows.
                        aracAdapter.setAracList( newAracList );
                        recyclerView.setAdapter( aracAdapter );
                        aracAdapter.notifyDataSetChanged();
                        return true;
                    } catch (Exception e){
                        return false;
                    }
                }
            } );
        } catch (Exception e){
            System.out.println( "Hata 9 " + e.getMessage() );
        }

        // The search listener is attached even though the call to super comes last. super decides
        // whether the menu is shown.
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.filitre) {
            if (filitreFialog != null)
                filitreFialog.show();
        }
        if(itemId == R.id.home){
            startActivity( new Intent( this , MainActivity.class ).putExtra( "SabitParametreler",sabitParametreler ));
            finishAffinity();

        }

        // Both branches still pass the item to super, so default handling of other items is kept.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity( new Intent( this , MainActivity.class ).putExtra( "SabitParametreler",sabitParametreler ));
        finishAffinity();
    }
}
