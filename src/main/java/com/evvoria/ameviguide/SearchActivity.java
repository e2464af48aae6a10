/*
 * Shows a search screen that starts a shop search in two ways: tapping a category row or
 * submitting a typed keyword. onCreate reads the language from Multilingualize to pick a layout,
 * then parses the raw category plist into two parallel arrays: the localized labels shown in the
 * list, and the keys sent on. Both search paths open SearchListActivity with the same extras:
 * calledBy (1 for keyword, 2 for category), keyword, title and coupon. The action-bar menu
 * switches to the other screens of the app.
 */
package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchActivity extends Activity {

	String lang;
	String[] data;
	String[] keyword;
	String photokey;
    String searchkey;
	String searchURL;
    /**
     * Sent as the "coupon" extra with every search; SearchListActivity puts it into the coupon
     * parameter of its request URL.
     */
    private String coupon = new String("off");
		
	private final SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {

		@Override
		public boolean onQueryTextChange(String newText) {
			return true;
		}
		
		@Override
		public boolean onQueryTextSubmit(String query) {
            Intent intent2 = new Intent(SearchActivity.this, SearchListActivity.class);

            intent2.putExtra("calledBy", 1);
            intent2.putExtra("keyword", query);
            intent2.putExtra("coupon", coupon);

            startActivity(intent2);

			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        InputStream inputStreams; 
        String xmlStrings;      
        ArrayList<Category> arylist;
        		
        final Multilingualize multi = new Multilingualize();
        lang = multi.getCurrentLanguage();
		photokey = multi.getPhotokey();
		searchkey = multi.getSearchKey();
		
		// Only the exact code "ja" selects the Japanese layout; every other language gets the
		// default one.
		if(lang.equals("ja")){
            setContentView(R.layout.activity_search_ja);
        } else{
        	setContentView(R.layout.activity_search);
        }
	    
	    ActionBar actionbar;
	    actionbar = getActionBar();
	    
	    // Taps on the up arrow arrive in onOptionsItemSelected as android.R.id.home, which
	    // finishes this screen.
	    actionbar.setDisplayHomeAsUpEnabled(true);
	    actionbar.setTitle(getString(R.string.search_title));
	    
	    ListView lv = (ListView) findViewById(R.id.listView);
        
        // The whole raw plist is read into one string before PlistParser turns it into Category
        // entries.
        inputStreams = getResources().openRawResource(R.raw.category);
        xmlStrings = readPlistFromAssets(inputStreams);
   	
        PlistParser plistParser = new PlistParser();
        arylist = plistParser.CategoryListParser(xmlStrings);
        
        // data and keyword are parallel: index i holds the label and key of the same category, so
        // a clicked list position indexes both.
        data = new String[arylist.size()];
        keyword = new String[arylist.size()];
        
        for (int i=0;i<arylist.size();i++) {
        	// Each keyword is also the name of a string resource holding its label; if no such
        	// resource exists, getIdentifier returns 0 and getString then throws
        	// Resources.NotFoundException.
        	data[i] = getString(getResources().getIdentifier(arylist.get(i).getKeyword(), "string", getPackageName()));
        	keyword[i] = arylist.get(i).getKeyword().toString();
	    }  
               
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);
	    lv.setAdapter(adapter);
	   
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			 public void onItemClick(AdapterView<?> parent, View view, int pos,
			  long id) {
			   
			  Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
			  // calledBy 2 makes SearchListActivity build its category URL; the raw key goes out
			  // as keyword and the localized label as the screen title.
			  intent.putExtra("calledBy", 2);
			  intent.putExtra("keyword", keyword[pos]);
			  intent.putExtra("title", data[pos]);
			  intent.putExtra("coupon", coupon);
			  
			  startActivity(intent);
			  	
			 }
		 });
		
		SearchView searchView = 
	            (SearchView) findViewById(R.id.search_keyword);

	        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
	            @Override
	            public boolean onQueryTextSubmit(String query) {
	            	Toast.makeText(SearchActivity.this, "Keyword : "+query, Toast.LENGTH_SHORT).show();
	            	
	            	Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
	    			intent.putExtra("calledBy", 1);
	    			// The title keeps the query as typed, while keyword gets a trimmed,
	    			// URL-encoded form because it is placed into a request URL; for example " café
	    			// bar " becomes "caf%C3%A9+bar".
	    			intent.putExtra("title", query);
	    			intent.putExtra("coupon", coupon);
	    			
					try {
						intent.putExtra("keyword", URLEncoder.encode(query.trim(), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
	            	  
	            	startActivity(intent);
	            	
	                // Returning false also lets the SearchView run its default submit handling.
	                return false;
	            }

	            @Override
	            public boolean onQueryTextChange(String newText) {
	                return false;
	            }
	        });

	        // Adds an explicit submit button, so a search can start without the keyboard's action
	        // key.
	        searchView.setSubmitButtonEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Reads the stream as UTF-8 lines and joins them with no separator, so the result is the file
	 * with its line breaks removed; on an IOException it returns whatever was read up to that
	 * point.
	 */
	private String readPlistFromAssets(InputStream inputStream) {
	    StringBuffer sb = new StringBuffer();
	    BufferedReader reader = null;

	    try {
	        reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
	        String temp;
	        while ((temp = reader.readLine()) != null) {
	            sb.append(temp);
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            reader.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Every target except the map finishes this screen so the back stack does not grow; after
		// the map, back returns here. The shop item reopens this same screen fresh.
		case R.id.top:
			Intent intent1 = new Intent(SearchActivity.this, TopMenuActivity.class);
			startActivity(intent1);
			finish();
			return true;
		case R.id.map:
			Intent intent2 = new Intent(SearchActivity.this, MapSearchActivity.class);
			startActivity(intent2);
			return true;
		case R.id.shop:
			Intent intent3 = new Intent(SearchActivity.this, SearchActivity.class);
			startActivity(intent3);
			finish();
			return true;
		case R.id.bookmark:
			Intent intent4 = new Intent(SearchActivity.this, FavoriteListActivity.class);
			startActivity(intent4);
			finish();
	    	return true; 
		case R.id.areamap:
			Intent intent5 = new Intent(SearchActivity.this, AreaGuideActivity.class);
			startActivity(intent5);
			finish();
	    	return true;
		// this one handles the back button
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
}
