/**
 * Stand-in for the push service (Firebase Cloud Messaging) on the device: delivers a message to the
 * app's service declared for com.google.firebase.MESSAGING_EVENT, creating it as Android would and
 * calling its onMessageReceived.
 */
package com.mitavan.beto_mobil.stub;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;

public final class PushStub {

    private PushStub() {
    }

    @SuppressWarnings("unchecked")
    public static void gonder(Context context, RemoteMessage message) throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().queryIntentServices(event, 0).get(0);
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(cls, event).create().get();
        service.onMessageReceived(message);
        service.onDestroy();
    }
}
