/*
 * Static helpers shared across screens: input filtering, connectivity and device queries, date
 * parsing and formatting, and bitmap rotation, cropping and text overlays. It also covers QR
 * generation, Turkish text normalization, identity-number checksum validation and generation,
 * money formatting, name splitting, and a timed success dialog. The only static field is the
 * onlyNumbers filter; every other method works on its arguments, the clock, the Context or
 * Activity passed in, or device constants. Each date helper builds its own SimpleDateFormat per
 * call instead of sharing one.
 */
package com.mitavan.beto_mobil.uti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mitavan.beto_mobil.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Uygulama genelinde kullanılan yardımcı metotlar.
 */
public class Function {

    /**
     * okProgress invokes this from its delayed task, posted to the main looper, after the dialog's
     * 1500 ms wait.
     */
    public interface OkProgressCallback {
        void onFinish();
    }

    /// Sadece rakam girilmesine izin verir
    public static InputFilter onlyNumbers = (source, start, end, dest, dstart, dend) -> {
        // A single non-digit anywhere in the inserted range rejects the whole insertion by
        // returning "", so pasting "12a3" inserts nothing, not "123". Returning null keeps the
        // text as typed.
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    };

    public static boolean isInternetAvailable(Context context) {
        // Uses the NetworkInfo API. The result is true only when an active network reports
        // connected, which does not prove that a remote host is reachable.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isTablet(Context context) {
        // Masks the size bits out of screenLayout. LARGE and XLARGE both count as tablets, because
        // XLARGE has the higher value.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /// Cihaz kimliği (ANDROID_ID)
    public static String getIMEI(Context context) {
        // Reads Settings.Secure.ANDROID_ID, not a hardware identifier. A null result becomes "",
        // so callers can concatenate without a null check.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        try {
            // Any exception, including an unknown package name, yields "" instead of propagating.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /// Sunucudan gelen tarihi dd.MM.yyyy biçiminde gösterir
    public static String formatDate(String tarih) {
        if (tarih == null) {
            return "";
        }
        // Patterns are tried in order and the first that parses wins. Non-lenient parsing rejects
        // out-of-range fields such as month 13. parse(String) accepts trailing text after a
        // matching prefix, so a time following a dd.MM.yyyy date is simply dropped. An ISO
        // timestamp with a T separator fails the first pattern, is read by the second, and comes
        // back as day.month.year without the time.
        String[] desenler = {"dd.MM.yyyy", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "dd-MM-yyyy", "M/d/yyyy", "dd/MM/yyyy"};
        for (String desen : desenler) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(desen, Locale.ROOT);
                sdf.setLenient(false);
                Date date = sdf.parse(tarih.trim());
                return new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(date);
            } catch (ParseException ignored) {
            }
        }
        // When no pattern matches, the input is returned unchanged rather than emptied, so the
        // caller still sees the original text.
        return tarih;
    }

    public static Bitmap generateQRCode(String text) throws WriterException {
        int size = 512;
        // Output is a fixed 512×512 square. QRCodeWriter scales the code's modules to fill that
        // size.
        BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Each matrix bit becomes an opaque black or white pixel, stored row-major at
                // index y*size+x, then copied into the bitmap with one setPixels call.
                pixels[y * size + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    /// EXIF yönüne göre resmi döndürür
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        // Maps each EXIF orientation to the matrix that undoes it. The flip variants combine a
        // rotation with a horizontal mirror, since postScale(-1,1) is applied after the rotation.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                // Normal, undefined or unknown orientations return the very same bitmap object
                // rather than a copy. Callers must not assume they received a new bitmap, for
                // example before recycling the input.
                return bitmap;
        }
        // Passing true for filter smooths the pixels when the matrix rotates or mirrors the image.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap cropBitmapWithFloat(Bitmap bitmap, float x, float y, int width, int height) {
        // Clamps the origin into the bitmap and the size to what remains, with at least 1 pixel
        // each way, keeping createBitmap's arguments in range. Example: on a 100×80 bitmap, x=-5,
        // y=70, width=50, height=30 gives left 0, top 70, w 50, h 10.
        int left = Math.max(0, Math.min((int) x, bitmap.getWidth() - 1));
        int top = Math.max(0, Math.min((int) y, bitmap.getHeight() - 1));
        int w = Math.max(1, Math.min(width, bitmap.getWidth() - left));
        int h = Math.max(1, Math.min(height, bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, w, h);
    }

    /// Resmin ortasına yazıyı, alt köşesine tarih ve saati basar
    public static Bitmap addDateTimeToBitmap(Bitmap bitmap, String yazi) {
        // Draws on a mutable ARGB_8888 copy, so the input bitmap is left untouched.
        Bitmap sonuc = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(sonuc);
        int w = sonuc.getWidth();
        int h = sonuc.getHeight();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Semi-transparent red (alpha 110 of 255) keeps the image visible under the text. Text
        // size is w/14 with a 12px floor, so a 700px-wide image gets 50px text.
        paint.setColor(Color.argb(110, 255, 0, 0));
        paint.setTextSize(Math.max(12f, w / 14f));
        paint.setFakeBoldText(true);
        float yaziGenislik = paint.measureText(yazi);
        // Horizontally centred using the measured width. Since y=h/2 is the baseline, the text
        // sits just above the vertical centre.
        canvas.drawText(yazi, (w - yaziGenislik) / 2f, h / 2f, paint);

        String tarih = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date());
        Paint tarihPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tarihPaint.setColor(Color.YELLOW);
        tarihPaint.setTextSize(Math.max(10f, w / 28f));
        tarihPaint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        float tarihGenislik = tarihPaint.measureText(tarih);
        // Right-aligned 10px from the right edge with its baseline 10px above the bottom. The
        // timestamp uses the current time in the device's default locale.
        canvas.drawText(tarih, w - tarihGenislik - 10, h - 10, tarihPaint);
        return sonuc;
    }

    /// Resmin üstüne başlığı, altına yazıyı basar
    public static Bitmap addStringToBitmap(Bitmap bitmap, String yazi, String baslik) {
        Bitmap sonuc = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(sonuc);
        int w = sonuc.getWidth();
        int h = sonuc.getHeight();
        // Example: a 1400px-wide image gives 50px text and 80px bands (1.6×). The top baseline
        // sits at 60px and the bottom baseline 20px above the lower edge.
        float textSize = Math.max(10f, w / 28f);

        Paint arkaPlan = new Paint();
        arkaPlan.setColor(Color.argb(140, 0, 0, 0));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);

        // Dark translucent bands behind each line keep the white text readable. drawText does not
        // wrap, so long strings are cut off at the right edge.
        canvas.drawRect(new Rect(0, 0, w, (int) (textSize * 1.6f)), arkaPlan);
        canvas.drawText(baslik, 10, textSize * 1.2f, paint);
        canvas.drawRect(new Rect(0, h - (int) (textSize * 1.6f), w, h), arkaPlan);
        canvas.drawText(yazi, 10, h - textSize * 0.4f, paint);
        return sonuc;
    }

    public static String generateFileName(String prefix, String uzanti) {
        // The millisecond timestamp keeps repeated calls distinct unless two fall within the same
        // millisecond. uzanti is appended as given, so any dot must be part of it, e.g. ".jpg".
        String zaman = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date());
        return prefix + "_" + zaman + uzanti;
    }

    /// Büyük/küçük harf ve Türkçe karakter farkını kaldırır: "Türkiye" -> "TURKIYE"
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        // Turkish letters are mapped explicitly before NFD because dotless ı has no decomposition
        // and would survive mark stripping.
        String s = text.trim()
                .replace('ı', 'i').replace('İ', 'I')
                .replace('ş', 's').replace('Ş', 'S')
                .replace('ğ', 'g').replace('Ğ', 'G')
                .replace('ü', 'u').replace('Ü', 'U')
                .replace('ö', 'o').replace('Ö', 'O')
                .replace('ç', 'c').replace('Ç', 'C');
        // NFD splits other accented letters into a base letter plus combining marks, which \p{M}
        // then removes. Upper-casing with Locale.ROOT avoids the Turkish-locale i→İ rule.
        s = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return s.toUpperCase(Locale.ROOT);
    }

    /// T.C. kimlik numarası doğrulaması
    public static boolean kimlikNoKontrol(String kimlikNo) {
        // The input must be exactly 11 digits with a non-zero first digit; null, spaces or any
        // other character fail here.
        if (kimlikNo == null || !kimlikNo.matches("[1-9][0-9]{10}")) {
            return false;
        }
        int[] d = new int[11];
        for (int i = 0; i < 11; i++) {
            d[i] = kimlikNo.charAt(i) - '0';
        }
        int tekler = d[0] + d[2] + d[4] + d[6] + d[8];
        int ciftler = d[1] + d[3] + d[5] + d[7];
        // The tenth digit is (7 × the sum of digits 1,3,5,7,9 minus the sum of digits 2,4,6,8) mod
        // 10. Java's % keeps the sign of a negative difference, so the +10 and second %10 bring
        // the result back into 0–9.
        int onuncu = ((tekler * 7 - ciftler) % 10 + 10) % 10;
        if (onuncu != d[9]) {
            return false;
        }
        int toplam = 0;
        for (int i = 0; i < 10; i++) {
            toplam += d[i];
        }
        // The eleventh digit is the sum of the first ten, mod 10. Example: for 10000000146, the
        // odd-position sum is 2 and the even-position sum is 0. 2×7−0=14 gives 4, matching d[9].
        // The first ten digits sum to 6, matching d[10].
        return toplam % 10 == d[10];
    }

    /// Kimlik no kontrolünden geçen rastgele bir T.C. kimlik numarası üretir
    public static String randomTCKN() {
        Random random = new Random();
        int[] d = new int[11];
        // The first digit is drawn from 1–9 to meet the no-leading-zero rule. The last two digits
        // are then computed with the same formulas as kimlikNoKontrol, so every result passes that
        // check.
        d[0] = 1 + random.nextInt(9);
        for (int i = 1; i < 9; i++) {
            d[i] = random.nextInt(10);
        }
        int tekler = d[0] + d[2] + d[4] + d[6] + d[8];
        int ciftler = d[1] + d[3] + d[5] + d[7];
        d[9] = ((tekler * 7 - ciftler) % 10 + 10) % 10;
        int toplam = 0;
        for (int i = 0; i < 10; i++) {
            toplam += d[i];
        }
        d[10] = toplam % 10;
        StringBuilder sb = new StringBuilder();
        for (int x : d) {
            sb.append(x);
        }
        return sb.toString();
    }

    /// dd-MM-yyyy -> yyyy-MM-dd (çözülemeyen değer olduğu gibi döner, "" dahil)
    public static String TarihDonusturme(String tarih) {
        if (tarih == null || tarih.trim().isEmpty()) {
            // Null or blank input is returned unchanged, not converted to "".
            return tarih;
        }
        try {
            SimpleDateFormat giris = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT);
            giris.setLenient(false);
            // Dots are replaced with dashes first, so dot-separated input parses too. Non-lenient
            // parsing rejects impossible days, and any parse failure returns the original text.
            Date date = giris.parse(tarih.trim().replace(".", "-"));
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date);
        } catch (ParseException e) {
            return tarih;
        }
    }

    public static Date stringToDate(String tarih, String desen) throws ParseException {
        // Leniency is left at its default, so out-of-range fields roll over instead of failing,
        // and trailing text after a match is ignored. ParseException is thrown only when the start
        // of the text does not fit the pattern.
        return new SimpleDateFormat(desen, Locale.ROOT).parse(tarih);
    }

    /// Şu andan sonraki ilk yarım saat, HH:mm
    public static String findClosestTime() {
        Calendar calendar = Calendar.getInstance();
        int dakika = calendar.get(Calendar.MINUTE);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: 14:10 gives 14:30, while 14:30 or 14:45 gives 15:00. Adding an hour past 23:30
        // rolls into the next day, giving 00:00.
        if (dakika < 30) {
            calendar.set(Calendar.MINUTE, 30);
        } else {
            calendar.set(Calendar.MINUTE, 0);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        return new SimpleDateFormat("HH:mm", Locale.ROOT).format(calendar.getTime());
    }

    /// Tutarı para biçiminde yazar: 1234.5 -> "1.234,50"
    public static String paraFormatla(double tutar) {
        // Turkish symbols put '.' between thousands and ',' before decimals. The pattern forces
        // two decimals and at least one integer digit, so 0.5 gives "0,50"; DecimalFormat rounds
        // HALF_EVEN by default.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("tr", "TR")));
        return decimalFormat.format(tutar);
    }

    public static double yuvarla4Basamak(double sayi) {
        // Building the BigDecimal from Double.toString rounds the decimal digits as printed rather
        // than the double's exact binary expansion. A value printed as 1.00005 therefore becomes
        // 1.0001 under HALF_UP.
        return new BigDecimal(Double.toString(sayi)).setScale(4, RoundingMode.HALF_UP).doubleValue();
    }

    public static String SonHarfiSil(String text) {
        // Null or empty input yields ""; otherwise exactly one trailing char is removed, so "abc"
        // gives "ab".
        if (text == null || text.isEmpty()) {
            return "";
        }
        return text.substring(0, text.length() - 1);
    }

    /// Son parça soyad, öncesi ad: "Ali Veli Yılmaz" -> {"Ali Veli", "Yılmaz"}
    public static String[] adSoyadAyir(String adSoyad, String ayrac) {
        if (adSoyad == null) {
            return new String[]{"", ""};
        }
        String metin = adSoyad.trim();
        // Splits at the last occurrence of ayrac. With no occurrence, the whole trimmed text is
        // the first part and "" the second. An empty ayrac makes lastIndexOf return the length,
        // which gives the same {text, ""} result.
        int index = metin.lastIndexOf(ayrac);
        if (index < 0) {
            return new String[]{metin, ""};
        }
        return new String[]{metin.substring(0, index).trim(), metin.substring(index + ayrac.length()).trim()};
    }

    public static boolean isNumeric(String text) {
        // True only for one or more ASCII digits; "", signs, spaces and decimal points give false.
        return text != null && text.matches("[0-9]+");
    }

    /// Arama için: alan boş değilse ve küçük harfle aranan metni içeriyorsa true
    public static boolean icerir(String alan, String aranan) {
        // Only alan is lower-cased, and with the default locale, so aranan must already be
        // lower-case and non-null. Under a Turkish default locale, "I" lowers to dotless ı.
        return alan != null && alan.toLowerCase().contains(aranan);
    }

    /// Başarılı işlem penceresini gösterir, kısa süre sonra kapatıp callback'i çağırır
    public static void okProgress(Activity activity, OkProgressCallback callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.basarili_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .create();
        // The dialog cannot be cancelled by the user; only the delayed task below dismisses it,
        // 1500 ms after it is shown.
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Dismissal is skipped when the dialog is gone or the activity is finishing. The
            // callback runs in every case, on the main thread.
            if (dialog.isShowing() && !activity.isFinishing()) {
                dialog.dismiss();
            }
            callback.onFinish();
        }, 1500);
    }
}
