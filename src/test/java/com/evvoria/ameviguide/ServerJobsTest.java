/*
 * Drives the app's screens end to end against GuideServer, started once for the class. Each test
 * opens a screen with Screens.open, acts on its views, follows the intent it queues with
 * Screens.next, and uses Screens.waitFor or loadedList so that background fetches can post their
 * results. The private helpers check shop lists row by row, and they read map markers as the texts
 * of the TextViews found under the map fragment's view, one per marker.
 */
package com.evvoria.ameviguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The jobs that fetch from the guide server, here its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    /** A category row lists that category's shops with thumbnails; a row opens the shop. */
    @Test
    public void categoryRowListsItsShops() {
        SearchActivity search = Screens.open(SearchActivity.class, new Intent());
        ListView categories = (ListView) search.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Gourmet", "Fashion", "Souvenir"), items(categories));
        // Row 0, Gourmet, should list two shops with thumbnails sp1 and sp3, and the last row,
        // Island Diner, should open ID 103.
        categories.performItemClick(null, 0, 0);
        SearchListActivity results = Screens.next(search, SearchListActivity.class);
        assertShops(results, R.id.listViewSearchResult, () -> results.arrImgID,
                Arrays.asList("Sunset Cafe", "Island Diner"), new int[] {R.drawable.sp1, R.drawable.sp3}, "103");
    }

    /** A typed keyword, URL-encoded, lists the shops whose title holds it. */
    @Test
    public void keywordListsMatchingShops() {
        SearchActivity search = Screens.open(SearchActivity.class, new Intent());
        ((SearchView) search.findViewById(R.id.search_keyword)).setQuery("Gift Shop", true);
        SearchListActivity results = Screens.next(search, SearchListActivity.class);
        assertEquals("Gift+Shop", results.paraValue);
        assertShops(results, R.id.listViewSearchResult, () -> results.arrImgID,
                Arrays.asList("Shell Gift Shop"), new int[] {R.drawable.sp4}, "104");

        // A search started with no coupon extra asks with the "off" default.
        SearchListActivity plain = Screens.open(SearchListActivity.class, new Intent().putExtra("keyword", "gourmet"));
        assertTrue(plain.MAP_URL, plain.MAP_URL.endsWith("&coupon=off&category=gourmet"));
        // Waiting for the list also checks that the request with coupon=off completes and fills an
        // adapter.
        Screens.loadedList(plain, R.id.listViewSearchResult);
    }

    /** The shop page loads the page URL with language and ID. */
    @Test
    public void shopPageLoadsItsUrl() {
        Intent intent = new Intent().putExtra("SelectedID", "101").putExtra("SelectedTitle", "Sunset Cafe");
        SearchViewActivity page = Screens.open(SearchViewActivity.class, intent);
        assertEquals("Sunset Cafe", page.getActionBar().getTitle().toString());
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals("http://www.guide-site.example/?post_type=shop&lang=en&p=101", shadowOf(web).getLastLoadedUrl());

        // The page follows its own links; a tel: link opens the dialer instead.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false lets the WebView load an http link itself, and the null that follows confirms
        // nothing was started for it.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.guide-site.example/?post_type=shop&lang=en&p=102"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // true means the app handled the tel: link by starting a dial intent instead of loading
        // it.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0980001234"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
    }

    /** The shop page's map item shows the shop fetched by its ID as a marker. */
    @Test
    public void shopMapMarksTheShop() {
        Intent intent = new Intent().putExtra("SelectedID", "102").putExtra("SelectedTitle", "Ocean Boutique");
        SearchViewActivity page = Screens.open(SearchViewActivity.class, intent);
        shadowOf(page).clickMenuItem(R.id.shopmap);
        ShopMapActivity map = Screens.next(page, ShopMapActivity.class);
        assertEquals("Ocean Boutique", map.getActionBar().getTitle().toString());
        Screens.waitFor(() -> !markers(map).isEmpty());
        // The LinkedHashSet drops repeated marker texts in order, so the shop may be drawn more
        // than once but no other title may appear; shop-map markers carry the title alone, with no
        // distance.
        assertEquals(Arrays.asList("Ocean Boutique"), new ArrayList<>(new LinkedHashSet<>(markers(map))));
        assertEquals(26.315139, map(map).getCameraPosition().target.latitude, 1e-9);
    }

    /** Markers within the radius; +/- keep 50..500 and fetch again; a fix moves the camera. */
    @Test
    public void mapSearchFollowsRadiusAndPosition() {
        ActivityController<MapSearchActivity> screen = Robolectric.buildActivity(MapSearchActivity.class, new Intent()).setup();
        MapSearchActivity map = screen.get();
        TextView distance = (TextView) map.findViewById(R.id.distance);
        // Two presses before any fetch ends: each fetch closes its own dialog.
        map.findViewById(R.id.plus_btn).performClick();
        // The plus press's dialog is kept before the minus press replaces waitDialog, so the test
        // can check that this first dialog is closed too, not only the latest.
        ProgressDialog plusDialog = map.waitDialog;
        map.findViewById(R.id.minus_btn).performClick();
        Screens.waitFor(() -> !plusDialog.isShowing() && map.waitDialog == null);
        Screens.waitFor(() -> !markers(map).isEmpty());
        // From here each press waits for the previous fetch. Minus gives 50 m, and only Sunset
        // Cafe at 30 m is within it.
        press(map, R.id.minus_btn);
        assertEquals("Within 50m of you", distance.getText().toString());
        assertShows(map, "Sunset Cafe\ndistance from you 30m");

        // One step of 50 m gives 100 m, which adds Ocean Boutique at 80 m.
        press(map, R.id.plus_btn);
        assertEquals("Within 100m of you", distance.getText().toString());
        Screens.waitFor(() -> markers(map).contains("Ocean Boutique\ndistance from you 80m"));
        // From 100 m, eight steps of 50 reach 500 m, so the ninth press must be held at the cap.
        for (int i = 0; i < 9; i++) {
            press(map, R.id.plus_btn);
        }
        assertEquals("Within 500m of you", distance.getText().toString());
        Screens.waitFor(() -> markers(map).contains("Shell Gift Shop\ndistance from you 451m"));
        // Harbor Denim at 2002 m lies beyond the 500 m radius, so it must not be shown even after
        // Shell Gift Shop has appeared.
        assertTrue(!markers(map).contains("Harbor Denim\ndistance from you 2002m"));

        // Back from another screen, the map follows the position again.
        screen.pause().stop().restart().resume();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.333139);
        fix.setLongitude(127.756361);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to GPS-provider listeners, which is where
        // LocationClient forwards the app's requests.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Exact equality holds only if the camera takes the fix's latitude unchanged, and zoom 18
        // is expected with it.
        Screens.waitFor(() -> map(map).getCameraPosition().target.latitude == 26.333139);
        assertEquals(18, map(map).getCameraPosition().zoom, 0);
        // Nine steps of 50 take 500 m down to exactly 50 m, the floor.
        for (int i = 0; i < 9; i++) {
            press(map, R.id.minus_btn);
        }
        // Harbor Denim at 0 m shows that the fetch used the new fix, and it alone is within 50 m.
        assertShows(map, "Harbor Denim\ndistance from you 0m");

        // The first marker TextView, here the only one, opens the shop page for ID 105.
        rows(map).get(0).performClick();
        SearchViewActivity page = Screens.next(map, SearchViewActivity.class);
        assertEquals("105", page.selectedID);
    }

    /** Both maps, left before their location client connects and their load ends: no crash, no updates. */
    @Test
    public void mapsLeftBeforeConnectingKeepNoUpdates() {
        Intent shop = new Intent().putExtra("SelectedID", "102").putExtra("SelectedTitle", "Ocean Boutique");
        // create() makes LocationClient post its connect, and nothing idles the looper before
        // destroy, so the screen stops while the client is still connecting; in that state
        // removeLocationUpdates throws, and a late onConnected could register updates after
        // destroy.
        Robolectric.buildActivity(ShopMapActivity.class, shop).create().start().stop().destroy();
        MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class, new Intent()).create().start().stop().destroy().get();
        // Waiting for the dialog to clear idles the looper, so the pending connect post and the
        // background load both run before the listener count is checked.
        Screens.waitFor(() -> map.waitDialog == null);
        assertEquals(0, shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().size());
    }

    /** Event rows of title and date; a row opens the event page. */
    @Test
    public void eventRowsOpenTheEventPage() {
        EventListActivity events = Screens.open(EventListActivity.class, new Intent());
        ListView rows = Screens.loadedList(events, R.id.listView);
        // Each row is a map whose main and sub entries are expected to hold the event title and
        // its date.
        Map<?, ?> first = (Map<?, ?>) rows.getItemAtPosition(0);
        assertEquals(Arrays.asList("Summer Beach Festival", "2026-07-20"), Arrays.asList(first.get("main"), first.get("sub")));
        assertEquals(2, rows.getCount());
        // Row 1, the second event, should open the event page for ID 302 with lang en and
        // app=true.
        rows.performItemClick(null, 1, 1);
        EventViewActivity page = Screens.next(events, EventViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.event_webView);
        assertEquals("http://www.guide-site.example/?post_type=shop&p=302&lang=en&app=true", shadowOf(web).getLastLoadedUrl());
    }

    /** An area button lists that area's shops; button 15 sends "Distortion Fashion". */
    @Test
    public void areaButtonListsItsShops() {
        AreaGuideActivity areas = Screens.open(AreaGuideActivity.class, new Intent());
        for (int i = 1; i <= 28; i++) {
            // Buttons are found by name, from areabtn01 to areabtn28, so each of the 28 must exist
            // under that name.
            int id = areas.getResources().getIdentifier(String.format("areabtn%02d", i), "id", areas.getPackageName());
            areas.findViewById(id).performClick();
            // Each click's intent is taken off the queue here, so the checks do not pile up and
            // the later next() sees only button 15's intent.
            Intent started = shadowOf(areas).getNextStartedActivity();
            // Every button except 15 sends Area and its two-digit number, for example Area 07.
            assertEquals(i == 15 ? "Distortion Fashion" : String.format("Area %02d", i), started.getStringExtra("paraArea"));
        }
        areas.findViewById(R.id.areabtn15).performClick();
        AreaGuideListActivity list = Screens.next(areas, AreaGuideListActivity.class);
        assertShops(list, R.id.listViewAreaGuide, () -> list.arrImgID,
                Arrays.asList("Ocean Boutique", "Harbor Denim"), new int[] {R.drawable.sp2, R.drawable.sp5}, "105");
    }

    /** The tax-free shops with their photos; a row opens the shop page. */
    @Test
    public void taxfreeRowsOpenTheShop() {
        // Closed while it loads, the list takes its dialog with it.
        ActivityController<TaxfreeListActivity> closed = Robolectric.buildActivity(TaxfreeListActivity.class, new Intent()).create();
        // create() alone starts the load and shows waitDialog, which is read before destroy so it
        // can be checked afterwards.
        ProgressDialog loading = closed.get().waitDialog;
        closed.destroy();
        assertFalse(loading.isShowing());
        // The load outlives the activity, and waiting until it clears waitDialog keeps its
        // completion inside this test, before the second open.
        Screens.waitFor(() -> closed.get().waitDialog == null);

        TaxfreeListActivity taxfree = Screens.open(TaxfreeListActivity.class, new Intent());
        assertShops(taxfree, R.id.listViewTaxfree, () -> taxfree.arrImgID,
                Arrays.asList("Ocean Boutique", "Shell Gift Shop"), new int[] {R.drawable.sp2, R.drawable.sp4}, "104");
    }

    /**
     * Waits for a shop list, checks each row's title and thumbnail, then taps the last row and
     * checks that the page of the shop with lastId opens.
     */
    private static void assertShops(Activity screen, int listId, Supplier<int[]> thumbnails, List<String> titles,
            int[] drawables, String lastId) {
        ListView rows = Screens.loadedList(screen, listId);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are built straight from the adapter with no recycled view, so every title is
            // read even if the list has not laid that row out.
            View row = rows.getAdapter().getView(i, null, rows);
            shown.add(((TextView) row.findViewById(R.id.flag_name)).getText().toString());
        }
        assertEquals(titles, shown);
        // thumbnails is read only now, after loading, because arrImgID is expected to be set by
        // the load.
        assertTrue(Arrays.equals(drawables, thumbnails.get()));
        // Position titles.size() - 1 is the last row, and the id argument 0 is not checked.
        rows.performItemClick(null, titles.size() - 1, 0);
        assertEquals(lastId, Screens.next(screen, SearchViewActivity.class).selectedID);
    }

    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i));
        }
        return items;
    }

    private static GoogleMap map(FragmentActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** The marker rows the map stand-in shows, found under the fragment's view. */
    private static List<TextView> rows(FragmentActivity activity) {
        List<TextView> rows = new ArrayList<>();
        collect(((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getView(), rows);
        return rows;
    }

    private static void collect(View view, List<TextView> rows) {
        // TextView is tested first, so a TextView or a subclass such as a Button is collected and
        // not searched further. Groups are walked depth first, which fixes the marker order.
        if (view instanceof TextView) {
            rows.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    private static List<String> markers(FragmentActivity activity) {
        List<String> markers = new ArrayList<>();
        for (TextView row : rows(activity)) {
            markers.add(row.getText().toString());
        }
        return markers;
    }

    /** Presses a radius button once its dialog, which covers the screen while it loads, is gone. */
    private static void press(MapSearchActivity map, int button) {
        // Pressing while a fetch runs would start another one, so waiting for waitDialog to clear
        // keeps the presses one fetch apart.
        Screens.waitFor(() -> map.waitDialog == null);
        map.findViewById(button).performClick();
    }

    /** After a minus press cleared the map, waits for the new markers and checks them. */
    private static void assertShows(FragmentActivity activity, String marker) {
        Screens.waitFor(() -> !markers(activity).isEmpty());
        assertEquals(Arrays.asList(marker), markers(activity));
    }
}
