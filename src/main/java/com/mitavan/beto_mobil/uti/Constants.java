package com.mitavan.beto_mobil.uti;

/**
 * App-wide values. The server addresses can be pointed elsewhere with the system properties
 * named beside them (beto.*); the values written here are their defaults.
 */
public class Constants {

    /// Android Preference Ayarları
    public static final String KEY_PREFERENCE_NAME = "beto_mobilAppPreference";
    /**
     * These are SharedPreferences keys. Renaming one loses any value already stored under the old
     * key.
     */
    public static final String KEY_PREFERENCE_DeviceMEI = "DeviceMEI";
    public static final String KEY_PREFERENCE_DeviceType = "DeviceType";

    //// Login bilgileri
    public static final String SheritPreferansLoginUserName = "UserName";
    public static final String SheritPreferansLoginUserPassword = "Password";

    public static final String FirmaName = "Ornek Oto Kiralama";
    public static final String channelId = "As_Rent_A_Car";

    public static final boolean TahsilatAktif = true;

    // Kiralama Ayarları

    public static final boolean DonusTarihAktif = false;
    public static final String SabilIlce = "";
    public static final String SabilSerhir = "";
    /**
     * 5 * 60 = 300.
     */
    public static final Integer VideoSuresi = 5 * 60;


    // Destek Talep
    public static final String DestekTalebMail = "support@vendor.example";

    // Kimlik Bilgileri Hologram Yazısı
    public static final String KimlikHologramYazi = "Kiralama Harici Kullanılamaz";

    public static final String HgsKurumsalApiLink = System.getProperty("beto.hgsApiLink", "https://www.hgskurumsal.com/");

    public static final String TSB_API_URL =
            System.getProperty("beto.tsbApiUrl", "https://www.tsb.org.tr");

    public static final String FINDEKS_API_URL =
            System.getProperty("beto.findeksApiUrl", "https://api.fanaliz.com");

    //// soket ayarları
    public static final int TcpServerPort = Integer.getInteger("beto.tcpServerPort", 8585);
    /**
     * TcpService opens its socket to this address and TcpServerPort in onCreate. Change both
     * together with the server.
     */
    public static final String TcpServerIp = System.getProperty("beto.tcpServerIp", "203.0.113.10");


    public static final String apiLink = System.getProperty("beto.apiLink", "https://tablet.rental.example");
    public static final String apiUsername = "YOUR_API_USERNAME";
    public static final String apiPassword = "YOUR_API_PASSWORD";

}
