/*
 * Builds an HTML error report from a raw template resource and hands it to SendMail. SendHataMail
 * loads the template and fills its placeholders with the stored message, the current time, the
 * package name, the device details and the app version, then starts the send.
 */
package com.mitavan.beto_mobil.uti;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.uti.mail.SendMail;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.LocalDateTime;

public class HataMail {
    String Hata;
    Context context;


    public HataMail(String mesaj,Context context) {
        this.Hata = mesaj;
        this.context = context;
    }

    public void SendHataMail() {

        String htmlContent = readHtmlFromRawResource(context, R.raw.hata_template);
        Activity activity = null;
        Context context1 = context;
        // Sarmalanmış context'ler içinden Activity'yi bul
        while (context1 instanceof ContextWrapper) {
            if (context1 instanceof Activity) {
                activity = (Activity) context1;
                break;
            }
            context1 = ((ContextWrapper) context1).getBaseContext();
        }

        // Each placeholder is replaced literally wherever it appears; a null Hata would make
        // replace throw.
        htmlContent = htmlContent
                .replace("{firmaName}", "Sample Firm")
                .replace("{errorMessage}", Hata)
                .replace("{time}", LocalDateTime.now().toString())
                .replace("{appName}", "Sample App - " + (activity != null ? activity : context).getPackageName())
                .replace("{deviceName}", Function.getDeviceInfo())
                .replace("{androidVersion}", Function.getVersionName(context));

        SendMail senMail = new SendMail(context, "errors@mail.example", "Sample Firm Error Monitor", htmlContent, false);

        try {
            // Any exception from starting the send is only printed, so a failed report never
            // reaches the caller.
            senMail.execute();
        } catch (Exception e) {
            System.out.println("senMail metodu hatası:" + e.getMessage());
        }
    }

    private String readHtmlFromRawResource(Context context, int resourceId) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so the template's line breaks are dropped
                // and words split across two lines run together.
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If reading fails, whatever was read before the error is returned, which may be an empty
        // string.
        return stringBuilder.toString();
    }
}
