package com.wz.weizi;

import com.belbefen.core.api.WZBaseRequest;
import com.wz.weizi.beans.SecurityResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

/** Starts the backend stand-in (stubs/backend/server.py) for this JVM when 127.0.0.1:7890 is not answering; reads from it and makes users there. */
public class Backend {
    public static final int PORT = 7890;
    /**
     * Set only when this JVM started the server itself. It stays null when a server was already
     * answering.
     */
    private static Process process;

    /**
     * Synchronized so that callers on several threads start at most one process.
     */
    public static synchronized void ensureStarted() throws Exception {
        if (answers()) {
            return;
        }
        // If a process was already started but is not answering yet, it is waited for again
        // instead of starting a second one.
        if (process == null) {
            process = new ProcessBuilder("python3", "stubs/backend/server.py", "--port", String.valueOf(PORT))
                    .redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
            // Stops the server this JVM started when the JVM exits. A server that was already
            // running is left alone.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
        }
        // Polls every 100 ms for up to 15 s, and gives up early if the process has died.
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
            // A 300 ms timeout keeps each probe short.
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 300);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The body of a GET to the stand-in, so a test can see what the app stored there. */
    public static String get(String pathAndQuery) throws Exception {
        // The path is appended after "/" exactly as given, so callers pass no leading slash and
        // values that are already URL-safe.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + pathAndQuery).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /** The body of a form POST to the stand-in. */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
        // Having output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString("UTF-8");
        }
    }

    /** A phone number no earlier run has used. */
    public static String newPhone() {
        // Produces "139" plus eight zero-padded digits, an 11-digit number starting with 1. For
        // example, 42 becomes 13900000042.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Registers a user at the stand-in, as another device would, and returns its id. */
    public static String newUser(String phone, String password) throws Exception {
        // Fetches a code for this phone first, then registers with it. The name "u" + phone is
        // what the tests later expect as the stored name.
        String code = new JSONObject(get("users/securityCode?phoneNumber=" + phone + "&type=REGISTER")).getString("code");
        return new JSONObject(post("users", "userName=u" + phone + "&phoneNumber=" + phone + "&password=" + password
                + "&securityCode=" + code)).getString("id");
    }

    /** Whether the stand-in takes this phone and password. */
    public static boolean logsIn(String phone, String password) throws Exception {
        // optInt gives 0 when "succ" is missing, so a missing value counts as a failed login.
        return new JSONObject(post("users/login", "phoneNumber=" + phone + "&password=" + password)).optInt("succ") == 1;
    }

    /** The SMS code that a screen's code request got back, as the phone would receive it. */
    public static String sentCode(Object screen, String requestField) throws Exception {
        // getDeclaredField looks only at the screen's own class, not at its superclasses.
        // setAccessible lets the test read a private field.
        Field field = screen.getClass().getDeclaredField(requestField);
        field.setAccessible(true);
        WZBaseRequest<?> request = (WZBaseRequest<?>) field.get(screen);
        return request == null || request.response == null ? null : ((SecurityResponse) request.response).code;
    }
}
