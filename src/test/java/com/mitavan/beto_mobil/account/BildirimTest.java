/*
 * Feeds two push messages into the app through PushStub. It checks that each produces a system
 * notification and an entry in NotificationsActivity's list.
 */
package com.mitavan.beto_mobil.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.mitavan.beto_mobil.AppDriver;
import com.mitavan.beto_mobil.R;
import com.mitavan.beto_mobil.activity.main.NotificationsActivity;
import com.mitavan.beto_mobil.stub.PushStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push notifications: delivered by the push stand-in, stored, shown and listed. */
@RunWith(RobolectricTestRunner.class)
public class BildirimTest {

    @Test
    public void gelenBildirimSaklanirGosterilirVeListelenir() throws Exception {
        // Started before the app reads Constants, as AppDriver.servers requires.
        AppDriver.servers();
        Context c = AppDriver.app();
        PushStub.gonder(c, new RemoteMessage.Builder().setNotification("Yeni rezervasyon", "R-1001 Merkez şubesine eklendi").build());
        // One message carries a notification payload; the other carries only data with title and
        // body keys. Both must produce a notification.
        PushStub.gonder(c, new RemoteMessage.Builder().addData("title", "Bakım").addData("body", "34 TE 101 servise gidecek").build());

        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The first posted notification must use the app's fixed channel id.
        assertEquals("As_Rent_A_Car", n.getChannelId());

        NotificationsActivity liste = AppDriver.start(NotificationsActivity.class, new Intent(c, NotificationsActivity.class));
        RecyclerView rv = liste.findViewById(R.id.recyclerViewNotifications);
        // Both messages must appear in the list, one by its title and the other by its body.
        assertEquals(2, rv.getAdapter().getItemCount());
        String ekran = AppDriver.text(liste);
        assertTrue(ekran, ekran.contains("Yeni rezervasyon") && ekran.contains("34 TE 101 servise gidecek"));
    }
}
