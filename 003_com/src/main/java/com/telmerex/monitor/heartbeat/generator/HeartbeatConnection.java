package com.telmerex.monitor.heartbeat.generator;

import com.telmerex.monitor.heartbeat.HeartbeatException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

final class HeartbeatConnection {

    private DatagramSocket socket;

    private final InetAddress localhost;

    final int port;

    HeartbeatConnection(int port) {
        try {
            // A literal IP address is parsed directly, with no name lookup.
            this.localhost = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException e) {
            throw new RuntimeException("Unable to obtain localhost", e);
        }
        this.port = port;

    }

    public int getPort() {
        return port;
    }

    public void sendMessage(byte[] message) throws HeartbeatException, SecurityException {
        final DatagramPacket packet = new DatagramPacket(message, message.length, localhost, port);

        try {
            if (socket == null) {
                socket = new DatagramSocket();
            }
            socket.send(packet);

        } catch (IOException ex) {
            // Dropping the broken socket lets the next call recreate it.
            close();
            throw new HeartbeatException("Unable to send heartbeat message", ex);
        }
    }

    public void close() {
        if (socket != null) {
            socket.close();
            // Clearing the field makes repeated close calls harmless and allows sendMessage to
            // reopen.
            socket = null;
        }
    }

}
