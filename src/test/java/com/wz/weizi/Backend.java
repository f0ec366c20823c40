package com.wz.weizi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/** Starts the backend stand-in (stubs/backend/server.py) for this JVM when 127.0.0.1:7890 is not answering; reads from it. */
public class Backend {
    public static final int PORT = 7890;
    private static Process process;

    public static synchronized void ensureStarted() throws Exception {
        if (answers()) {
            return;
        }
        if (process == null) {
            process = new ProcessBuilder("python3", "stubs/backend/server.py", "--port", String.valueOf(PORT))
                    .redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
        }
        long deadline = System.currentTimeMillis() + 15000;
        while (!answers()) {
            if (System.currentTimeMillis() > deadline || !process.isAlive()) {
                throw new IllegalStateException("backend stand-in did not start, see target/backend.log");
            }
            Thread.sleep(100);
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 300);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The body of a GET to the stand-in, so a test can see what the app stored there. */
    public static String get(String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + pathAndQuery).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
