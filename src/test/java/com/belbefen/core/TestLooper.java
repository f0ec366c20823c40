package com.belbefen.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belbefen.core.adapter.WZAdapter;
import com.belbefen.core.api.WZBaseItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowToast;

/** Runs the paused main looper until a condition holds, as replies arrive from worker threads; types, drags a finger, reads toasts, started screens and list items. */
public class TestLooper {

    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Gives up after 20 seconds.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            // Runs the posted main-looper tasks each round, so messages from worker threads arrive
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Other exceptions from the condition fail the test at once.
                if (condition.call()) {
                    return;
                }
            } catch (IndexOutOfBoundsException refilling) {
                // a page's list is emptied and refilled in place on the worker thread while it parses
            }
            // Gives worker threads time between rounds.
            Thread.sleep(10);
        }
        // The description names what never happened.
        fail("timed out waiting for " + what);
    }

    /** A finger put down at fromY and lifted at toY, in steps. */
    public static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 100, and every event shares the same down time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            // Five evenly spaced moves 10 ms apart: dragging from 0 to 500 passes 100, 200, 300,
            // 400 and 500.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 5, 0));
        }
        // The finger lifts 60 ms after it went down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The text of the latest WZT toast. */
    public static String toast() {
        // Only works for toasts whose custom view holds R.id.toast_text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Runs the looper until the latest WZT toast says this. */
    public static void waitForToast(String text) throws Exception {
        // Checks the toast and its view before reading, so the condition does not throw while no
        // toast is shown.
        waitUntil("toast " + text, () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && text.equals(toast()));
    }

    /** Types text into the EditText with this id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The class name of the next screen this activity started. */
    public static String opened(Activity activity) {
        // Each call takes the next started screen off the queue; with none started, getComponent
        // fails.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The items behind a list whose adapter is wrapped for its header rows. */
    @SuppressWarnings("unchecked")
    public static ArrayList<WZBaseItem> items(ListAdapter adapter) {
        // Only for adapters wrapped in a HeaderViewListAdapter; anything else fails the cast.
        return ((WZAdapter<WZBaseItem>) ((HeaderViewListAdapter) adapter).getWrappedAdapter()).getContentDataes();
    }
}
