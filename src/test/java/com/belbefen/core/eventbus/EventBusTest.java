/*
 * Subscribes one listener twice to a name and posts from a worker thread. The listener must run
 * exactly once, on the test's main thread, receiving the same name object and content. A post to
 * another name, or a post after unsubscribing, must not reach it.
 */
package com.belbefen.core.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.belbefen.core.TestLooper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    private final List<Object[]> received = new ArrayList<Object[]>();
    private final EventBus.SubscriberChangeListener listener = new EventBus.SubscriberChangeListener() {
        @Override
        public void onSubscriberDataChanged(Object name, Object content) {
            // Records the name, the content and the calling thread, so the thread of delivery can
            // be checked.
            received.add(new Object[] {name, content, Thread.currentThread()});
        }
    };

    @Test
    public void deliversOnceOnTheMainThreadUntilUnsubscribed() throws Exception {
        // new String gives a distinct object, so assertSame shows the bus passes on the given name
        // object rather than an equal one.
        final String name = new String("EN_LOGIN_SUCCESS");
        EventBus.getInstance().subscribes(listener, name);
        // This second subscribe must not lead to a second delivery.
        EventBus.getInstance().subscribes(listener, name);
        Thread worker = new Thread() {
            public void run() {
                EventBus.getInstance().notifiDataUpdate(name, "content");
            }
        };
        worker.start();
        // join makes sure the post was made before the looper is run.
        worker.join();
        TestLooper.waitUntil("delivery", () -> received.size() > 0);
        assertEquals(1, received.size());
        assertSame(name, received.get(0)[0]);
        assertEquals("content", received.get(0)[1]);
        assertSame(Thread.currentThread(), received.get(0)[2]);

        EventBus.getInstance().notifiDataUpdate("EN_OTHER", "x");
        EventBus.getInstance().unSubscribes(listener, name);
        EventBus.getInstance().notifiDataUpdate(name, "again");
        // A condition that is true at once still idles the looper one time, which flushes any
        // queued delivery.
        TestLooper.waitUntil("idle", () -> true);
        assertEquals(1, received.size());
    }
}
