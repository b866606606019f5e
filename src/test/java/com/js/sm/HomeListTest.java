/*
 * Checks the home list and banner against the served stubs/data. openHome builds HomeActivity and
 * waits for the first page's 10 rows before each test. A scroll to the bottom adds a page, and a
 * pull reloads from the first page. Calls are matched by substring in the server's log.
 */
package com.js.sm;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.js.sm.entity.Product;
import com.js.sm.entity.ResponseEntity;
import com.js.sm.ui.activity.HomeActivity;
import com.js.sm.ui.activity.WebActivity;
import com.js.sm.ui.fragment.HomeFragment;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's product list and banner. */
public class HomeListTest extends AppTest {
    HomeActivity home;
    RecyclerView list;

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = home.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void rowsShowTheProductsAndATapOpensTheDetail() {
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Pinjam 1", text(row, R.id.proName));
        assertEquals("Cair dalam 1 jam", text(row, R.id.proIntroduction));
        assertEquals(">=0.05%", text(row, R.id.proCostRate));
        // Matches the dot grouping of StringUtils.formatPrice without decimals.
        assertEquals("Rp 1.000.000", text(row, R.id.proMaxAmount));
        assertTrue(text(row, R.id.tv_access_ccount).matches("0\\.\\d\\d RB ACC"));
        // Glide loads the logo asynchronously, so the test waits for a drawable before tapping.
        idleUntil(() -> ((ImageView) row.findViewById(R.id.proLogo)).getDrawable() != null);

        row.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:////android_asset/unagcash_detail/template/detail.html", intent.getStringExtra("url"));
        assertEquals("P01", ((Product) intent.getSerializableExtra("product")).getOrderCode());
    }

    @Test
    public void theBottomLoadsTheNextPageAndAPullReloadsFromTheStart() throws Exception {
        NestedScrollView scroll = home.findViewById(R.id.nestedScrollView);
        // The maximum scroll is the content height minus the viewport height: for example, 3000
        // and 1920 give 1080.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // Exactly one request for the next page, carrying orderCode=P10.
        assertEquals(1, count("orderCode=P10"));

        api.calls.clear();
        // SwipeRefreshLayout offers no public getter for its listener, so the test reads the
        // private mListener field and fires it as a pull would.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(home.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // Logged calls read as comma-separated key=value pairs, so "orderCode=," means an empty
        // order code: one first-page request alongside one ad reload.
        idleUntil(() -> count("orderCode=,") == 1 && count("ad_info/us_list") == 1);
        // A return to 10 rows shows the earlier rows were cleared rather than appended to.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void theBannerTurnsAndATapOpensItsLink() {
        Banner banner = home.findViewById(R.id.banner);
        idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        View image = banner.getChildAt(0);
        image.performClick();
        assertEquals("https://loan.example/promo", shadowOf(app).getNextStartedActivity().getDataString());

        // Idling 1.5 s is expected to turn the banner, so the same child view now opens the next
        // slide's link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        image.performClick();
        // Only the shape of the click id, 32 uppercase hex digits, is checked.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().matches(
                "https://app\\.appsflyer\\.com/com\\.example\\.loan\\?pid=web"
                        + "&url%3Dhttps%3A%2F%2Floan\\.example%2Fgo%26clickid%3D[0-9A-F]{32}&c=cash"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        image.performClick();
        // The third slide starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPageWithoutAListAddsNoRows() {
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_layout);
        // A ResponseEntity without a list must give no rows rather than fail.
        assertTrue(fragment.transformListFromData(new ResponseEntity<>()).isEmpty());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
