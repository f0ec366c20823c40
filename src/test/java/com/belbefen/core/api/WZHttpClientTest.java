/*
 * Runs real requests against an in-process HTTP server on a loopback port. The server logs each
 * request's method, path, query and URL-decoded body into seen and sends back fixed JSON. One test
 * checks that a paged GET sends its query and is cached, so an identical second request never
 * reaches the server until a reload is forced. The other checks the form fields of a POST and that
 * a refused connection ends in EXCEPTION.
 */
package com.belbefen.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbefen.core.TestLooper;
import com.belbefen.core.internal.WZApplicationHelper;
import com.belbefen.core.internal.WZCacheHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WZHttpClientTest {
    private HttpServer server;
    /**
     * Filled from the server's threads under the list's own lock, one entry for each request
     * received.
     */
    private final List<String> seen = new ArrayList<String>();

    /**
     * Builds the base URL from the server's actual port, which is only known after binding.
     */
    static String host(int port) {
        return "http://127.0.0.1:" + port + "/";
    }

    /**
     * A paged GET aimed at the test server. It adds a name field to the JSON the base class builds
     * and parses the reply into the test Response.
     */
    class GoodsRequest extends WeiziBasePaggingRequest<WZBaseResponseTest.Response> {
        GoodsRequest(WZHttpHandler handler) {
            super(handler);
        }

        @Override
        protected String getHost() {
            return host(server.getAddress().getPort());
        }

        @Override
        protected String getMethod() {
            return "goods/search";
        }

        @Override
        protected String getHpptType() {
            return GET_METHOD;
        }

        @Override
        public void buildCustomJson(JSONObject json) throws JSONException {
            super.buildCustomJson(json);
            json.put("name", "沙发 a");
        }

        @Override
        public Class<WZBaseResponseTest.Response> getResponseClass() {
            return WZBaseResponseTest.Response.class;
        }
    }

    @Before
    public void startServer() throws Exception {
        // The application helper is set up with the Robolectric application before any request
        // runs.
        WZApplicationHelper.onCreate(RuntimeEnvironment.getApplication());
        // Port 0 lets the system choose a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            synchronized (seen) {
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "?"
                        + exchange.getRequestURI().getQuery() + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            }
            // The feedback path gets a bare success reply. Every other path gets a one-item page
            // with totalElements 5.
            byte[] reply = (exchange.getRequestURI().getPath().equals("/feedback") ? "{\"succ\":1}"
                    : "{\"content\":[{\"name\":\"沙发\"}],\"totalElements\":5}").getBytes("UTF-8");
            // The length is the byte count of the UTF-8 reply, which differs from its character
            // count because of the multibyte text.
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsTheQueryAndTheFirstPageComesBackFromTheCache() throws Exception {
        final RecordingHandler handler = new RecordingHandler();
        GoodsRequest request = new GoodsRequest(handler);
        // start returns at once and the reply comes through the looper, so the test waits on the
        // handler.
        request.start();
        TestLooper.waitUntil("reply", () -> handler.codes.size() > 0);
        assertEquals(WZHttpHandler.OK, (int) handler.codes.get(0));
        assertEquals("沙发", request.response.get(0).name);
        assertEquals(1, seen.size());
        assertTrue(seen.get(0), seen.get(0).startsWith("GET /goods/search?"));
        assertTrue(seen.get(0), seen.get(0).contains("name=沙发 a"));
        // page and size are not set in GoodsRequest, yet they must appear in the query with values
        // 0 and 24.
        assertTrue(seen.get(0), seen.get(0).contains("page=0") && seen.get(0).contains("size=24"));
        // The reply was stored under the request's cache key.
        assertTrue(WZCacheHelper.readCache(request.cacheKeyString).toString().contains("沙发"));

        final RecordingHandler again = new RecordingHandler();
        GoodsRequest second = new GoodsRequest(again);
        second.start();
        // The second request gets the same content while seen still holds one entry, so it was
        // answered from the cache.
        TestLooper.waitUntil("cached reply", () -> again.codes.size() > 0);
        assertEquals("沙发", second.response.get(0).name);
        assertEquals(1, seen.size());

        // Forcing a reload on the same request object sends it to the server again, and the wait
        // passes only when seen grows to two.
        second.setForceToReload(true);
        second.start();
        TestLooper.waitUntil("reload", () -> seen.size() == 2);
    }

    @Test
    public void postSendsTheFormFieldsAndAFailedConnectionEndsInException() throws Exception {
        final RecordingHandler handler = new RecordingHandler();
        WZFeedbackRequest request = new WZFeedbackRequest(null, handler) {
            @Override
            protected String getHost() {
                return host(server.getAddress().getPort());
            }
        };
        // Fields set directly on the request object are expected in the POST body.
        request.description = "很好 & fine";
        request.phone = "13800138000";
        request.start();
        TestLooper.waitUntil("reply", () -> handler.codes.size() > 0);
        assertEquals(WZHttpHandler.OK, (int) handler.codes.get(0));
        String post = seen.get(0);
        // The query part reads "null" because the POST URL has no query and the string
        // concatenation prints the null.
        assertTrue(post, post.startsWith("POST /feedback?null "));
        // Besides the two fields given here, the body must carry type, ver and chnl values that
        // the request adds itself.
        assertTrue(post, post.contains("content=很好 & fine") && post.contains("phoneNumber=13800138000")
                && post.contains("type=0") && post.contains("ver=1.0.0") && post.contains("chnl=weizi"));

        // The port is kept and the server stopped, so the next request to that port is refused.
        final int port = server.getAddress().getPort();
        server.stop(0);
        final RecordingHandler failed = new RecordingHandler();
        new WZFeedbackRequest(null, failed) {
            @Override
            protected String getHost() {
                return host(port);
            }
        }.start();
        TestLooper.waitUntil("failure", () -> failed.codes.size() > 0);
        // A refused connection is reported to the handler as EXCEPTION.
        assertEquals(WZHttpHandler.EXCEPTION, (int) failed.codes.get(0));
    }
}
