/**
 * Stand-in for the office relay server (the server that passes the office program's commands to
 * the tablets and their answers back). Accepts clients on loopback; each message a client sends,
 * framed as NewTcpClient frames it (4-byte big-endian length, then UTF-8 JSON), is written to
 * every other client as the plain JSON text, which is how the tablets read what reaches them.
 */
package com.mitavan.beto_mobil.stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Relay {

    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    public Relay(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "relay");
        t.setDaemon(true);
        t.start();
    }

    /** The relay OutsideStubs started. */
    public static Relay calisan() {
        return OutsideStubs.relay;
    }

    /** Closes the connection of the client that connected last (as the server would drop it). */
    public void sonBaglananiKes() throws IOException {
        clients.remove(clients.size() - 1).close();
    }

    /** Clients connected now. */
    public int clients() {
        return clients.size();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> pass(s), "relay-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void pass(Socket from) {
        try (DataInputStream in = new DataInputStream(from.getInputStream())) {
            while (true) {
                byte[] msg = new byte[in.readInt()];
                in.readFully(msg);
                for (Socket to : clients) {
                    if (to == from) continue;
                    try {
                        OutputStream out = to.getOutputStream();
                        synchronized (to) {
                            out.write(msg);
                            out.flush();
                        }
                    } catch (IOException e) {
                        clients.remove(to);
                    }
                }
            }
        } catch (IOException e) {
            clients.remove(from);
        }
    }
}
