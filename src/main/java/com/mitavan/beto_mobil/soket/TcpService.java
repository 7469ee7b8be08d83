/*
 * Bound Android service that owns one TcpClient for its lifetime: onCreate builds it with the
 * configured server address and connects, and onDestroy disconnects it. Client callbacks become
 * local broadcasts that only receivers inside the app get: TCP_CONNECTED, TCP_MESSAGE with the
 * "message" extra, TCP_CONNECTION_LOST, and TCP_ERROR with the "error" extra. Bound components get
 * the service through LocalBinder.getService() and send with sendMessage or sendBytes, which
 * forward to the client.
 */
package com.mitavan.beto_mobil.soket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitavan.beto_mobil.api.ApiRepo;
import com.mitavan.beto_mobil.uti.Constants;

public class TcpService extends Service {

    private TcpClient tcpClient;
    private final IBinder binder = new LocalBinder();

    /**
     * Returns the service object itself, which only works for clients bound from the same process.
     */
    public class LocalBinder extends Binder {
        public TcpService getService() {
            return TcpService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // TCP istemcisini başlat
        tcpClient = new TcpClient(Constants.TcpServerIp, Constants.TcpServerPort, new TcpClient.OnMessageReceivedListener() {
            @Override
            public void onConnection() {
                broadcastConnection();
            }

            @Override
            public void onMessageReceived(String message) {
                broadcastMessage(message);
            }

            @Override
            public void onConnectionLost() {
                broadcastConnectionLost();
                // Every connection loss produces two broadcasts, the second carrying the server
                // address and port in its text.
                broadcastError("TCP bağlantısı yok: " + Constants.TcpServerIp + ":" + Constants.TcpServerPort);
            }
        });
        tcpClient.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // TCP istemcisini durdur
        if (tcpClient != null) {
            // Also stops further reconnect scheduling in the client.
            tcpClient.disconnect();
        }
    }

    public void sendMessage(String message) {
        // Sends made before onCreate, while tcpClient is still null, are ignored.
        if (tcpClient != null) {
            tcpClient.sendMessage(message);
        }
    }

    public void sendBytes(byte[] message) {
        if (tcpClient != null) {
            tcpClient.sendBytes(message);
        }
    }

    /**
     * Bağlantı başarılı olduğunda yayın gönderir.
     */
    private void broadcastConnection() {
        Intent intent = new Intent("TCP_CONNECTED");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Gelen mesajı yayın olarak gönderir.
     */
    private void broadcastMessage(String message) {
        Intent intent = new Intent("TCP_MESSAGE");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Bağlantı kesildiğinde yayın gönderir.
     */
    private void broadcastConnectionLost() {
        Intent intent = new Intent("TCP_CONNECTION_LOST");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Hata durumunda yayın gönderir.
     */
    private void broadcastError(String errorMessage) {
        try {
            // Reported to ApiRepo first; any exception is swallowed so the broadcast below still
            // goes out.
            ApiRepo.tcpError("", errorMessage);
        } catch (Exception ignored) {}
        Intent intent = new Intent("TCP_ERROR");
        intent.putExtra("error", errorMessage);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
