/*
 * Runs request classes directly against the test backend, with a plain activity as context and a
 * RecordingHandler that collects result codes and messages. run starts a request, waits for a code
 * and removes it, so each call returns only its own code. The messages keep piling up in order
 * across calls. Favourites are checked in the backend's own list for the user after each store or
 * removal.
 */
package com.wz.weizi.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belbefen.core.TestLooper;
import com.belbefen.core.api.RecordingHandler;
import com.belbefen.core.api.WZBaseRequest;
import com.belbefen.core.api.WZHttpHandler;
import com.wz.weizi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemainingRequestsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    private static int run(WZBaseRequest<?> request, RecordingHandler handler) throws Exception {
        request.start();
        // The request's class name serves as the label for this wait.
        TestLooper.waitUntil(request.getClass().getSimpleName(), () -> handler.codes.size() > 0);
        // Removing the code leaves the list empty for the next run, so that wait cannot pass on a
        // stale code.
        return handler.codes.remove(0);
    }

    private static String favourites(String userId) throws Exception {
        return Backend.get("fav/" + userId);
    }

    @Test
    public void searchStoreAndCollectionRequestsAnswer() throws Exception {
        String userId = Backend.newUser(Backend.newPhone(), "secret1");
        RecordingHandler handler = new RecordingHandler();
        GoodsSearchRequest search = new GoodsSearchRequest(activity, handler);
        search.name = "沙发";
        assertEquals(WZHttpHandler.OK, run(search, handler));
        // The search for this name must return three goods.
        assertEquals(3, search.response.getResult().size());

        GoodsStoreRequest store = new GoodsStoreRequest(activity, handler);
        store.userId = userId;
        store.goodsId = "5";
        assertEquals(WZHttpHandler.OK, run(store, handler));
        assertTrue(favourites(userId).contains("\"id\": 5,"));

        GoodsCollectionRequest collection = new GoodsCollectionRequest(activity, handler);
        collection.setUserId(userId);
        assertEquals(WZHttpHandler.OK, run(collection, handler));
        assertEquals("5", ((GoodsItem) collection.response.getResult().get(0)).getDocid());
        assertTrue(((GoodsItem) collection.response.getResult().get(0)).isFav());

        // The same store request is reused with isAdd set to false, which removes goods 5 again.
        store.isAdd = false;
        assertEquals(WZHttpHandler.OK, run(store, handler));
        assertFalse(favourites(userId).contains("\"id\": 5,"));
    }

    @Test
    public void questionAndForgetRequestsAnswer() throws Exception {
        RecordingHandler handler = new RecordingHandler();
        assertEquals(WZHttpHandler.OK, run(new GoodQuestionAskRequest(activity, handler, "张三", 5, "13800138000", "几天发货？", 3), handler));
        // An empty question text is refused. Its message is the second one collected, at index 1,
        // after the first request's message at index 0.
        assertEquals(WZHttpHandler.ERROR, run(new GoodQuestionAskRequest(activity, handler, "张三", 5, "13800138000", "", 3), handler));
        assertEquals("缺少questionText", handler.messages.get(1));

        // A forget request with no fields set gets the not-registered error, which is the third
        // message, at index 2.
        assertEquals(WZHttpHandler.ERROR, run(new ForgetPWDRequest(activity, handler), handler));
        assertEquals("该手机号未注册", handler.messages.get(2));
    }
}
