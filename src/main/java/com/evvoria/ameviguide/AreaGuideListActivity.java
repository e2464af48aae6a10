/*
 * Shows the articles of one area, named by the "paraArea" and "paraTitle" extras, as a list of
 * pictures and titles. onCreate builds the query URL and starts AsyncAppTask behind a spinner. The
 * task builds the xmlParser on the UI thread, loads it in the background, then hands the articles
 * to SetListView. SetListView maps each article ID to a drawable through a raw plist resource,
 * fills three parallel arrays and binds ListFlagAdapter. Tapping a row opens SearchViewActivity
 * for that article, and the action bar menu moves to other screens.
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaGuideListActivity extends Activity {

	
	/**
	 * Set by _xmlParser and set back to null by the task once dismissed, so onDestroy only
	 * dismisses a dialog that is still loading.
	 */
	ProgressDialog waitDialog;
	String paraArea;
	String paraTitle;
	/**
	 * arrImgID, arrArticleID and arrTitle are parallel: SetListView fills index i from article i,
	 * and the adapter and click listener read them by row position.
	 */
	int[] arrImgID;
	String[] arrArticleID;
	String[] arrTitle;
	int[] arrShopID;
	private xmlParser parser;
	/**
	 * Built by makeURL before the task's onPreExecute reads it.
	 */
	String MAP_URL;
	String lang;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		setContentView(R.layout.activity_areaguide_list);
		
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		
		Intent intent = this.getIntent();
		paraArea = intent.getStringExtra("paraArea");
		paraTitle = intent.getStringExtra("paraTitle");
		
		// The caller must supply "paraTitle", since trim() is called on it directly.
		actionbar.setTitle(paraTitle.trim());
		
		//多国化対応
		Multilingualize multi = new Multilingualize();
		lang  = multi.getCurrentLanguage();
		
		// Must come before _xmlParser, because the task's onPreExecute builds the parser from
		// MAP_URL.
		makeURL(paraArea,lang);
		_xmlParser();
	}
	
	/**
	 * Appends fixed query parameters, then fills the two %s placeholders in order: lang first,
	 * then the trimmed area URL-encoded as UTF-8. For example, area " Naha City " becomes
	 * "Naha+City". Java always supports UTF-8, so the catch is not reached in practice.
	 */
	private void makeURL(String area,String lang){
		MAP_URL = "http://www.guide-site.example/amevi/get_area_xml.php?";
		MAP_URL += "lat=26.315139&";
		MAP_URL += "lon=127.756361&";
		MAP_URL += "nearby=1000000&";
		MAP_URL += "count=500&";
		MAP_URL += "lang=%s&";
		MAP_URL += "area=%s";
		try {
			MAP_URL = String.format(MAP_URL,lang,URLEncoder.encode(area.trim(),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	private void _xmlParser(){
		// The spinner is shown before the task starts, and only onPostExecute dismisses it.
		waitDialog = new ProgressDialog(this);
		waitDialog.setMessage(getString(R.string.loading));
		waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		waitDialog.show();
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
	
	/**
	 * Called only from onPostExecute with a non-empty list. Row order follows plist order, which
	 * is the order the arrays and the click handler rely on.
	 */
	private void SetListView(ArrayList<Article> plist){

		// Reads the raw plist as text, parses it and takes the map for the current language,
		// looked up here by article ID.
		InputStream is = this.getResources().openRawResource(R.raw.shop_photo_no);
		String asset = readPlistFromAssets(is);
		PlistParser pp = new PlistParser();
		pp.ShopPhotoNoParser(asset);
		HashMap<String,String> hs = pp.getHashMapShopPhotoNo(lang);
		
		
		// With an empty list no adapter or listener is set, so the ListView stays empty.
		if(plist.size() > 0) {
			//配列を設定
			arrArticleID = new String[plist.size()];
			arrTitle = new String[plist.size()];
			arrImgID = new int[plist.size()];
			
			for(int i=0;i<plist.size();i++){
				Article item = plist.get(i);
				String articleID = item.getArticleID();
				// The drawable name is "sp" plus the mapped value, so a value of "12" looks for
				// drawable sp12. An unmapped ID gives "spnull", and getIdentifier returns 0 when
				// no drawable has that name.
				String imgID = "sp" + hs.get(articleID);
				int drawID = this.getResources().getIdentifier(imgID,"drawable",this.getPackageName());
				String articleTitle = item.getTitle().toString();
				arrArticleID[i] = articleID;
				arrTitle[i] = articleTitle;
				arrImgID[i] = drawID;
			}
			ListView lv = (ListView)findViewById(R.id.listViewAreaGuide);
			lv.setAdapter(new ListFlagAdapter(this));
			lv.setOnItemClickListener(new ListView.OnItemClickListener() {
				 @Override
		            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				 		Intent intent = new Intent(AreaGuideListActivity.this,SearchViewActivity.class);
				 		// pos indexes the same arrays the adapter was built from, so it picks the
				 		// tapped article.
				 		intent.putExtra("SelectedID", arrArticleID[pos]);
				 		intent.putExtra("SelectedTitle",arrTitle[pos]);
            			startActivity(intent);
		            }
			});
		}
	}
	//readPlistFromAssets
	private String readPlistFromAssets(InputStream inputStream) {
		StringBuffer sb = new StringBuffer();
		BufferedReader reader= null;

		try {
			reader = new BufferedReader(
							new InputStreamReader(inputStream, "UTF-8"));
			String line;

			while((line = reader.readLine()) != null) {
				sb.append(line);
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
	
	//メニューアイテム生成
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_menu, menu);
		return true;
	}

	//メニューアイテムがクリックされた時の動作
	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {

		boolean ret = true;
		// "home" just finishes. "map" opens the map search and keeps this screen on the back
		// stack. Each other item starts its screen and finishes this one.
		switch( item.getItemId() ) {

		case android.R.id.home:
			finish();
			break;

		case R.id.map:
			Intent intent = new Intent(this,MapSearchActivity.class);
			startActivity(intent);
			break;

		case R.id.top:
			intent = new Intent(this,TopMenuActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.shop:
			intent = new Intent(this,SearchActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.bookmark:
			intent = new Intent(this,FavoriteListActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.areamap:
			intent = new Intent(this,AreaGuideActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			ret = super.onOptionsItemSelected( item );
			break;
		}

		return ret;
	}

	
	/**
	 * Decodes every bitmap in the constructor from arrImgID and pairs it with arrTitle, so it must
	 * be built after SetListView fills those arrays.
	 */
	class ListFlagAdapter extends BaseAdapter {
	    private Context context;
	    private List<NationlFlag> list;
	 
	    public ListFlagAdapter(Context context) {
	        this.context = context;
	        this.list = new ArrayList<NationlFlag>();
	 
	        for(int i =0; i < arrTitle.length ; i++) {
	            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), arrImgID[i]);
	            list.add(new NationlFlag(bmp,arrTitle[i]));
	        }
	    }
	     
	    @Override
	    public int getCount() {
	        return this.list.size();
	    }
	 
	    @Override
	    public Object getItem(int position) {
	        return this.list.get(position);
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        // Row position doubles as the item ID.
	        return position;
	    }
	 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	 
	        NationlFlag nFlag = (NationlFlag)this.getItem(position);
	        ViewHolder holder;
	         
	        // A new row is inflated only when there is no view to recycle. Its child views are
	        // cached in a ViewHolder tag, so recycled rows skip findViewById.
	        if(convertView == null) {
	            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_areaguide_list_cell, null);
	            holder = new ViewHolder();
	            holder.image = (ImageView)convertView.findViewById(R.id.flag_image);
	            holder.tvName = (TextView)convertView.findViewById(R.id.flag_name);
	            convertView.setTag(holder);
	           
	        } else {
	            holder = (ViewHolder)convertView.getTag();
	        }
	        
	        holder.image.setImageBitmap(nFlag.getImage());
	        holder.tvName.setText(nFlag.getName());
	          
	        return convertView;
	    }
	}
	      
	/**
	 * Pairs a decoded picture with the text shown in one row.
	 */
	class NationlFlag {
	     
	    private Bitmap image;
	    private String name;
	     
	    public NationlFlag(Bitmap image, String name) {
	        this.image = image;
	        this.name = name;
	    }
	     
	    public Bitmap getImage() {
	        return this.image;
	    }
	     
	    public String getName() {
	        return this.name;
	    }
	}
	     
	private static class ViewHolder {
	    ImageView image;
	    TextView tvName;
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs off it, so the
	 * network load in _loadMap does not block the screen. The String result is always null and is
	 * not used.
	 */
	class AsyncAppTask extends AsyncTask<Void, Void, String>{
		@Override
		protected void onPreExecute() {
			 parser = new xmlParser(MAP_URL);
		}
		@Override
		protected String doInBackground(Void... params) {
			parser._loadMap();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			ArrayList<Article> list = parser.getArticles();
			if( list.size() > 0 ) {
				SetListView(list);
			}
			// Dismissed and nulled whether or not articles arrived, so onDestroy has nothing left
			// to close.
			waitDialog.dismiss();
			waitDialog = null;
		}
	}
}
