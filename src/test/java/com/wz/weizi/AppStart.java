/*
 * Runs MainActivity with native graphics in a tall xhdpi configuration against the local backend,
 * then captures the decor view into a PNG and prints every visible text. start makes sure the
 * backend answers before the activity is built, since the home list loads from it. texts walks the
 * view tree depth-first to collect what is shown.
 */
package com.wz.weizi;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.core.TestLooper;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshListView;
import com.wz.weizi.activity.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app as Android would, in Robolectric, against the
 * backend stand-in; waits for the home list, saves target/start-screenshot.png and prints the
 * texts on screen. The test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1100dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.ensureStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_refresh_view)).getRefreshableView();
        // The list counts its header views too, so a count above the header count means goods rows
        // have arrived.
        TestLooper.waitUntil("home goods", () -> list.getCount() > list.getHeaderViewsCount());
        // Forty rounds of 50 ms, about 2 s in all, advance the paused main looper and give
        // background threads real time, so work posted after the first rows can finish before the
        // capture.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, roughly 720 by 2200 px under
        // w360dp-h1100dp at xhdpi (2 px per dp).
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, as FileOutputStream does not create parent
        // folders.
        try (FileOutputStream out = new FileOutputStream("target/start-screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== texts on screen:");
        for (String text : texts(root, new ArrayList<String>())) {
            System.out.println(text);
        }
        System.out.println("== screenshot: target/start-screenshot.png");
    }

    /**
     * Adds non-empty texts to out in depth-first order and returns that same list; a view that is
     * not VISIBLE is skipped together with all its children.
     */
    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
