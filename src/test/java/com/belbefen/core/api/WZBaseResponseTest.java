/*
 * Checks how WZBasePaggingResponse.parase turns an HTTP code and body into one handler message,
 * and how paged results add up across calls. The Response subclass records which parse hook got
 * the body and builds Items only from objects that have a name. Each parse idles the main looper
 * before the RecordingHandler's codes are read, since the message is delivered there.
 */
package com.belbefen.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WZBaseResponseTest {

    /**
     * A minimal item that keeps only its name.
     */
    static class Item extends WZBaseItem {
        final String name;

        Item(JSONObject json) {
            name = json.optString("name");
        }
    }

    static class Response extends WZBasePaggingResponse<Item> {
        /**
         * array records a top-level JSON array, and again records the object passed to
         * parserAgain.
         */
        JSONArray array;
        JSONObject again;

        @Override
        public void parserArray(JSONArray jsonArray) {
            array = jsonArray;
        }

        @Override
        public void parserAgain(JSONObject jsonObject) throws org.json.JSONException {
            again = jsonObject;
            // Calls up so the base class still fills the paged results from the object.
            super.parserAgain(jsonObject);
        }

        @Override
        protected Item parserArrayItem(JSONObject jsonObject) {
            // Returns null for objects without a name, so the test can see how the base class
            // treats skipped entries.
            return jsonObject.has("name") ? new Item(jsonObject) : null;
        }
    }

    /**
     * Parses without cancelling, requires exactly one message, and returns its code.
     */
    private int parse(Response response, int code, String body) {
        RecordingHandler handler = new RecordingHandler();
        response.parase(code, body, false, handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, handler.codes.size());
        return handler.codes.get(0);
    }

    @Test
    public void branchesGiveTheHandlersCodes() {
        Response array = new Response();
        // A top-level array goes to parserArray and never reaches parserAgain.
        assertEquals(WZHttpHandler.OK, parse(array, 200, "[{\"a\":1}]"));
        assertEquals(1, array.array.length());
        assertNull(array.again);

        Response ok = new Response();
        assertEquals(WZHttpHandler.OK, parse(ok, 200, "{\"succ\":1}"));
        assertTrue(ok.isSucceed());

        // succ 0 gives ERROR with the msg text as the message object and skips parserAgain.
        Response error = new Response();
        RecordingHandler handler = new RecordingHandler();
        error.parase(200, "{\"succ\":0,\"msg\":\"登录失败\"}", false, handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(WZHttpHandler.ERROR), handler.codes);
        assertEquals("登录失败", handler.messages.get(0));
        assertNull(error.again);
        assertFalse(error.isSucceed());

        // succ 2 maps to MULTI_LOGIN and an empty body with code 200 to OK. Code 0, or a body that
        // is not JSON, maps to EXCEPTION.
        assertEquals(WZHttpHandler.MULTI_LOGIN, parse(new Response(), 200, "{\"succ\":2}"));
        assertEquals(WZHttpHandler.OK, parse(new Response(), 200, ""));
        assertEquals(WZHttpHandler.EXCEPTION, parse(new Response(), 0, ""));
        assertEquals(WZHttpHandler.EXCEPTION, parse(new Response(), 200, "<html>oops"));

        RecordingHandler canceled = new RecordingHandler();
        // With cancel set, the only message is CANCEL, whatever the body holds.
        new Response().parase(200, "{}", true, canceled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(WZHttpHandler.CANCEL), canceled.codes);
    }

    @Test
    public void pagesAddUpUntilTheEnd() {
        Response response = new Response();
        // Two of three total elements: getCount reports 3 and getArrayCount 2, so the end is not
        // yet reached.
        parse(response, 200, "{\"content\":[{\"name\":\"a\"},{\"name\":\"b\"}],\"totalElements\":3}");
        assertEquals(2, response.getArrayCount());
        assertEquals(3, response.getCount());
        assertFalse(response.isReachTheEnd());

        // The second page is appended: getResult holds all 3 items, getCurr_result only this
        // page's 1, and get past the end returns null.
        parse(response, 200, "{\"content\":[{\"name\":\"c\"}],\"totalElements\":3}");
        assertEquals(3, response.getResult().size());
        assertEquals(1, response.getCurr_result().size());
        assertEquals("c", response.get(2).name);
        assertNull(response.get(3));
        assertTrue(response.isReachTheEnd());

        // emptyResult clears the accumulated list, so the next parse starts a new run.
        response.emptyResult();
        assertTrue(response.isEmpty());
        assertEquals(0, response.getResult().size());

        // The empty object is dropped by parserArrayItem, so only one item is kept even though
        // totalElements is 2, and get(1) is null.
        parse(response, 200, "{\"content\":[{\"name\":\"d\"},{}],\"totalElements\":2}");
        assertEquals(1, response.getArrayCount());
        assertNull("an entry the parser skipped", response.get(1));
    }
}
