/*
 * Shows the results of a shop search started by a keyword or a category. onCreate reads the intent
 * extras and builds MAP_URL with the builder that matches calledBy. It then shows a spinner and
 * runs AsyncAppTask, which loads the URL through xmlParser off the UI thread. Back on the UI
 * thread, the task hands the Article list to SetListView. SetListView matches each article ID to a
 * drawable through the shop_photo_no plist, fills the title and image arrays, and binds them
 * through ListFlagAdapter. Tapping a row opens SearchViewActivity for that article.
 */
package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchListActivity extends Activity {
	
	String[] arrArticleID;
	/**
	 * Filled by SetListView in the same order as plist: index i holds the title and drawable id of
	 * plist.get(i), and ListFlagAdapter reads both arrays.
	 */
	String[] arrTitle;
	
	int[] arrImgID;
	int[] arrShopID;

	/**
	 * 1 means keyword search; any other value, including the default 0 when the extra is missing,
	 * means category search.
	 */
	int calledBy;
	String paraValue;
	String lang;
	/**
	 * Must be built before _xmlParser runs, because onPreExecute reads it to create the parser.
	 */
	String MAP_URL;
    private String coupon = "off";
	
	ProgressDialog waitDialog;
	private xmlParser parser;
	/**
	 * Empty until onPostExecute replaces it with the parser's articles.
	 */
	ArrayList<Article> plist = new ArrayList<Article>();	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
	 	setContentView(R.layout.activity_search_result);
	 	ActionBar actionbar;
        actionbar = getActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        
		Intent intent = getIntent();
		// Holds an already URL-encoded keyword when calledBy is 1, or a category key otherwise.
		paraValue = intent.getStringExtra("keyword");
		String title = intent.getStringExtra("title");
		// A caller that sends no coupon keeps the "off" default.
		if(intent.hasExtra("coupon"))
			coupon = intent.getStringExtra("coupon");
		
		calledBy = intent.getIntExtra("calledBy", 0);
		
	 	actionbar.setTitle(title);
        
	 	Multilingualize multi = new Multilingualize();
        lang = multi.getCurrentLanguage();    

		if(calledBy==1){
			makeURLKensaku(paraValue, lang, coupon);
		}else{
			makeURLCategory(paraValue, lang, coupon);
		}

		_xmlParser();
	}
	
	private void makeURLCategory(String category, String lang, String coupon){
		// Builds a template with three %s slots, filled in order by lang, coupon and category. For
		// example, "en", "off" and " food " end the URL with "lang=en&coupon=off&category=food".
		MAP_URL = "http://www.guide-server.example/amevi/get_category_xml.php?";
		
		MAP_URL = MAP_URL + ("lat=26.315139&");
		MAP_URL = MAP_URL + ("lon=127.756361&");
		MAP_URL = MAP_URL + ("nearby=1000000&");
		MAP_URL = MAP_URL + ("count=500&");
		MAP_URL = MAP_URL + ("lang=%s&");
		MAP_URL = MAP_URL + ("coupon=%s&");
		MAP_URL = MAP_URL + ("category=%s");
		
		MAP_URL = String.format(MAP_URL, lang, coupon, category.trim());
	}
	
	private void makeURLKensaku(String mojiretu, String lang, String coupon){
		MAP_URL = "http://www.guide-server.example/amevi/get_keyword_xml.php?";
		
		MAP_URL = MAP_URL + ("lat=26.315139&");
		MAP_URL = MAP_URL + ("lon=127.756361&");
		MAP_URL = MAP_URL + ("nearby=1000000&");
		MAP_URL = MAP_URL + ("count=500&");
		MAP_URL = MAP_URL + ("lang=%s&");
		MAP_URL = MAP_URL + ("coupon=%s&");
		MAP_URL = MAP_URL + ("keyword=%s");
		
		// The keyword is passed as a format argument, not as part of the template, so its %XX
		// escapes are not read as format specifiers.
		MAP_URL = String.format(MAP_URL, lang, coupon, mojiretu.trim());
	}
	
	private void _xmlParser() {
		// The dialog is shown before the task starts; onPostExecute dismisses it and clears the
		// field, and onDestroy covers the case where the screen closes first.
		waitDialog = new ProgressDialog(this); // context
		waitDialog.setMessage(getString(R.string.loading));
		waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		waitDialog.show();
		
		// An AsyncTask instance can execute only once, so each load creates a new one.
		new AsyncAppTask().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed while loading: the dialog goes with the activity; the task's later dismiss
		// then does nothing.
		if(waitDialog != null)
			waitDialog.dismiss();
	}
	
	class AsyncAppTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work, so it reads the MAP_URL that
			// onCreate has just set.
			parser = new xmlParser(MAP_URL);
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// The network load runs off the UI thread; the results stay inside the parser, and the
			// null return value is not used.
			parser._loadMap();
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the UI thread, so building the list views here is allowed.
			// With no articles, no adapter is set and the list stays blank.
			plist = parser.getArticles();
			
			if(plist.size()>0){
				SetListView();
			}

			waitDialog.dismiss();
			// Clearing the field makes the check in onDestroy skip a second dismiss.
			waitDialog = null;
		}
	}
	
	private void SetListView() {
        InputStream inputStream = getResources().openRawResource(R.raw.shop_photo_no);
        String xmlString = readPlistFromAssets(inputStream);
	
        PlistParser plistParser = new PlistParser();
        plistParser.ShopPhotoNoParser(xmlString);
        
        String ichiraninID;
        Article part;
        // Maps each article ID to a photo number for the current language.
        HashMap<String, String> ichiranKeyID = plistParser.getHashMapShopPhotoNo(lang);
        	
        if(plist.size() > 0){
  	  	    arrTitle = new String[plist.size()];
  	  	    arrImgID = new int[plist.size()];
        	for (int i=0;i<plist.size();i++) {
	  	    	part = plist.get(i);
	  	    	// A photo number such as "12" gives the drawable name "sp12"; if the article ID
	  	    	// has no entry, get returns null, and getIdentifier returns 0 when no drawable has
	  	    	// that name.
	  	    	ichiraninID = "sp"+ichiranKeyID.get(part.getArticleID());
	  	    	
	  	    	int imageResId = getResources().getIdentifier(ichiraninID, "drawable", getPackageName());
				arrTitle[i] = part.getTitle();
				arrImgID[i] = imageResId;
        		
        	}
        		
	 	    ListView lv = (ListView) findViewById(R.id.listViewSearchResult);
	 	    // The adapter constructor reads arrTitle and arrImgID, so it has to be created after
	 	    // the loop fills them.
	 	    lv.setAdapter(new ListFlagAdapter(this));
  			
  		    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      			@Override
      			public void onItemClick(AdapterView<?> parent, View view, int pos,
      			    long id) {
      			    Intent intent = new Intent(SearchListActivity.this, SearchViewActivity.class);
      			    // The adapter rows are built in plist order, so the clicked position indexes
      			    // plist directly.
      			    Article item = plist.get(pos);
                    	
      			    intent.putExtra("SelectedID", item.getArticleID());
      			    intent.putExtra("SelectedTitle", item.getTitle());
      			    intent.putExtra("SelectedDistance", item.getDistance());
      			    	
      			    startActivity(intent);
      			}
      		});  			
        }
	}
	
	/**
	 * Same behaviour as in SearchActivity: lines are joined with no separator, and on an
	 * IOException the text read so far is returned.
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

	/**
	 * Builds all rows up front: the constructor decodes one bitmap per result and pairs it with
	 * its title. getView only binds the stored values to a row view.
	 */
	class ListFlagAdapter extends BaseAdapter {
		private Context context;
		private List<NationlFlag> list;

		public ListFlagAdapter(Context context) {
			this.context = context;
			list = new ArrayList<NationlFlag>();

			for(int i=0; i<arrTitle.length; i++){
				Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), arrImgID[i]);
			    list.add(new NationlFlag(bmp, arrTitle[i]));
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			NationlFlag nFlag = (NationlFlag) getItem(position);

			// A new row is inflated only when there is no recycled view; the ViewHolder stored as
			// the tag saves repeating the findViewById lookups on reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_search_result_cell, null);
				
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.flag_image);
				holder.tvName = (TextView) convertView.findViewById(R.id.flag_name);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.image.setImageBitmap(nFlag.getImage());
			holder.tvName.setText(nFlag.getName());

			return convertView;
		}
	}

	private static class ViewHolder {
		ImageView image;
		TextView tvName;
	}

	/**
	 * Holds one row's decoded image and its title text.
	 */
	class NationlFlag {
		
		private Bitmap image;
		private String name;

		public NationlFlag(Bitmap bitmap, String name) {
			this.image = bitmap;
			this.name = name;
		}
		
		public Bitmap getImage() {
			return image;
		}

		public String getName() {
			return name;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_menu, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Same navigation as in SearchActivity: each target except the map finishes this screen.
        case R.id.top:
            Intent intent1 = new Intent(SearchListActivity.this, TopMenuActivity.class);
            startActivity(intent1);
            finish();
            return true;
        case R.id.map:
        	Intent intent2 = new Intent(SearchListActivity.this, MapSearchActivity.class);
            startActivity(intent2);
            return true;
        case R.id.shop:
            Intent intent3 = new Intent(SearchListActivity.this, SearchActivity.class);
            startActivity(intent3);
            finish();
            return true;
        case R.id.bookmark:
            Intent intent4 = new Intent(SearchListActivity.this, FavoriteListActivity.class);
            startActivity(intent4);
            finish();
        	return true; 
        case R.id.areamap:
            Intent intent5 = new Intent(SearchListActivity.this, AreaGuideActivity.class);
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
