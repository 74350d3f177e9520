/*
 * Stand-in for the Monitor Agent, the outside server on each machine that receives the services'
 * heartbeats. It listens for UDP datagrams on localhost, on the port that the system property
 * "monitor.agent.port" names (by default 20131, the agent port of HeartbeatGenerator), decodes
 * each message as HeartbeatMessageBuilder writes it and prints it.
 */
package stubs.monitoragent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.time.Instant;

public final class MonitorAgent implements Runnable, AutoCloseable {

    private static final int DEFAULT_PORT = 20131;
    private static final int MAX_DATAGRAM = 65535;

    private final DatagramSocket socket;
    private final PrintStream out;

    public MonitorAgent(int port, PrintStream out) throws SocketException {
        this.socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.out = out;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /**
     * Receives and prints heartbeats until the agent is closed.
     */
    @Override
    public void run() {
        byte[] buffer = new byte[MAX_DATAGRAM];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            try {
                out.println(decode(packet.getData(), packet.getLength()));
            } catch (IOException e) {
                out.println("Unreadable heartbeat of " + packet.getLength() + " bytes: " + e);
            }
        }
    }

    static String decode(byte[] data, int length) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 0, length));
        StringBuilder text = new StringBuilder("Heartbeat of service ")
                .append(in.readUTF()).append('#').append(in.readUTF())
                .append(", process ").append(in.readInt())
                .append(", next report within ").append(in.readInt()).append(" s")
                .append(", at ").append(Instant.ofEpochMilli(in.readLong()));
        int threads = in.readInt();
        text.append(", ").append(threads).append(" thread(s)");
        for (int i = 0; i < threads; i++) {
            long timestamp = in.readLong();
            text.append(System.lineSeparator()).append("  thread ").append(in.readInt())
                    .append(" \"").append(in.readUTF()).append('"')
                    .append(" status ").append(in.readInt())
                    .append(", timeout ").append(in.readInt()).append(" s")
                    .append(", last beat at ").append(Instant.ofEpochMilli(timestamp));
        }
        return text.toString();
    }

    @Override
    public void close() {
        socket.close();
    }

    public static void main(String[] args) throws SocketException {
        MonitorAgent agent = new MonitorAgent(Integer.getInteger("monitor.agent.port", DEFAULT_PORT), System.out);
        System.out.println("Monitor agent stand-in listening on udp://127.0.0.1:" + agent.getPort());
        agent.run();
    }
}
