/*
 * Checks that the manifest's launcher entry is the top menu and that each top menu button starts
 * its screen, printing titles and visible text as it goes. A second test switches the default
 * locale to Japanese and checks that the tax-free button is absent there.
 */
package com.evvoria.ameviguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from the manifest's launcher on the top menu, whose buttons open the screens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void english() {
        // Resetting the default locale after every test keeps the Japanese case from leaking into
        // later ones.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void launcherStartsTopMenuWhoseButtonsOpenTheirScreens() throws Exception {
        Screens.startServer();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(TopMenuActivity.class.getName(), launch.getComponent().getClassName());
        Activity top = Screens.open(TopMenuActivity.class, launch);
        // The printed text is for reading in the test log only; nothing asserts on it.
        System.out.println("Screen: " + top.getActionBar().getTitle() + "\n" + words(top.findViewById(android.R.id.content)));

        // Button i must start screens[i], so both arrays keep the same order.
        int[] buttons = {R.id.top_map, R.id.top_shop, R.id.top_event, R.id.top_info, R.id.top_handbook, R.id.top_taxfree};
        Class<?>[] screens = {MapSearchActivity.class, SearchActivity.class, EventListActivity.class,
                InfomationListActivity.class, HandBookListActivity.class, TaxfreeListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            top.findViewById(buttons[i]).performClick();
            Activity screen = Screens.next(top, screens[i].asSubclass(Activity.class));
            System.out.println("Opens: " + screen.getActionBar().getTitle());
        }
    }

    @Test
    public void japaneseTopMenuHasNoTaxFreeButton() {
        Locale.setDefault(Locale.JAPAN);
        Activity top = Screens.open(TopMenuActivity.class, new Intent());
        // With Japanese as the default locale the tax-free button is not in the layout at all, so
        // findViewById returns null.
        assertNull(top.findViewById(R.id.top_taxfree));
        top.findViewById(R.id.top_handbook).performClick();
        Screens.next(top, HandBookListActivity.class);
    }

    /**
     * Collects text depth-first, one line per TextView including subclasses such as buttons; other
     * leaf views add nothing.
     */
    private static String words(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(words(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
