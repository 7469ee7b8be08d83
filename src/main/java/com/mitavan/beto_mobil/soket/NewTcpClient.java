/*
 * Keeps a TCP connection open and reconnects when it drops. connect() starts a thread that retries
 * every 10 seconds until a socket opens. startListening() then reads UTF-8 text on its own thread
 * and passes each chunk to the listener. Outgoing bytes go through the one-thread scheduler as a
 * 4-byte length followed by the payload, so sends, pings and disconnect() run in the order they
 * were submitted. The volatile isConnected flag is shared by every thread, and markDisconnected()
 * lets only the first failing reader or writer close the socket, report onDisconnected() and call
 * connect() again.
 */
package com.mitavan.beto_mobil.soket;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NewTcpClient {

    private Socket socket;
    /**
     * Volatile because it is written and read by the connect thread, the reader thread, the
     * scheduler thread and whichever thread calls disconnect().
     */
    private volatile boolean isConnected = false;
    private String serverIP;
    private int serverPort;
    private NewTCPClientListener listener;
    /**
     * Has a single thread, so a frame's length and payload are never interleaved with another
     * send, a ping or the close in disconnect().
     */
    private ScheduledExecutorService scheduler;
    private final int MAX_PACKET_SIZE = 5 * 1024 * 1024; // 5 MB

    public NewTcpClient(String serverIP, int serverPort, NewTCPClientListener listener) {
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.listener = listener;
        this.scheduler = Executors.newScheduledThreadPool(1);
    }


    public void connect() {
        // Each call starts a new thread, and if isConnected is already true that thread ends
        // without connecting.
        new Thread(() -> {
                while (!isConnected) {
                    try {
                        socket = new Socket(serverIP, serverPort);
                        isConnected = true;
                        // Runs on the connect thread, not the UI thread.
                        listener.onConnected();
                        // Must come after isConnected is set, because the reader loop only runs
                        // while the flag is true.
                        startListening();
                    } catch (IOException e) {
                        // Fires on every failed attempt, so a server that is down for a minute
                        // produces about six callbacks (60 s / 10 s).
                        listener.onDisconnected();
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException ex) {
                            // An interrupt is only printed, and the retry loop keeps going.
                            ex.printStackTrace();
                        }
                    }
                }
        }).start();
    }

    private void startPing() {
        // Starts with no delay and ticks every 30 seconds; ticks while disconnected send nothing.
        scheduler.scheduleAtFixedRate(() -> {
            if (isConnected) {
                String ping = "{\"ping\":\"PING\"}";
                sendLargeMessage(ping.getBytes(StandardCharsets.UTF_8));
            }
        }, 0, 30, TimeUnit.SECONDS);
    }

    /**
     * Synchronized check-and-clear that returns true only for the caller that flips the flag from
     * true to false, so a reader and a writer failing together trigger a single reconnect.
     */
    private synchronized boolean markDisconnected() {
        if (!isConnected) return false;
        isConnected = false;
        return true;
    }

    /**
     * Returns at once and does the work later; if the socket is null or closed when the task runs,
     * the message is dropped without notice.
     */
    public void sendMessage(final byte[] message) {
        scheduler.execute(() -> { // sırayla yazılır; disconnect() bekleyen gönderimlerden sonra kapatır
            try {
                if (socket != null && !socket.isClosed()) {
                    OutputStream out = socket.getOutputStream();

                    // 1. Adım: Toplam mesaj uzunluğunu 4 baytlık bir tam sayı olarak gönderin.
                    byte[] lengthBytes = java.nio.ByteBuffer.allocate(4).putInt(message.length).array();
                    // ByteBuffer is big-endian by default, so a 5000-byte message is prefixed with
                    // 00 00 13 88.
                    out.write(lengthBytes);

                    // 2. Adım: Mesajı parçalar halinde yaz
                    int offset = 0;
                    // A 10000-byte message is written as 4096, 4096 and 1808 bytes.
                    int chunkSize = 4096; // 4 KB'lik parçalar
                    while (offset < message.length) {
                        int toWrite = Math.min(chunkSize, message.length - offset);
                        // Socket'e yazarken belirli bir uzunluk belirtiyoruz
                        out.write(message, offset, toWrite);
                        offset += toWrite;
                    }
                    out.flush();
                }
            } catch (IOException e) {
                Log.e("TCP_ERROR", "Mesaj gönderme hatası: " + e.getMessage());
                // Another path has already handled this drop, or disconnect() cleared the flag.
                if (!markDisconnected()) return;
                try { socket.close(); } catch (IOException ignored) { }
                listener.onDisconnected();
                // Runs on the scheduler thread but only starts a new thread, so queued sends are
                // not blocked while reconnecting.
                connect(); // Tekrar bağlanmayı dene
            }
        });
    }

    private void startListening() {
        // Captures the current socket so this thread never reads or closes a socket opened by a
        // later reconnect.
        final Socket s = socket;
        new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                char[] buffer = new char[1024];
                int charsRead;
                System.out.println(isConnected);
                while (isConnected) {
                    // Blocks until text arrives and returns up to 1024 chars of whatever is
                    // buffered, so one server message can arrive over several callbacks, or
                    // several messages in one.
                    charsRead = in.read(buffer);
                    if (charsRead < 0) throw new IOException("Sunucu bağlantıyı kapattı"); // the catch reconnects
                    if (charsRead > 0) {
                        String message = new String(buffer, 0, charsRead);
                        System.out.println(message);
                        // A read that equals "PONG" exactly is skipped without telling the
                        // listener.
                        if (message.equals("PONG")) continue;
                        System.out.println(message);
                        listener.onMessageReceived(message);
                    }
                }
            } catch (IOException e) {
                if (s.isClosed()) return; // disconnect() ile kapatıldı: yeniden bağlanma
                // Same single-owner check as the send path: only the thread that clears the flag
                // closes, reports and reconnects.
                if (!markDisconnected()) return;
                try { s.close(); } catch (IOException ignored) { }
                listener.onDisconnected();
                connect();
            }
        }).start();
    }

    public void sendLargeMessage(byte[] data) {
        // Gets the same length-prefixed framing as every other send.
        sendMessage(data);
    }

    public void disconnect() {
        // Clearing the flag first ends the reader loop, and it makes markDisconnected() return
        // false for any later failure; the close itself waits behind already queued sends.
        isConnected = false;
        scheduler.execute(() -> {
        try {
            if (socket != null) {
                socket.close();
            }
            listener.onDisconnected();
        } catch (IOException e) {
            e.printStackTrace();
        }
        });
    }

    /**
     * Every callback comes from a background thread: the connect thread, the reader thread or the
     * scheduler.
     */
    public interface NewTCPClientListener {
        void onConnected();
        void onMessageReceived(String message);
        void onDisconnected();
    }
}
