package za.co.melsania.genesissystems.control.printers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A network printer on 127.0.0.1: every connection's bytes, read to the end, one entry a connection. */
public class LoopbackPrinter implements AutoCloseable {
    private final ServerSocket server;
    private final BlockingQueue<byte[]> jobs = new ArrayBlockingQueue<>(16);

    public LoopbackPrinter() throws IOException {
        server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                        ByteArrayOutputStream job = new ByteArrayOutputStream();
                        in.transferTo(job);
                        if (job.size() > 0) jobs.add(job.toByteArray());
                    }
                }
            } catch (IOException closed) {
                // The printer was switched off.
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The next print job's bytes (connections that sent nothing, such as reachability probes, are skipped). */
    public byte[] nextJob() throws InterruptedException {
        byte[] job = jobs.poll(10, TimeUnit.SECONDS);
        if (job == null) throw new AssertionError("The printer received nothing");
        return job;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
