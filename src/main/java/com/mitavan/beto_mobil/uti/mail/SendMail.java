/*
 * Sends one HTML mail to a single recipient through authenticated SMTP with STARTTLS, using the
 * account in Config as both login and sender. onPreExecute can show a progress dialog, and
 * doInBackground builds the session and message and reports success as a boolean. onPostExecute
 * then closes the dialog and shows the outcome as a toast. Without showProgress the user sees no
 * result, and failures are only logged.
 */
package com.mitavan.beto_mobil.uti.mail;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.mitavan.beto_mobil.R;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * HTML içerikli maili Config'deki hesapla SMTP üzerinden arka planda gönderir.
 * Sunucu: sistem ayarları beto.mail.host / beto.mail.port.
 * showProgress true ise gönderim sırasında bekleme penceresi, sonunda sonuç mesajı gösterilir.
 */
public class SendMail extends AsyncTask<Void, Void, Boolean> {

    /**
     * Read once when the class loads; the defaults apply when the properties are not set.
     */
    public static final String MAIL_HOST = System.getProperty("beto.mail.host", "mail.mailer.example");
    public static final String MAIL_PORT = System.getProperty("beto.mail.port", "587");

    private final Context context;
    private final String email;
    private final String subject;
    private final String message;
    private final boolean showProgress;
    private ProgressDialog progressDialog;

    public SendMail(Context context, String email, String subject, String message, boolean showProgress) {
        this.context = context;
        this.email = email;
        this.subject = subject;
        this.message = message;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            // The dialog is not cancelable, so the user cannot dismiss it while sending. It is
            // only created when showProgress is set, which is why progressDialog may stay null.
            progressDialog = ProgressDialog.show(context, context.getString(R.string.mail_g_nderiliyor), "", false, false);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Properties props = new Properties();
        props.put("mail.smtp.host", MAIL_HOST);
        props.put("mail.smtp.port", MAIL_PORT);
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        // Connect and read limits of 15 seconds make an unreachable server end in the catch below
        // rather than block.
        props.put("mail.smtp.connectiontimeout", "15000");
        props.put("mail.smtp.timeout", "15000");

        Session session = Session.getInstance(props, new javax.mail.Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(Config.EMAIL, Config.PASSWORD);
            }
        });

        try {
            MimeMessage mm = new MimeMessage(session);
            mm.setFrom(new InternetAddress(Config.EMAIL));
            mm.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
            mm.setSubject(subject, "UTF-8");
            mm.setContent(message, "text/html; charset=utf-8");
            // Any exception, such as a malformed recipient address or a rejected login, turns into
            // false.
            Transport.send(mm);
            return true;
        } catch (Exception e) {
            Log.e("SendMail", "Mail gönderilemedi: " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (showProgress) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(context, result ? context.getString(R.string.mail_g_nderildi)
                    : context.getString(R.string.mail_g_nderilemedi_bir_hata_olu_tu), Toast.LENGTH_LONG).show();
        }
    }
}
