/*
 * Opens the screens that need no server under Robolectric and checks titles, page text, which
 * activity each row or menu item starts, and that up finishes the page. The shared action_menu is
 * tested from two screens: the handbook list, which finishes for every item but map, and the top
 * menu, which never finishes.
 */
package com.evvoria.ameviguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens that need no server: handbook, information, passport, photo, and the shared menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /** Row n of the handbook list opens page n+1 with its text, title and up button. */
    @Test
    public void handbookRowOpensItsPage() {
        HandBookListActivity list = Screens.open(HandBookListActivity.class, new Intent());
        ListView rows = (ListView) list.findViewById(R.id.HandlistView);
        // The list has 19 rows; the last, position 18, must open Handbook19.
        assertEquals(19, rows.getCount());
        rows.performItemClick(null, 18, 18);
        Handbook19 page = Screens.next(list, Handbook19.class);
        assertEquals(rows.getItemAtPosition(18), page.getActionBar().getTitle().toString());
        // The page's first content view must hold the same text as the row, as well as the title.
        assertEquals(rows.getItemAtPosition(18), pageText(page));
        assertUpFinishes(page);
    }

    /** The information rows open the area guide and the passport page. */
    @Test
    public void informationRowsOpenAreaGuideAndPassport() {
        InfomationListActivity info = Screens.open(InfomationListActivity.class, new Intent());
        ListView rows = (ListView) info.findViewById(R.id.listView);
        // Both rows are tapped on the same list instance, since neither tap finishes it.
        rows.performItemClick(null, 0, 0);
        Screens.next(info, AreaGuideActivity.class);
        rows.performItemClick(null, 1, 1);
        PassPortActivity passport = Screens.next(info, PassPortActivity.class);
        assertEquals(passport.getString(R.string.passport_title), passport.getActionBar().getTitle().toString());
        assertEquals(passport.getString(R.string.passport_text), pageText(passport));
        assertUpFinishes(passport);
    }

    /** The shop page's photo item shows that shop's picture. */
    @Test
    public void photoItemShowsTheShopsPicture() {
        // Shop 102 must show drawable sp2, the number the photo file maps to that ID.
        Intent intent = new Intent().putExtra("SelectedID", "102").putExtra("SelectedTitle", "Ocean Boutique");
        SearchViewActivity shop = Screens.open(SearchViewActivity.class, intent);
        shadowOf(shop).clickMenuItem(R.id.photo);
        GalleryViewActivity gallery = Screens.next(shop, GalleryViewActivity.class);
        ImageView image = (ImageView) gallery.findViewById(R.id.gallery_image);
        assertEquals(R.drawable.sp2, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertUpFinishes(gallery);
    }

    /** Each action_menu item starts what the screen names; only some screens finish. */
    @Test
    public void actionMenuStartsEachScreen() {
        // items[i] must start targets[i], so both arrays keep the same order.
        int[] items = {R.id.map, R.id.top, R.id.shop, R.id.bookmark, R.id.areamap};
        Class<?>[] targets = {MapSearchActivity.class, TopMenuActivity.class, SearchActivity.class,
                FavoriteListActivity.class, AreaGuideActivity.class};
        for (int i = 0; i < items.length; i++) {
            // A fresh list each round is needed because most items finish the one before.
            HandBookListActivity list = Screens.open(HandBookListActivity.class, new Intent());
            assertTrue(list.onOptionsItemSelected(actionMenu(list).findItem(items[i])));
            assertEquals(targets[i].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
            // Only map leaves the list running.
            assertEquals(items[i] != R.id.map, list.isFinishing());

            TopMenuActivity top = Screens.open(TopMenuActivity.class, new Intent());
            assertTrue(top.onOptionsItemSelected(actionMenu(top).findItem(items[i])));
            Intent started = shadowOf(top).getNextStartedActivity();
            // The top item on the top menu itself starts nothing.
            if (items[i] == R.id.top) {
                assertNull(started);
            } else {
                assertEquals(targets[i].getName(), started.getComponent().getClassName());
            }
            assertTrue(!top.isFinishing());
        }
    }

    private static Menu actionMenu(Activity activity) {
        // PopupMenu supplies a real Menu so onCreateOptionsMenu can fill it without showing the
        // bar.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private static String pageText(Activity page) {
        // Assumes the layout's root view, the first child of the content frame, is the TextView
        // holding the page text.
        return ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    private static void assertUpFinishes(Activity page) {
        // The up arrow must be on before home is clicked, so the display flag is checked first.
        assertTrue((page.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}
