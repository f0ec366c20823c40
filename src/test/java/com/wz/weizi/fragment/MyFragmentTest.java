/*
 * Walks the "my" tab through a full login cycle with a user created for this run. It checks the
 * logged-out layout and its rows, logs in through the Intent the fragment sends, then checks the
 * logged-in rows, the collection list and logout. The favourite posted before the activity starts
 * ties these steps together. It must appear once in the collection while logged in, and must mark
 * no home goods as favourite after logout.
 */
package com.wz.weizi.fragment;

import static com.belbefen.core.TestLooper.items;
import static com.belbefen.core.TestLooper.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.core.TestLooper;
import com.belbefen.core.internal.WZPreferenceHelper;
import com.belbefen.core.widget.pulltorefresh.PullToRefreshListView;
import com.wz.weizi.Backend;
import com.wz.weizi.R;
import com.wz.weizi.activity.CollectionActivity;
import com.wz.weizi.activity.FeedbackActivity;
import com.wz.weizi.activity.LoginActivity;
import com.wz.weizi.activity.MainActivity;
import com.wz.weizi.activity.UpdateUserActivity;
import com.wz.weizi.beans.GoodsItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    @Test
    public void logsInAndOutAndOpensItsRows() throws Exception {
        // A new phone per run keeps this account and its single favourite (goods 3) apart from
        // other tests on the same backend.
        String phone = Backend.newPhone();
        String userId = Backend.newUser(phone, "secret1");
        Backend.post("fav", "userId=" + userId + "&goodsId=3");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab child 3 opens the fragment. Idling the main looper lets the fragment transaction run
        // before the fragments are searched.
        main.placeholderFragment.mTabLayout.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment my = null, home = null;
        // Keeps the last MyFragment and HomeFragment found. If either is absent its variable stays
        // null and the later getView call throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            my = f instanceof MyFragment ? f : my;
            home = f instanceof HomeFragment ? f : home;
        }
        View root = my.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.unloginRL).getVisibility());
        // Logged out, the logged-in block is INVISIBLE rather than GONE, and that exact value is
        // asserted.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.loginedLL).getVisibility());
        root.findViewById(R.id.rl_collection).performClick();
        assertEquals("请先登录", TestLooper.toast());
        // Built with no Intent and no logged-in user, the collection screen must still end a
        // pull-up gesture rather than stay refreshing.
        CollectionActivity noUser = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        PullToRefreshListView noRows = (PullToRefreshListView) noUser.findViewById(R.id.list_refresh_view);
        TestLooper.drag(noRows, noRows.getHeight() - 10, noRows.getHeight() - 400);
        assertFalse("a pull with nothing loaded ends", noRows.isRefreshing());
        root.findViewById(R.id.rl_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), opened(main));
        root.findViewById(R.id.serviceRL).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02155501234", dial.getDataString());

        root.findViewById(R.id.rl_no_login).performClick();
        assertEquals(LoginActivity.class.getName(), opened(main));
        root.findViewById(R.id.loginBtn).performClick();
        // The Intent the login button started is passed to the LoginActivity built here, so login
        // runs with the extras the fragment put in it.
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.user_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.user_login_password)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        // Only the already shown fragment's layout is watched, so this passes only if login
        // updates the open fragment. The nickname is expected to be the phone number with a "u"
        // prefix.
        TestLooper.waitUntil("logged in", () -> root.findViewById(R.id.loginedLL).getVisibility() == View.VISIBLE);
        assertEquals("u" + phone, ((TextView) root.findViewById(R.id.nicknameTV)).getText().toString());
        assertEquals(phone, ((TextView) root.findViewById(R.id.tv_my_tel)).getText().toString());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.unloginRL).getVisibility());
        root.findViewById(R.id.ll_logined).performClick();
        assertEquals(UpdateUserActivity.class.getName(), opened(main));

        root.findViewById(R.id.rl_collection).performClick();
        Intent collectionIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), collectionIntent.getComponent().getClassName());
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class, collectionIntent).setup().get();
        ListView list = ((PullToRefreshListView) collection.findViewById(R.id.list_refresh_view)).getRefreshableView();
        // The adapter is checked for null first because it may not be set yet. Exactly one row is
        // expected: the favourite posted at the start.
        TestLooper.waitUntil("favourites", () -> list.getAdapter() != null && items(list.getAdapter()).size() == 1);

        root.findViewById(R.id.logoutRL).performClick();
        assertEquals("", WZPreferenceHelper.readStringValue(main, "user_id"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.unloginRL).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.loginedLL).getVisibility());
        PullToRefreshListView homeList = (PullToRefreshListView) home.getView().findViewById(R.id.list_refresh_view);
        // Waiting out any refresh in progress makes the forced refresh below a new request issued
        // after logout. A row still marked favourite would mean that request carried the
        // logged-out user's id.
        TestLooper.waitUntil("home list", () -> !homeList.isRefreshing());
        homeList.setRefreshing();
        TestLooper.waitUntil("home list after logout", () -> !homeList.isRefreshing());
        for (Object goods : items(homeList.getRefreshableView().getAdapter())) {
            assertFalse("asked with the old user's id", ((GoodsItem) goods).isFav());
        }
    }
}
