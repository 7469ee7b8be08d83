/*
 * Exercises pieces of the payment UI outside any flow. KkOdeme is started with an empty intent,
 * and typed card data must show on its live card preview. The older TahsilatDialog card form must
 * hand the chosen collection type to its callback. SpinerAdapter must render items through a
 * function. NotificationPermissionHandler must follow the notification setting and open the
 * settings screen. Brand icons are matched through the icon helper by drawable constant state.
 */
package com.mitavan.beto_mobil.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.mitavan.beto_mobil.Adapter.SpinerAdapter;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.Tahsilat.TahsilatDialog;
import com.mitavan.beto_mobil.activity.main.KkOdeme;
import com.mitavan.beto_mobil.uti.NotificationPermissionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** KkOdeme started directly, as Android starts a declared screen; the older payment dialog; the spinner and notification helpers. */
@RunWith(RobolectricTestRunner.class)
public class KkOdemeTest {

    @Test
    public void typedCardShowsFormattedNumberBrandAndBothSides() {
        KkOdeme a = AppDriver.start(KkOdeme.class, new Intent());
        EditText number = a.findViewById(R.id.card_number);
        TextView preview = a.findViewById(R.id.card_preview_number);
        ImageView brand = a.findViewById(R.id.imageView24);

        number.setText("4111111111111111");
        // Sixteen digits are split into groups of four joined by dashes, both in the field itself
        // and in the card preview.
        assertEquals("4111-1111-1111-1111", number.getText().toString());
        assertEquals("4111-1111-1111-1111", preview.getText().toString());
        // The 4111 number shows ic_visa; the check compares ConstantState identity, since
        // drawables loaded from one resource share it.
        assertSame(icon(a, R.drawable.ic_visa), brand.getDrawable().getConstantState());
        // Spaces typed between the groups are replaced by dashes.
        number.setText("5500 0000 0000 0004");
        assertEquals("5500-0000-0000-0004", preview.getText().toString());
        assertSame(icon(a, R.drawable.ic_mastercard), brand.getDrawable().getConstantState());
        number.setText("378282246310005");
        // A 15-digit number is grouped 4-4-4-3 and shows the ic_amex icon.
        assertEquals("3782-8224-6310-005", number.getText().toString());
        assertSame(icon(a, R.drawable.ic_amex), brand.getDrawable().getConstantState());
        number.setText("123");
        // Three digits are too few to tell a brand, so the icon is cleared.
        assertNull(brand.getDrawable());

        EditText expiry = a.findViewById(R.id.expiry_date);
        // Four expiry digits appear on the preview as MM/YY.
        expiry.setText("1228");
        assertEquals("12/28", ((TextView) a.findViewById(R.id.card_preview_expiry)).getText().toString());
        ((EditText) a.findViewById(R.id.card_name)).setText("ALI VELI");
        assertEquals("ALI VELI", ((TextView) a.findViewById(R.id.card_preview_name)).getText().toString());

        EditText cvc = a.findViewById(R.id.cvc);
        // Focusing the CVC field flips the preview to its back, where the CVC is shown; focusing
        // the number flips it to the front again.
        cvc.requestFocus();
        cvc.setText("123");
        assertEquals(View.GONE, a.findViewById(R.id.card_preview_front).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_preview_back).getVisibility());
        assertEquals("123", ((TextView) a.findViewById(R.id.card_preview_cvc)).getText().toString());
        number.requestFocus();
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_preview_front).getVisibility());
    }

    @Test
    public void olderCardFormPassesTheChosenCollectionType() {
        KkOdeme a = AppDriver.start(KkOdeme.class, new Intent());
        // A one-element array, so the anonymous callback can record the collection type it
        // receives.
        int[] tur = {-1};
        new TahsilatDialog(a, new TahsilatDialog.KrediCartTahsilatInterface() {
            @Override
            public void krefiCartTahsilat(String no, String ad, String skt, String cvc, String tutar, String aciklama, Dialog d, Boolean hgs, int tahsilatTuru) {
                tur[0] = tahsilatTuru;
            }

            @Override
            public void TekrarCek(String tutar, String aciklama, Dialog d, Boolean hgs) {
            }
        }).Show("150,00", false);
        // Show opens a choice dialog for 150,00, and card_kredi_karti opens the card form, which
        // becomes the latest dialog.
        AppDriver.latestDialog().findViewById(R.id.card_kredi_karti).performClick();
        Dialog kart = AppDriver.latestDialog();
        ((EditText) kart.findViewById(R.id.card_number)).setText("4111111111111111");
        ((EditText) kart.findViewById(R.id.card_name)).setText("ALI VELI");
        ((EditText) kart.findViewById(R.id.expiry_date)).setText("1228");
        ((EditText) kart.findViewById(R.id.cvc)).setText("123");
        ((Spinner) kart.findViewById(R.id.spiner)).setSelection(2);
        kart.findViewById(R.id.btn_devam_et).performClick();
        // Continuing hands the spinner's selected position, 2, to the callback as tahsilatTuru.
        assertEquals(2, tur[0]);
    }

    private static Object icon(KkOdeme a, int id) {
        // Gives the shared constant state of a drawable resource, so the icon shown in the
        // ImageView can be matched with assertSame.
        return ResourcesCompat.getDrawable(a.getResources(), id, null).getConstantState();
    }

    @Test
    public void spinnerShowsEachItemThroughItsFunction() {
        // The adapter shows each item through the given function, so 7 and 42 appear as No 7 and
        // No 42.
        SpinerAdapter<Integer> adapter = new SpinerAdapter<>(AppDriver.app(), Arrays.asList(7, 42), i -> "No " + i);
        FrameLayout parent = new FrameLayout(AppDriver.app());
        // getView draws the closed spinner for position 1, while getDropDownView draws row 0 of
        // the open list without ellipsizing.
        TextView closed = adapter.getView(1, null, parent).findViewById(R.id.spinner_text);
        assertEquals("No 42", closed.getText().toString());
        TextView open = adapter.getDropDownView(0, null, parent).findViewById(R.id.spinner_text);
        assertEquals("No 7", open.getText().toString());
        assertNull(open.getEllipsize());
    }

    @Test
    public void notificationPermissionFollowsTheSettingAndOpensIt() {
        KkOdeme a = AppDriver.start(KkOdeme.class, new Intent());
        NotificationManager nm = a.getSystemService(NotificationManager.class);
        // checkNotificationPermission follows the notification manager's enabled flag, which the
        // test switches through its shadow.
        shadowOf(nm).setNotificationsEnabled(false);
        assertEquals(false, NotificationPermissionHandler.checkNotificationPermission(a));
        shadowOf(nm).setNotificationsEnabled(true);
        assertEquals(true, NotificationPermissionHandler.checkNotificationPermission(a));
        NotificationPermissionHandler.requestNotificationPermission(a, 5);
        // Requesting the permission starts the app's notification settings screen for a result,
        // naming this package.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(a.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
