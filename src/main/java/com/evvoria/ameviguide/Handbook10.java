/*
 * Shows handbook page 10 as a fixed layout, with its title in the action bar, the menu_handbook10
 * items added, and an up arrow that closes the page.
 */
package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class Handbook10 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and title both use number 10, and the title is the same string
		// HandBookListActivity lists at position 9.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handbook10);
		ActionBar actionBar = getActionBar();
		// Turning on the up arrow is what lets the home item reach onOptionsItemSelected below.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(R.string.title_activity_handbook10));
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_handbook10, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){

        // Up finishes this page, which returns to the screen below it, such as the handbook list.
        case android.R.id.home:
            finish();
            return true;
        }


        // Other items go to Activity's own handling.
        return super.onOptionsItemSelected(item);
    }
}
