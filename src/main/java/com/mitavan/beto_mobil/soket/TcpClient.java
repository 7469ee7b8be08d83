/*
 * Android TCP client that connects inside an AsyncTask and reads text in chunks of up to 1024
 * chars, posting each chunk to the listener on the main thread. onConnection() is called from the
 * background thread instead. After a drop, a reconnect is scheduled on a main-looper Handler 20
 * seconds later; disconnect() sets stopRequested, which stops that scheduling. sendMessage writes
 * on the caller's thread without any framing, while sendBytes queues writes on a single-thread
 * executor; both use the buffered out stream of the latest connection.
 */
package com.mitavan.beto_mobil.soket;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcpClient {

    private Socket socket;
    private OutputStream out;
    private BufferedReader in; // Okuma için BufferedReader kullanıyoruz
    private String serverIp;
    private int serverPort;
    /**
     * Volatile because the read loop runs on the AsyncTask thread while closeSocket() may run on
     * the caller's thread.
     */
    private volatile boolean isConnected = false;
    /**
     * Set by disconnect() and cleared by connect(); attemptReconnect() does nothing while it is
     * true.
     */
    private volatile boolean stopRequested = false;
    private OnMessageReceivedListener messageListener;
    /**
     * Milliseconds, as postDelayed expects.
     */
    private static final int RECONNECT_DELAY = 20000; // 20 saniye

    /**
     * Runs queued sendBytes calls one at a time, in order.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so reconnect runnables and the connect() they call start on the
     * main thread.
     */
    private Handler reconnectHandler = new Handler(Looper.getMainLooper());
    private Handler mainHandler;

    public TcpClient(String serverIp, int serverPort, OnMessageReceivedListener listener) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.messageListener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());

    }

    public interface OnMessageReceivedListener {
        void onMessageReceived(String message);
        void onConnection();
        void onConnectionLost();
    }

    // Sunucaya bağlan
    public void connect() {
        // Reset so that reconnects work again after an earlier disconnect().
        stopRequested = false;
        // A new task is needed each time because an AsyncTask instance can run only once.
        new ConnectTask().execute();
    }

    /**
     * Connects, then reads until the stream ends or fails. The finally block always closes the
     * socket and schedules a reconnect unless disconnect() was called.
     */
    private class ConnectTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                socket = new Socket(serverIp, serverPort);
                // Buffered, so both send methods flush after writing.
                out = new BufferedOutputStream(socket.getOutputStream());
                in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                isConnected = true;
                // Unlike onMessageReceived, this callback runs on the background thread.
                messageListener.onConnection();
                char[] buffer = new char[1024];
                int charsRead;
                while (isConnected) {
                    charsRead = in.read(buffer);
                    if (charsRead > 0) {
                        String message = new String(buffer, 0, charsRead);

                        // Hands the chunk to the main thread; a burst of reads can queue many
                        // posts.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                messageListener.onMessageReceived(message);
                            }
                        });
                    } else {
                        // read() returned -1 (end of stream), which ends the loop.
                        isConnected = false;
                        attemptReconnect();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                attemptReconnect();
            } finally {
                closeSocket();
                // Calling it again only cancels the pending reconnect and restarts the 20-second
                // delay, so the repeated calls do not add up.
                attemptReconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    messageListener.onConnectionLost();
                    attemptReconnect();
                }
            });
        }
    }

    /**
     * Writes on the caller's thread with no length prefix; an UnsupportedEncodingException is an
     * IOException and is only printed, like write failures.
     */
    public void sendMessage(String message) {
        try {
            if (out != null) {
                byte[] data = message.getBytes("UTF-8");
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendBytes(byte[] data) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (out != null) {
                        out.write(data);
                        out.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void disconnect() {
        stopRequested = true;
        // Pending reconnects are cancelled before the close so none fires afterwards.
        reconnectHandler.removeCallbacksAndMessages(null);
        // Closing makes the blocked read throw, which ends the task; its finally reaches
        // attemptReconnect(), which returns because stopRequested is set.
        closeSocket();
    }

    private void closeSocket() {
        // Cleared first so the read loop does not run again after the close.
        isConnected = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bağlantı kesildiğinde yeniden bağlanmayı dener.
     */
    private void attemptReconnect() {
        // Only one reconnect is pending at a time. A run connects when the flag is false; otherwise
        // it schedules the next check 20 seconds later.
        if (stopRequested) {
            return;
        }
        // Drops any earlier pending runnable before posting the new one.
        reconnectHandler.removeCallbacksAndMessages(null);
        reconnectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isConnected) {
                    connect();
                } else {
                    attemptReconnect(); // Sürekli yeniden bağlanma dene
                }
            }
        }, RECONNECT_DELAY);
    }
}
