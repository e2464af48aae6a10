/*
 * Drives the shop page and the favourites list under Robolectric through their real menus, toasts
 * and stored preferences. Shop pages are opened with the SelectedID and SelectedTitle extras;
 * toggle taps the favourite item and checks its icon before and after, and the list is read row by
 * row through its adapter's views.
 */
package com.evvoria.ameviguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The shop page's favourite and share items, and the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /** Saved shops are listed with thumbnails; a removed one is gone on return; a row opens it. */
    @Test
    public void favouriteToggleFillsTheList() {
        // Both shops start unsaved, so each tap shows the add toast and turns the white bookmark
        // blue.
        toggle("101", "Sunset Cafe", R.drawable.bookmark_white, R.string.favorite_add, R.drawable.bookmark_blue);
        toggle("104", "Shell Gift Shop", R.drawable.bookmark_white, R.string.favorite_add, R.drawable.bookmark_blue);
        // setup takes the list through create, start and resume, so it is filled from the saved
        // favourites.
        ActivityController<FavoriteListActivity> controller = Robolectric.buildActivity(FavoriteListActivity.class).setup();
        FavoriteListActivity favourites = controller.get();
        ListView rows = (ListView) favourites.findViewById(R.id.listViewFavoriteList);
        assertEquals(new HashSet<>(Arrays.asList("Sunset Cafe", "Shell Gift Shop")),
                new HashSet<>(Arrays.asList(title(rows, 0), title(rows, 1))));
        // Row order is not fixed, so the thumbnail check first finds which row holds Sunset Cafe.
        int sunset = title(rows, 0).equals("Sunset Cafe") ? 0 : 1;
        // Shop 101 expects thumbnail sp1 and shop 104 expects sp4.
        assertEquals(R.drawable.sp1, favourites.arrImgID[sunset]);
        assertEquals(R.drawable.sp4, favourites.arrImgID[1 - sunset]);

        // The list is stopped before shop 101 is removed and restarted after, so the next check
        // sees what it shows on return rather than on first creation.
        controller.pause().stop();
        toggle("101", "Sunset Cafe", R.drawable.bookmark_blue, R.string.favorite_del, R.drawable.bookmark_white);
        controller.restart().start().resume();
        assertEquals(1, rows.getCount());
        assertEquals("Shell Gift Shop", title(rows, 0));
        // Tapping the one remaining row must open that shop's page with ID 104.
        rows.performItemClick(null, 0, 0);
        assertEquals("104", Screens.next(favourites, SearchViewActivity.class).selectedID);
    }

    /** Without the app a toast says so; with it, the VIEW intent the page builds. */
    @Test
    public void shareItemsNeedTheirApp() {
        SearchViewActivity page = page("101", "Sunset Cafe");
        // No share app is installed yet, so each item only shows a toast.
        shadowOf(page).clickMenuItem(R.id.twitter);
        assertEquals("You Need install Twitter", ShadowToast.getTextOfLatestToast());
        shadowOf(page).clickMenuItem(R.id.facebook);
        assertEquals("You Need install FaceBook", ShadowToast.getTextOfLatestToast());
        // Neither tap starts any activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        String[] apps = {"com.twitter.android", "com.facebook.katana"};
        int[] items = {R.id.twitter, R.id.facebook};
        // Both apps get the same percent-encoded message; only the URI scheme in front of it
        // differs.
        String shared = "http%3A%2F%2Fwww.guide-site.example%2F%3Fpost_type%3Dshop%26lang%3Den%26p%3D101";
        String[] uris = {"twitter://post?message=" + shared, "facebook://post?message=" + shared};
        for (int i = 0; i < apps.length; i++) {
            PackageInfo app = new PackageInfo();
            app.packageName = apps[i];
            // Installing the package is what switches the item from the toast to a VIEW intent.
            shadowOf(page.getPackageManager()).installPackage(app);
            shadowOf(page).clickMenuItem(items[i]);
            Intent share = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, share.getAction());
            assertEquals(uris[i], share.getDataString());
        }
    }

    @Test
    public void emptyTitleCountsAsNotSet() {
        FavoriteClass favorite = new FavoriteClass(page("101", "Sunset Cafe").getSharedPreferences("favorite", Activity.MODE_PRIVATE));
        // Setting an empty title leaves the ID reported as not set.
        favorite.set("101", "");
        assertFalse(favorite.isSet("101"));
        favorite.set("101", "Sunset Cafe");
        assertTrue(favorite.isSet("101"));
        favorite.del("101");
        assertFalse(favorite.isSet("101"));
    }

    /** Opens the shop page, checks the favourite icon as the menu opens, taps it, checks toast and icon. */
    private static void toggle(String id, String title, int iconBefore, int toast, int iconAfter) {
        SearchViewActivity page = page(id, title);
        // A PopupMenu provides a real Menu, so the page's menu callbacks can be called directly
        // without showing anything.
        Menu menu = new PopupMenu(page, null).getMenu();
        page.onCreateOptionsMenu(menu);
        // The icon is read only after both menu callbacks have run.
        page.onPrepareOptionsMenu(menu);
        MenuItem favorite = menu.findItem(R.id.favorite);
        assertEquals(iconBefore, shadowOf(favorite.getIcon()).getCreatedFromResId());
        assertTrue(page.onOptionsItemSelected(favorite));
        assertEquals(page.getString(toast), ShadowToast.getTextOfLatestToast());
        assertEquals(iconAfter, shadowOf(favorite.getIcon()).getCreatedFromResId());
    }

    private static SearchViewActivity page(String id, String title) {
        return Screens.open(SearchViewActivity.class, new Intent().putExtra("SelectedID", id).putExtra("SelectedTitle", title));
    }

    private static String title(ListView rows, int i) {
        return ((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.flag_name)).getText().toString();
    }
}
