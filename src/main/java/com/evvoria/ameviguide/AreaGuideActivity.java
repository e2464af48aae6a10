/*
 * Shows twenty-eight area buttons and sends each tap to an area list screen, and also provides a
 * shared action-bar menu for moving between the app's main screens. onCreate requests the action
 * bar, inflates the layout, looks up every button and gives each button its own listener. Each
 * listener puts two extras into an explicit intent for AreaGuideListActivity: an area key under
 * "paraArea" and a display title under "paraTitle". Depending on the item, the menu handler either
 * closes this screen, opens another screen on top of it, or replaces it by starting the new screen
 * and finishing this one.
 */
package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

/**
 * Holds no fields of its own; each tap reads what it needs from resources at click time, so the
 * listeners share no mutable state.
 */
public class AreaGuideActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature request below must stay ahead of setContentView, because
		// Window.requestFeature throws an AndroidRuntimeException once content has been added.
		super.onCreate(savedInstanceState);
		
		// Request the action bar
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		// Set up your ActionBar
		setContentView(R.layout.activity_areaguide);
		// getActionBar relies on the feature requested above. The up arrow enabled next produces
		// the android.R.id.home item, which onOptionsItemSelected answers by finishing.
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The title is read once here. A locale change recreates the activity, which runs this
		// again.
		actionBar.setTitle(getString(R.string.areaguide_title));
		
		// Area buttons; each opens the list for its area
		Button btn01 = (Button) findViewById(R.id.areabtn01);
		Button btn02 = (Button) findViewById(R.id.areabtn02);
		Button btn03 = (Button) findViewById(R.id.areabtn03);
		Button btn04 = (Button) findViewById(R.id.areabtn04);
		Button btn05 = (Button) findViewById(R.id.areabtn05);
		Button btn06 = (Button) findViewById(R.id.areabtn06);
		Button btn07 = (Button) findViewById(R.id.areabtn07);
		Button btn08 = (Button) findViewById(R.id.areabtn08);
		Button btn09 = (Button) findViewById(R.id.areabtn09);
		Button btn10 = (Button) findViewById(R.id.areabtn10);
		Button btn11 = (Button) findViewById(R.id.areabtn11);
		Button btn12 = (Button) findViewById(R.id.areabtn12);
		Button btn13 = (Button) findViewById(R.id.areabtn13);
		Button btn14 = (Button) findViewById(R.id.areabtn14);
		Button btn15 = (Button) findViewById(R.id.areabtn15);
		Button btn16 = (Button) findViewById(R.id.areabtn16);
		Button btn17 = (Button) findViewById(R.id.areabtn17);
		Button btn18 = (Button) findViewById(R.id.areabtn18);
		Button btn19 = (Button) findViewById(R.id.areabtn19);
		Button btn20 = (Button) findViewById(R.id.areabtn20);
		Button btn21 = (Button) findViewById(R.id.areabtn21);
		Button btn22 = (Button) findViewById(R.id.areabtn22);
		Button btn23 = (Button) findViewById(R.id.areabtn23);
		Button btn24 = (Button) findViewById(R.id.areabtn24);
		Button btn25 = (Button) findViewById(R.id.areabtn25);
		Button btn26 = (Button) findViewById(R.id.areabtn26);
		Button btn27 = (Button) findViewById(R.id.areabtn27);
		// Each cast assumes the view with that id in activity_areaguide is a Button or a subclass,
		// otherwise a ClassCastException is thrown here. An id absent from the layout yields null
		// and fails at its setOnClickListener call below.
		Button btn28 = (Button) findViewById(R.id.areabtn28);

		// Every listener follows the same pattern: the area key resource goes into "paraArea", and
		// the button's own label resource goes into "paraTitle". For btn01 these are
		// R.string.areabtn01_AreaKey and R.string.areabtn01.
		btn01.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// AreaGuideActivity.this is needed as the context because a plain this inside the
				// anonymous class refers to the listener, not the activity.
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				// Strings are resolved at click time, so they follow the current configuration
				// rather than values captured in onCreate.
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn01_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn01));
				// This activity is not finished, so pressing back on the list screen returns to
				// the area buttons.
				startActivity(intent);
			}
		});

		btn02.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn02_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn02));
				startActivity(intent);
			}
		});

		btn03.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn03_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn03));
				startActivity(intent);
			}
		});

		btn04.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn04_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn04));
				startActivity(intent);
			}
		});

		btn05.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn05_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn05));
				startActivity(intent);
			}
		});

		btn06.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn06_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn06));
				startActivity(intent);
			}
		});

		btn07.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn07_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn07));
				startActivity(intent);
			}
		});

		btn08.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn08_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn08));
				startActivity(intent);
			}
		});

		btn09.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn09_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn09));
				startActivity(intent);
			}
		});

		btn10.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn10_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn10));
				startActivity(intent);
			}
		});

		btn11.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn11_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn11));
				startActivity(intent);
			}
		});

		btn12.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn12_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn12));
				startActivity(intent);
			}
		});

		btn13.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn13_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn13));
				startActivity(intent);
			}
		});

		btn14.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn14_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn14));
				startActivity(intent);
			}
		});

		btn15.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				// Unlike the other twenty-seven buttons, this one passes a literal area key
				// instead of an R.string.*_AreaKey resource. Changing that key means editing this
				// line rather than the string resources, and the key stays the same in every
				// locale while the title below is still localized.
				intent.putExtra("paraArea", "Distortion Fashion");
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn15));
				startActivity(intent);
			}
		});

		btn16.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn16_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn16));
				startActivity(intent);
			}
		});
	
		btn17.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn17_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn17));
				startActivity(intent);
			}
		});
	
		btn18.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn18_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn18));
				startActivity(intent);
			}
		});
	
		btn19.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn19_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn19));
				startActivity(intent);
			}
		});
	
		btn20.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn20_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn20));
				startActivity(intent);
			}
		});
	
		btn21.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn21_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn21));
				startActivity(intent);
			}
		});
	
		btn22.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn22_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn22));
				startActivity(intent);
			}
		});
	
		btn23.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn23_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn23));
				startActivity(intent);
			}
		});
	
		btn24.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn24_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn24));
				startActivity(intent);
			}
		});
	
		btn25.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn25_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn25));
				startActivity(intent);
			}
		});
	
		btn26.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn26_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn26));
				startActivity(intent);
			}
		});
	
		btn27.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn27_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn27));
				startActivity(intent);
			}
		});
	
		// btn28 is the last area. Adding an area means adding an R.id.areabtn entry, a lookup
		// above, key and title strings, and another block like this one.
		btn28.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(AreaGuideActivity.this, AreaGuideListActivity.class);
				intent.putExtra("paraArea", getResources().getString(R.string.areabtn28_AreaKey));
				intent.putExtra("paraTitle", getResources().getString(R.string.areabtn28));
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.action_menu, menu);
		// Returning true makes the inflated items visible; returning false would suppress the
		// menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts false so that a case which never sets it reports the item as unhandled. The
		// default branch overwrites it with the framework's answer.
		boolean ret = false;

		// Handle the selected action bar item
		switch(item.getItemId()) {
	
	    	// The up arrow only finishes, so the user lands on whatever activity started this one
	    	// rather than on a fixed parent screen.
	    	case android.R.id.home:
                finish();
                ret = true;
                break;
	
	    	// Map search opens on top without finish, so back from it returns here. The remaining
	    	// navigation items replace this screen instead.
	    	case R.id.map:
    			Intent intentM = new Intent(this, MapSearchActivity.class);
    			startActivity(intentM);
                ret = true;
            	break;

	        // The next screen is started before finish is called. Because the finished activity
	        // leaves the back stack, back from the top menu does not return here.
	        case R.id.top:
    			Intent intent = new Intent(this, TopMenuActivity.class);
    			startActivity(intent);
    			finish();
                ret = true;
                break;

	        // Shop search and bookmarks follow the same start-then-finish pattern as the top menu,
	        // so this screen does not remain beneath them.
	        case R.id.shop:
    			Intent intentS = new Intent(this, SearchActivity.class);
    			startActivity(intentS);
    			finish();
                ret = true;
            	break;

	        case R.id.bookmark:
    			Intent intentF = new Intent(this, FavoriteListActivity.class);
    			startActivity(intentF);
    			finish();
                ret = true;
            	break;

	        // Choosing the area map from this screen starts a fresh AreaGuideActivity and finishes
	        // the current one, which rebuilds the layout and all twenty-eight listeners from
	        // scratch.
	        case R.id.areamap:
    			Intent intentA = new Intent(this, AreaGuideActivity.class);
    			startActivity(intentA);
    			finish();
                ret = true;
            	break;

	    	// Unrecognised ids go to Activity's own handling, which returns false for items it
	    	// does not consume.
	    	default:
	    		ret = super.onOptionsItemSelected(item);
		}
		// A true result tells the framework the selection was handled, so it does not pass the
		// item on to other handlers.
		return ret;
	}
}
