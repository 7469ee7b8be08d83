package com.mitavan.beto_mobil.uti;

import java.util.regex.Pattern;

/**
 * Evrensel Pasaport Numarası Format Kontrolü
 */
public class EvrenselPasaportKontrol {
    
    /**
     * Evrensel pasaport numarası kontrolü
     * @param pasaportNo Pasaport numarası
     * @return true eğer geçerli format ise
     */
    public static boolean evrenselPasaportKontrol(String pasaportNo) {
        
        // Null veya boş kontrol
        if (pasaportNo == null || pasaportNo.trim().isEmpty()) {
            return false;
        }
        
        // Boşlukları temizle ve büyük harfe çevir
        pasaportNo = pasaportNo.trim().toUpperCase().replaceAll("\\s+", "");
        
        // Temel format kontrolleri
        if (!temelKontroller(pasaportNo)) {
            return false;
        }
        
        // Bilinen format kalıpları kontrolü
        return icaoStandartKontrol(pasaportNo);
    }
    
    /**
     * Temel format kontrolleri
     */
    private static boolean temelKontroller(String pasaportNo) {
        
        // Özel karakter kontrolü (sadece harf, rakam ve '<')
        if (!Pattern.matches("^[A-Z0-9<]+$", pasaportNo)) {
            return false;
        }
        
        // Minimum ve maksimum uzunluk kontrolü
        if (pasaportNo.length() < 6 || pasaportNo.length() > 15) {
            return false;
        }
        
        // İlk karakter rakam olamaz (yalnız rakamdan oluşan 8-9 haneli numaralar hariç)
        if (Character.isDigit(pasaportNo.charAt(0)) && !Pattern.matches("^[0-9]{8,9}$", pasaportNo)) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Bilinen pasaport numarası kalıplarından birine uyuyor mu
     */
    private static boolean icaoStandartKontrol(String pasaportNo) {
        
        // 1. 8-9 Rakam
        if (Pattern.matches("^[0-9]{8,9}$", pasaportNo)) {
            return true;
        }
        
        // 2. 1-2 Harf + 6-8 Rakam (Genel format)
        if (Pattern.matches("^[A-Z]{1,2}[0-9]{6,8}$", pasaportNo)) {
            return true;
        }
        
        // 3. 1-3 Harf + 4-9 Rakam
        if (Pattern.matches("^[A-Z]{1,3}[0-9]{4,9}$", pasaportNo)) {
            return true;
        }
        
        // 4. 6-9 Harf
        if (Pattern.matches("^[A-Z]{6,9}$", pasaportNo)) {
            return true;
        }
        
        // 5. Harf-Rakam karışımı (Özel formatlar)
        if (Pattern.matches("^[A-Z]{1}[0-9]{2}[A-Z]{1}[0-9]{5}$", pasaportNo)) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Pasaport numarasının detaylı analizi
     */
    public static PasaportBilgi detayliKontrol(String pasaportNo) {
        PasaportBilgi bilgi = new PasaportBilgi();
        bilgi.pasaportNo = pasaportNo;
        bilgi.gecerli = evrenselPasaportKontrol(pasaportNo);
        
        if (bilgi.gecerli) {
            pasaportNo = pasaportNo.trim().toUpperCase().replaceAll("\\s+", "");
            
            // Format belirleme
            bilgi.format = formatBelirle(pasaportNo);
            
            // Ülke tahmini (yaklaşık)
            bilgi.ulkeTahmini = ulkeTahmini(pasaportNo);
        }
        
        return bilgi;
    }
    
    private static String formatBelirle(String pasaportNo) {
        if (Pattern.matches("^[A-Z]{1}[0-9]{8}$", pasaportNo)) {
            return "1 Harf + 8 Rakam";
        } else if (Pattern.matches("^[A-Z]{2}[0-9]{6,7}$", pasaportNo)) {
            return "2 Harf + 6-7 Rakam";
        } else if (Pattern.matches("^[0-9]{8,9}$", pasaportNo)) {
            return "8-9 Rakam";
        } else if (Pattern.matches("^[A-Z]{1,2}[0-9]{6,8}$", pasaportNo)) {
            return "1-2 Harf + 6-8 Rakam";
        } else {
            return "Karma Format";
        }
    }
    
    private static String ulkeTahmini(String pasaportNo) {
        // Sadece kaba bir tahmin
        if (Pattern.matches("^[A-Z]{1}[0-9]{8}$", pasaportNo)) {
            return "Türkiye/Benzeri";
        } else if (Pattern.matches("^[A-Z]{2}[0-9]{6,7}$", pasaportNo)) {
            return "Avrupa Birliği/Benzeri";
        } else if (Pattern.matches("^[0-9]{9}$", pasaportNo)) {
            return "Amerika/Hindistan/Benzeri";
        } else {
            return "Çeşitli Ülkeler";
        }
    }
    
    /**
     * Pasaport bilgi sınıfı
     */
    public static class PasaportBilgi {
        public String pasaportNo;
        public boolean gecerli;
        public String format;
        public String ulkeTahmini;
        
        @Override
        public String toString() {
            return "Pasaport: " + pasaportNo + 
                   "\nGeçerli: " + gecerli + 
                   "\nFormat: " + format +
                   "\nÜlke Tahmini: " + ulkeTahmini;
        }
    }
    
    // Test örnekleri
    public static void ornekKullanim() {
        String[] testPasaportlar = {
            "U12345678",    // 1 Harf + 8 Rakam
            "AB1234567",    // 2 Harf + Rakam
            "123456789",    // Sadece rakam
            "P87654321",    // 1 Harf + 8 Rakam
            "XY123456",     // 2 Harf + Rakam
            "ABCD12345",    // Karma
            "12345",        // Çok kısa - geçersiz
            "ABC123DEF456"  // Karma - geçersiz
        };
        
        System.out.println("=== EVRENSEL PASAPORT KONTROL TESTİ ===\n");
        
        for (String pasaport : testPasaportlar) {
            PasaportBilgi bilgi = detayliKontrol(pasaport);
            System.out.println(bilgi.toString());
            System.out.println("---");
        }
        
        // Basit kontrol örnekleri
        System.out.println("\n=== BASİT KONTROL ÖRNEKLERİ ===");
        System.out.println("U12345678: " + evrenselPasaportKontrol("U12345678"));
        System.out.println("invalid123: " + evrenselPasaportKontrol("invalid123"));
    }
}
