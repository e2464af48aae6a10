/*
 * Shows the passport screen with an up arrow and the shared action menu. The menu items for top,
 * shop, bookmark and area map each start their screen and finish this one. The map item starts
 * MapSearchActivity without finishing, so Back returns here. Home only finishes.
 */
package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

public class PassPortActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; requesting one afterwards
		// throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_pass_port);
		
		final ActionBar actionBar =getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(R.string.passport_title));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.action_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
	
		// Set to true for each item handled here; other items get the superclass result.
		boolean ret = false;
		Intent intent;
		switch(item.getItemId()){
		
		
		case android.R.id.home:
			finish();
			ret =  true;
			break;
		case R.id.top:
			 intent = new Intent(this,TopMenuActivity.class);
			 startActivity(intent);
			 finish();
	        ret =  true;
	        break;
	    case R.id.shop:
	    	 intent = new Intent(this, SearchActivity.class);
	    	 startActivity(intent);
	    	finish();
	        ret =  true;
	        break;
	    case R.id.bookmark:
	    	 intent = new Intent(this,FavoriteListActivity.class);
	    	 startActivity(intent);
	    	 finish();
	        ret =  true;
	        break;
	    case R.id.map:
	    	 // Unlike the other targets, this screen stays on the back stack beneath the map.
	    	 intent = new Intent(this,MapSearchActivity.class);
	    	 startActivity(intent);
	        ret =  true;
	        break;
	    case R.id.areamap:
	    	 intent = new Intent(this,AreaGuideActivity.class);
	    	 startActivity(intent);
	    	finish();
	        ret =  true;
	        break;
		default :
			ret = super.onOptionsItemSelected(item);
		}
		
		return ret;
	}
	
	
	
	
	
}
