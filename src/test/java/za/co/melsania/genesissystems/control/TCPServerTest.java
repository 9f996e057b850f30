package za.co.melsania.genesissystems.control;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** The TCP line client: one line out, the peer's reply line back; a port that does not listen is an error. */
@RunWith(RobolectricTestRunner.class)
public class TCPServerTest {

    @Test
    public void aLineIsSentAndTheReplyLineRead() throws Exception {
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = peer.accept()) {
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII)).readLine();
                    s.getOutputStream().write(("OK " + line + "\n").getBytes(StandardCharsets.US_ASCII));
                } catch (Exception ignored) {
                }
            }).start();
            TCPServer client = new TCPServer("127.0.0.1", peer.getLocalPort());
            assertEquals("0", client.ConnectServer().get(0));
            assertEquals("OK PING", client.getResponse("PING"));
            client.disconnectServer();
        }

        int closed;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        assertEquals("EX", new TCPServer("127.0.0.1", closed).ConnectServer().get(0));
    }
}
