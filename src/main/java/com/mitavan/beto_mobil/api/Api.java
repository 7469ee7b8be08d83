/*
 * Declares the main backend's HTTP endpoints as a Retrofit interface, from which Retrofit
 * generates the client. Each method returns an unexecuted Call, and nothing is sent until the
 * caller executes or enqueues it. Every method except token takes the credential as a header
 * argument on each call, so the interface itself holds no state. Query values go into the URL and
 * @Field values into a form-encoded body. @Body model objects pass through the Retrofit instance's
 * converter, while RequestBody arguments are sent exactly as the caller built them. Some paths are
 * declared twice with different result types.
 */
package com.mitavan.beto_mobil.api;

import com.mitavan.beto_mobil.model.AracDurumModel;
import com.mitavan.beto_mobil.model.AracHasarModelRequest;
import com.mitavan.beto_mobil.model.AracListesi;
import com.mitavan.beto_mobil.model.AracSabit;
import com.mitavan.beto_mobil.model.AracTeslimAlModel;
import com.mitavan.beto_mobil.model.BankaList;
import com.mitavan.beto_mobil.model.CheckYasakliMusteriModel;
import com.mitavan.beto_mobil.model.CountriesModel;
import com.mitavan.beto_mobil.model.Device_ID;
import com.mitavan.beto_mobil.model.DiyagramModel;
import com.mitavan.beto_mobil.model.DovizModel;
import com.mitavan.beto_mobil.model.EkipmanListModel;
import com.mitavan.beto_mobil.model.EkstraList;
import com.mitavan.beto_mobil.model.ExtraList;
import com.mitavan.beto_mobil.model.FirmaListModel;
import com.mitavan.beto_mobil.model.FizikiPosModel;
import com.mitavan.beto_mobil.model.GelenHavaleModel;
import com.mitavan.beto_mobil.model.GunlukRapor;
import com.mitavan.beto_mobil.model.GuvenliOdemeKontrolModel;
import com.mitavan.beto_mobil.model.KalanBakiyeModel;
import com.mitavan.beto_mobil.model.KasaList;
import com.mitavan.beto_mobil.model.KmKontrolModel;
import com.mitavan.beto_mobil.model.KontratModel;
import com.mitavan.beto_mobil.model.KusurDetayModel;
import com.mitavan.beto_mobil.model.KusurList;
import com.mitavan.beto_mobil.model.Login;
import com.mitavan.beto_mobil.model.MusaitlikDetay;
import com.mitavan.beto_mobil.model.MusteriModel;
import com.mitavan.beto_mobil.model.NakitModel;
import com.mitavan.beto_mobil.model.PdfModel;
import com.mitavan.beto_mobil.model.PdfMusteriModel;
import com.mitavan.beto_mobil.model.ResponsModel;
import com.mitavan.beto_mobil.model.RezervasyonMusaitlikModel;
import com.mitavan.beto_mobil.model.RezervationList;
import com.mitavan.beto_mobil.model.Sinif;
import com.mitavan.beto_mobil.model.SinifGurubu;
import com.mitavan.beto_mobil.model.Slider;
import com.mitavan.beto_mobil.model.SubeListModel;
import com.mitavan.beto_mobil.model.TahsilatKKPostModel;
import com.mitavan.beto_mobil.model.TahsilatResponsModel;
import com.mitavan.beto_mobil.model.TahsilatTekrarPostModel;
import com.mitavan.beto_mobil.model.TeslimAlPostModel;
import com.mitavan.beto_mobil.model.TeslimEtPostModel;
import com.mitavan.beto_mobil.model.TokenModel;
import com.mitavan.beto_mobil.model.UbOutPost;
import com.mitavan.beto_mobil.model.UbReason;
import com.mitavan.beto_mobil.model.UbReturn;
import com.mitavan.beto_mobil.model.User;
import com.mitavan.beto_mobil.model.Vites;
import com.mitavan.beto_mobil.model.Yakit;
import com.mitavan.beto_mobil.model.YakitKontrolModel;
import com.mitavan.beto_mobil.model.aracTeslimEtListModel;
import com.mitavan.beto_mobil.model.tahsisList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations. No path begins with a slash, so each
 * one is resolved relative to the Retrofit instance's base URL.
 */
public interface Api {
    @GET("api/Login/Kontrol")
    Call<Login> login(@Query("username") String username, @Query("password") String password, @Header("Authorization")  String key);

    @GET("api/Constants/getSube")
    Call<ArrayList<SubeListModel>> getSube(@Header("Authorization") String s);

    /**
     * All five values are plain query strings, and the reply body is parsed as a Boolean. Retrofit
     * leaves out any query parameter whose value is null, while an empty string still sends the
     * name with an empty value.
     */
    @GET("api/Device/Kayit")
    Call<Boolean> CihazKayit(@Header("Authorization") String s, @Query("cihazid") String cihazid, @Query("cihazName") String cihazName, @Query("lisansBaslik") String lisansBaslik,
                             @Query("kayitkey") String kayitkey);

    @GET("api/Constants/DovizKurGetir")
    Call<DovizModel> getKur(@Header("Authorization") String s);

    /**
     * The body is a caller-built RequestBody, so its bytes and content type are exactly what the
     * caller assembled and the converter is bypassed. The reply is read as a String.
     */
    @POST("api/Tahsilat/RezervasyonGuvenliOdeme")
    Call<String> RezervasyonGuvenliOdeme(@Header("Authorization") String s, @Body RequestBody model);

    /**
     * Returns the balance as a String, whereas GetKalanBakiye under ReceiveContract returns a
     * KalanBakiyeModel.
     */
    @GET("api/Reservation/GetKalanBakiye")
    Call<String> ReservationGetKalanBakiye(@Header("Authorization") String s, @Query("Rezervasyon_No") String rezervasyon_No);

    @GET("api/Tahsilat/BankaList")
    Call<ArrayList<BankaList>> BankaList(@Header("Authorization") String s, @Query("SubeKodu") String SubeKodu);

    /**
     * The GelenHavaleModel is serialized by the configured converter, unlike the RequestBody
     * posts. The same holds for NakitOdeme and FizikiPosOdeme, which also read back a Boolean.
     */
    @POST("api/Tahsilat/GelenHavale")
    Call<Boolean> GelenHavaleOdeme(@Header("Authorization") String s, @Body GelenHavaleModel model);

    /**
     * MailGonder and WpMessageGonder send the same PdfUrl and Ulke and differ only in EPOSTA
     * versus Tel. The PDF URL travels as a query value, so Retrofit percent-encodes it.
     */
    @GET("api/Contract/MailGonder")
    Call<String> MailGonder(@Header("Authorization") String s, @Query("PdfUrl") String PdfUrl, @Query("EPOSTA") String EPOSTA, @Query("Ulke") String Ulke);

    @GET("api/Contract/WpMessageGonder")
    Call<String> WpMessageGonder(@Header("Authorization") String s, @Query("PdfUrl") String PdfUrl, @Query("Tel") String Tel, @Query("Ulke") String Ulke);

    @GET("api/Tahsilat/KasaList")
    Call<ArrayList<KasaList>> KasaList(@Header("Authorization") String s, @Query("SubeKodu") String SubeKodu);

    /**
     * The argument named SubeKodu is sent under the kontratNo query name, so the value passed here
     * ends up as kontratNo. PdfOlusturveGonderDonus below does the same.
     */
    @GET("api/Contract/OlusturveGonder")
    Call<Boolean> PdfOlusturveGonder(@Header("Authorization") String s, @Query("kontratNo") String SubeKodu);

    @GET("api/Contract/OlusturveGonderDonus")
    Call<Boolean> PdfOlusturveGonderDonus(@Header("Authorization") String s, @Query("kontratNo") String SubeKodu);

    @POST("api/Tahsilat/Nakit")
    Call<Boolean> NakitOdeme(@Header("Authorization") String s, @Body NakitModel model);

    /**
     * Uses the same api/Cars/List path as AracListesi but sends no filters. It reads the body as
     * one AracSabit object rather than a list.
     */
    @GET("api/Cars/List")
    Call<AracSabit> AracSabit(@Header("Authorization") String s);

    /**
     * The seven filters go out as query parameters. Passing null for a filter drops it from the
     * URL entirely, while passing an empty string sends the name with no value. The name sube_kodu
     * here differs from SubeKodu used elsewhere, and the server sees the names exactly as written.
     */
    @GET("api/Cars/List")
    Call<ArrayList<AracListesi>> AracListesi(@Header("Authorization") String s, @Query("sube_kodu") String subekodu, @Query("yakit") String yakit, @Query("vites") String vites, @Query("sinif") String sinif, @Query("sinif_baslik") String sinif_baslik, @Query("aracdurum") String durum);

    @GET("api/Cars/SinifListesi")
    Call<ArrayList<Sinif>> SinifListesi(@Header("Authorization") String s);

    @GET("api/Cars/SinibaslikfListesi")
    Call<ArrayList<SinifGurubu>> SinibaslikfListesi(@Header("Authorization") String s);

    @GET("api/Cars/VitesTurListesi")
    Call<ArrayList<Vites>> VitesTurListesi(@Header("Authorization") String s);

    @GET("api/Cars/YakitTurListesi")
    Call<ArrayList<Yakit>> YakitTurListesi(@Header("Authorization") String s);

    @GET("api/Cars/AracDurumu")
    Call<ArrayList<AracDurumModel>> AracDurumu(@Header("Authorization") String s);

    /**
     * Sends Plaka and DURUM in the query string of a GET. The raw ResponseBody is returned
     * unparsed, and the caller must close it after reading so the connection is released.
     */
    @GET("api/Cars/AracDurumuSet")
    Call<ResponseBody> AracDurumuSet(@Header("Authorization") String s, @Query("Plaka") String plaka, @Query("DURUM") String durum);

    @GET("api/Cars/KaskoDurum")
    Call<ResponseBody> KaskoDurum(@Header("Authorization") String s, @Query("Plaka") String plaka);

    /**
     * The result is untyped: each list element is one JSON object read into a Map, so callers look
     * fields up by key and cast the values themselves.
     */
    @GET("api/Cars/Images")
    Call<List<Map<String, Object>>> GetCarsImages(@Header("Authorization") String s, @Query("KontratNo") String KontratNo);

    @GET("api/Cars/ImageRemowe")
    Call<Boolean> ImageRemowe(@Header("Authorization") String s, @Query("KontratNo") String KontratNo, @Query("SN") String SN, @Query("url") String url);

    /**
     * This is a form-encoded POST, so the Base64 image text travels in the request body instead of
     * the URL. The two boolean flags are written as the strings true and false, and a null String
     * field is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/Contract/ImgSave")
    Call<ResponseBody> ImgSave(@Header("Authorization") String s, @Field("Base64") String Base64Data, @Field("dosyaAdi") String dosyaAdi, @Field("IsImgDepoSave") boolean IsImgDepoSave, @Field("IsImgAracBelgeSave") boolean IsImgAracBelgeSave,
                               @Field("ImgDepoColumnName") String ImgDepoColumnName, @Field("KimlikNo") String KimlikNo, @Field("Plaka") String Plaka, @Field("KontratNo") String KontratNo);

    @GET("api/Cars/Ekipmanlar")
    Call<ArrayList<EkipmanListModel>> Ekipmanlar(@Header("Authorization") String s);

    /**
     * The caller builds the RequestBody and receives a parsed ResponsModel.
     */
    @POST("api/Sozlesme/Post")
    Call<ResponsModel> SozlesmePost(@Header("Authorization") String s, @Body RequestBody model);

    /**
     * Reads the same AracListesi element type as the filtered Cars/List and UbAvailable calls,
     * keyed here by SubeKodu.
     */
    @GET("api/Sozlesme/GetAvailableCarList")
    Call<ArrayList<AracListesi>> GetAvailableCarList(@Header("Authorization") String s, @Query("SubeKodu") String SubeKodu);

    @GET("api/Sozlesme/GetCustomer")
    Call<MusteriModel> GetCustomer(@Header("Authorization") String s, @Query("kimlik_id") String kimlik_id);

    @GET("api/Cars/KusurList")
    Call<ArrayList<KusurList>> KusurList(@Header("Authorization") String s);

    /**
     * The header position in the signature has no effect on the request, so putting the token
     * last, as TcpError also does, changes nothing on the wire. The licence count and end values
     * are passed as raw strings.
     */
    @GET("api/Device/Kontrol")
    Call<Device_ID> device_idKontrol(@Query("id") String id, @Query("user_code") String user_code, @Query("lisansadet") String lisansadet, @Query("lisans_bit") String lisans_bit, @Query("Version") String Version, @Header("Authorization") String token);

    /**
     * getGunlukCikis, getGunlukDonus and getGunlukBeklenenDonus read AracTeslimAlModel lists,
     * while the two reservation endpoints below read RezervationList. All five take the branch
     * code as SubeKodu.
     */
    @GET("api/Constants/getGunlukCikis")
    Call<ArrayList<AracTeslimAlModel>> getGunlukCikis(@Header("Authorization") String s, @Query("SubeKodu") String SubeKodu);

    @GET("api/Constants/getGunlukDonus")
    Call<ArrayList<AracTeslimAlModel>> getGunlukDonus(@Header("Authorization") String s, @Query("SubeKodu") String SubeKodu);

    @GET("api/Constants/getGunlukBeklenenRezervasyon")
    Call<ArrayList<RezervationList>> getGunlukBeklenenRezervasyon(@Header("Authorization") String s, @Query("SubeKodu") String SubeKodu);

    @GET("api/Constants/getGunlukGerceklesenRezervasyon")
    Call<ArrayList<RezervationList>> getGunlukGerceklesenRezervasyon(@Header("Authorization") String s, @Query("SubeKodu") String SubeKodu);

    @GET("api/Constants/getGunlukBeklenenDonus")
    Call<ArrayList<AracTeslimAlModel>> getGunlukBeklenenDonus(@Header("Authorization") String s, @Query("SubeKodu") String SubeKodu);


    /**
     * Query names are case-sensitive as written: this call sends sube_kodu, whereas the daily
     * lists above send SubeKodu.
     */
    @GET("api/ContractDelivery/List")
    Call<ArrayList<aracTeslimEtListModel>> ContractDeliveryList(@Header("Authorization") String s, @Query("sube_kodu") String subekodu);

    /**
     * Uses the same path as ExtraList_yeni. This variant reads its elements as EkstraList and that
     * one as ExtraList, so the fields each model maps decide what the caller gets from the same
     * JSON.
     */
    @GET("api/ContractDelivery/ExtraList")
    Call<ArrayList<EkstraList>> ContractDeliveryExtraList(@Header("Authorization") String s, @Query("kontrat_no") String kontrat_no);

    @POST("api/ContractDelivery/Post")
    Call<Boolean> ContractDeliveryPost(@Header("Authorization") String s, @Body TeslimAlPostModel model);

    /**
     * Returns the single JSON object for the contract as an untyped map. GetTahsilatHaraketleri
     * returns a list of such maps for the same kontratno key.
     */
    @GET("api/Sozlesme/GetTahsilat")
    Call<Map<String, Object>> GetTahsilat(@Header("Authorization") String s, @Query("kontratno") String KontratNo);

    @GET("api/Sozlesme/GetTahsilatHaraketleri")
    Call<List<Map<String, Object>>> GetTahsilatHaraketleri(@Header("Authorization") String s, @Query("kontratno") String KontratNo);



    @GET("api/Reservation/List")
    Call<ArrayList<RezervationList>> ReservationList(@Header("Authorization") String s, @Query("sube_kodu") String subekodu, @Query("islemkodu") String islemkodu);

    /**
     * Uses the same path and rez_no query as RezervasyonEkstraList and differs only in element
     * type: EkstraList here, ExtraList there.
     */
    @GET("api/Reservation/EkmasrafList")
    Call<ArrayList<EkstraList>> EkstraList(@Header("Authorization") String s, @Query("rez_no") String rez_no);

    /**
     * The eight query names, including the spellings picupLocation and dropOfLocation, must match
     * the server exactly. Date and time formats are left entirely to the caller's strings.
     */
    @GET("api/Reservation/CheckAvailabilityDetail")
    Call<MusaitlikDetay> CheckAvailabilityDetail(@Header("Authorization") String s,
                                                 @Query("picupLocation") String picupLocation,
                                                 @Query("startDate") String startDate,
                                                 @Query("startTime") String startTime,
                                                 @Query("dropOfLocation") String dropOfLocation,
                                                 @Query("endDate") String endDate,
                                                 @Query("endTime") String endTime,
                                                 @Query("Class") String Class,
                                                 @Query("ClassTitle") String ClassTitle);

    /**
     * Takes the same query set as CheckAvailabilityDetail minus Class and ClassTitle. It returns a
     * list of RezervasyonMusaitlikModel instead of one detail object.
     */
    @GET("api/Reservation/CheckAvailability")
    Call<ArrayList<RezervasyonMusaitlikModel>> RezervasyonMusaitlik(@Header("Authorization") String s,
                                                @Query("picupLocation") String picupLocation,
                                                @Query("startDate") String startDate,
                                                @Query("startTime") String startTime,
                                                @Query("dropOfLocation") String dropOfLocation,
                                                @Query("endDate") String endDate,
                                                @Query("endTime") String endTime);

    /**
     * IsRezervasyon is a primitive boolean, so it is always written into the URL as true or false.
     * GUN is sent as a string.
     */
    @GET("api/Constants/ExtraList")
    Call<ArrayList<ExtraList>> ExtraList(@Header("Authorization") String s, @Query("GUN") String gun,
                                        @Query("IsRezervasyon") boolean IsRezervasyon);

    @GET("api/ContractDelivery/ExtraList")
    Call<ArrayList<ExtraList>> ExtraList_yeni(@Header("Authorization") String s, @Query("kontrat_no") String kontrat_no);

    @GET("api/Reservation/EkmasrafList")
    Call<ArrayList<ExtraList>> RezervasyonEkstraList(@Header("Authorization") String s, @Query("rez_no") String rez_no);

    /**
     * As with the other RequestBody posts, the caller builds the body. The reply is read as a
     * String.
     */
    @POST("api/Reservation/Post")
    Call<String> RezervasyonPost(@Header("Authorization") String s, @Body RequestBody model);

    @POST("api/ReceiveContract/Post")
    Call<Boolean> TeslimEtPost(@Header("Authorization") String s, @Body TeslimEtPostModel model);

    /**
     * Passing a null plaka leaves the plate filter out of the query, leaving only sube_kodu.
     */
    @GET("api/ReceiveContract/List")
    Call<ArrayList<AracTeslimAlModel>> ReceiveContractList(@Header("Authorization") String s, @Query("sube_kodu") String subekodu, @Query("plaka") String plaka);

    @GET("api/ReceiveContract/YakitKontrol")
    Call<YakitKontrolModel> YakitKontrol(@Header("Authorization") String s, @Query("plaka") String plaka);

    @GET("api/Constants/Slides")
    Call<ArrayList<Slider>> SliderList(@Header("Authorization") String s);

    /**
     * ekmasrafCikart is a primitive boolean, so it can never be omitted and is always sent as true
     * or false.
     */
    @GET("api/ReceiveContract/GetKalanBakiye")
    Call<KalanBakiyeModel> GetKalanBakiye(@Header("Authorization") String s, @Query("kontrat_no") String kontrat_no, @Query("ekmasrafCikart") boolean ekmasrafCikart);

    /**
     * Sends the contract, extra code, staff code, staff name and amount as query values of a GET.
     * Because tutar is a string, any decimal formatting is up to the caller.
     */
    @GET("api/ReceiveContract/ExtraAdd")
    Call<Boolean> ExtraAdd(@Header("Authorization") String s, @Query("kontrat_no") String kontrat_no, @Query("ekstra_kodu") String ekstra_kodu, @Query("personel_kodu") String personel_kodu, @Query("personel_adi") String personel_adi, @Query("tutar") String tutar);

    /**
     * The query name kullanıcı contains non-ASCII letters, which Retrofit percent-encodes in the
     * URL.
     */
    @GET("api/Error/TcpError")
    Call<Boolean> TcpError(@Query("error") String error, @Query("kullanıcı") String kullanıcı, @Header("Authorization") String s);

    /**
     * km and gun are strings, so number formatting happens before the call. The reply is parsed
     * into a KmKontrolModel.
     */
    @GET("api/ReceiveContract/KmKontrol")
    Call<KmKontrolModel> KmKontrol(@Header("Authorization") String s, @Query("km") String km, @Query("gun") String gun, @Query("sinif") String sinif, @Query("plaka") String plaka);

    @GET("api/Constants/getGunlukRapor")
    Call<GunlukRapor> GunlukRapor(@Header("Authorization") String s, @Query("SubeKodu") String subekodu);

    @POST("api/Cars/HasarKaydet")
    Call<Boolean> HasarKaydet(@Header("Authorization") String s, @Body AracHasarModelRequest model);

    /**
     * KusurBul reads one DiyagramModel for a plate, and KusurBul_Detay_List reads a list of
     * KusurDetayModel for the same plate_no key.
     */
    @GET("api/Cars/KusurBul")
    Call<DiyagramModel> KusurBul(@Header("Authorization") String s, @Query("plaka_no") String plaka_no);

    @GET("api/Cars/KusurBul_Detay_List")
    Call<ArrayList<KusurDetayModel>> KusurBul_Detay_List(@Header("Authorization") String s, @Query("plaka_no") String plaka_no);

    /**
     * A form-encoded POST of seven fields. A null field value is left out of the body instead of
     * being sent empty.
     */
    @FormUrlEncoded
    @POST("api/Cars/KusurSil")
    Call<Boolean> KusurSil(@Header("Authorization") String s,
                           @Field("id") String id,
                           @Field("KULLANICI") String KULLANICI,
                           @Field("PLAKA") String PLAKA,
                           @Field("BOLGE") String BOLGE,
                           @Field("BOLGE_NO") String BOLGE_NO,
                           @Field("KUSUR") String KUSUR,
                           @Field("ACIKLAMA") String ACIKLAMA);

    /**
     * The query name is lowercase subekodu here and in UbAvailable, unlike SubeKodu in other
     * calls.
     */
    @GET("api/Cars/UbList")
    Call<ArrayList<tahsisList>> tahsisList(@Header("Authorization") String s, @Query("subekodu") String subekodu);

    @GET("api/Cars/UbAvailable")
    Call<ArrayList<AracListesi>> Ub(@Header("Authorization") String s, @Query("subekodu") String subekodu);

    @GET("api/Cars/UbReason")
    Call<ArrayList<UbReason>> UbReason(@Header("Authorization") String s);

    /**
     * UbOut and UbReturn each post a converter-serialized model and read back a Boolean.
     */
    @POST("api/Cars/UbOut")
    Call<Boolean> UbOut(@Header("Authorization") String s, @Body UbOutPost model);

    @POST("api/Cars/UbReturn")
    Call<Boolean> UbReturn(@Header("Authorization") String s, @Body UbReturn model);

    /**
     * KKPost and TekrarCek both read a TahsilatResponsModel, so one handler can serve the results
     * of both posts.
     */
    @POST("api/Tahsilat/KKPost")
    Call<TahsilatResponsModel> KKPost(@Header("Authorization") String s, @Body TahsilatKKPostModel model);

    /**
     * The three filters Yil, MusteriNo and KontratNo are query values, and any one passed as null
     * is dropped from the URL.
     */
    @GET("api/Contract/List")
    Call<ArrayList<PdfModel>> PdfList(@Header("Authorization") String s, @Query("Yil") String yil, @Query("MusteriNo") String MusteriNo, @Query("KontratNo") String KontratNo);

    @POST("api/Tahsilat/TekrarCek")
    Call<TahsilatResponsModel> TekrarCek(@Header("Authorization") String s, @Body TahsilatTekrarPostModel model);

    /**
     * A POST with no body: the reservation number travels only in the query string, and the raw
     * ResponseBody must be closed by the caller.
     */
    @POST("api/Reservation/MailPost")
    Call<ResponseBody> MailPost(@Header("Authorization") String s, @Query("Rezervasyon_No") String Rezervasyon_No);

    @GET("api/Contract/KontratList")
    Call<ArrayList<KontratModel>> KontratList(@Header("Authorization") String s, @Query("MusteriNo") String MusteriNo);

    @GET("api/Contract/MusteriList")
    Call<ArrayList<PdfMusteriModel>> MusteriList(@Header("Authorization") String s, @Query("kelime") String kelime);

    @GET("api/Constants/TekYonGetir")
    Call<ExtraList> TekYonGetir(@Header("Authorization") String s, @Query("GUN") String gun);

    /**
     * Has the same shape as RezervasyonGuvenliOdeme: a caller-built RequestBody in, a String out.
     */
    @POST("api/Tahsilat/KontratGuvenliOdeme")
    Call<String> KontratGuvenliOdeme(@Header("Authorization") String s, @Body RequestBody model);

    @GET("api/Reservation/GecmisKontratGetir")
    Call<ArrayList<AracTeslimAlModel>> GecmisKontratGetir(@Header("Authorization") String s, @Query("Gsm") String Gsm);

    @GET("api/Tahsilat/GuvenliOdemeKontrol")
    Call<GuvenliOdemeKontrolModel> GuvenliOdemeKontrol(@Header("Authorization") String s, @Query("IslemNo") String IslemNo);

    /**
     * isBroker is always sent as true or false, next to the search text kelime.
     */
    @GET("api/Constants/FirmaListe")
    Call<ArrayList<FirmaListModel>> FirmaListe(@Header("Authorization") String s, @Query("kelime") String kelime, @Query("isBroker") boolean isBroker);

    @GET("api/Constants/CheckYasakliMusteri")
    Call<CheckYasakliMusteriModel> CheckYasakliMusteri(@Header("Authorization") String s, @Query("KimlikNo") String KimlikNo);

    /**
     * The only method here without an Authorization header. It posts a TokenModel through the
     * converter and reads back a User.
     */
    @POST("token")
    Call<User> token(@Body TokenModel tokenModel);

    @GET("api/Constants/countries")
    Call<ArrayList<CountriesModel>> countries(@Header("Authorization") String s);

    @POST("api/Tahsilat/FizikiPos")
    Call<Boolean> FizikiPosOdeme(@Header("Authorization") String s, @Body FizikiPosModel model);

    /**
     * GetVideo and DeleteVideo both identify a video by KontratNo and Plaka together. uploadVideo
     * below form-posts those two plus YOL and returns an untyped map.
     */
    @GET("api/Contract/GetVideo")
    Call<Map<String, Object>> GetVideo(@Header("Authorization") String s, @Query("KontratNo") String KontratNo, @Query("Plaka") String Plaka);

    @GET("api/Contract/DeleteVideo")
    Call<Boolean> DeleteVideo(@Header("Authorization") String s, @Query("KontratNo") String KontratNo, @Query("Plaka") String Plaka);

    @FormUrlEncoded
    @POST("api/Contract/VideoSave")
    Call<Map<String, Object>> uploadVideo(@Header("Authorization") String s, @Field("KontratNo") String KontratNo, @Field("Plaka") String Plaka, @Field("YOL") String YOL);

}
