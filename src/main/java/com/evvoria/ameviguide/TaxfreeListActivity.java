/*
 * Downloads an XML article list and shows it as rows of an image and a title, each row opening
 * that shop's page. onCreate puts the file name from Multilingualize into MAP_URL, then _xmlParser
 * shows a spinner and starts AsyncAppTask. The task builds the parser on the UI thread, loads it
 * in the background, and back on the UI thread passes its articles to SetListView before closing
 * the spinner. SetListView copies each article into three parallel arrays, which ListFlagAdapter
 * and the click listener read by the same position.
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
import java.util.List;

public class TaxfreeListActivity extends Activity {
	
	/**
	 * The three arrays share indexes: entry i of each comes from article i, so a row position maps
	 * straight back to its ID, title and image.
	 */
	String[] arrArticleID;
	String[] arrTitle;
	int[] arrImgID;
	String lang ;
	
	//Download file Name
	private String MAP_URL = "http://www.guide-site.example/data/%s.xml";
	//progressDialog
	ProgressDialog waitDialog;
	private xmlParser parser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_taxfree_list);
		
		//ActionBar
		final ActionBar actionbar = getActionBar();
	    actionbar.setDisplayHomeAsUpEnabled(true);
				
		actionbar.setTitle("Tax Free Shop");
		
		Multilingualize multi  = new Multilingualize();
		String _filename = multi.getTaxfreeFileName();
		
		// The file name replaces %s, so a name N gives a URL ending in /data/N.xml; this must
		// happen before _xmlParser, whose task passes MAP_URL to the parser.
		MAP_URL = String.format(MAP_URL, _filename);
		_xmlParser();
		
		
	}
	
	private void _xmlParser(){
		//dialogの生成
		waitDialog = new ProgressDialog(this);
		waitDialog.setMessage(getString(R.string.loading));
		waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		//プログレスダイアログを表示
		waitDialog.show();
		
		new AsyncAppTask().execute();//非同期処理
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
	 * 記事一覧からListViewを作成
	 * @param plist 記事一覧
	 */
	private void SetListView(ArrayList<Article> plist){
		// An empty list leaves the arrays null and sets no adapter, so the ListView stays empty.
		if(plist.size()>0){
			arrArticleID = new String[plist.size()];
			arrTitle = new String[plist.size()];
			arrImgID = new int[plist.size()];
			
			
			for(int i=0;i < plist.size();i++){
				Article item = plist.get(i);
				String articleID = item.getArticleID();
				// A photo number "12" names the drawable sp12; getIdentifier returns 0 when no
				// drawable has that name.
				String imgID = "sp"+item.getPhotono();
				int drawID = getResources().getIdentifier(imgID, "drawable", getPackageName() );
				String articleTitle = item.getTitle().toString();
				
				arrArticleID[i] = articleID; 
				arrTitle[i] = articleTitle;
				arrImgID[i] = drawID;
			}
			ListView lv =(ListView)findViewById(R.id.listViewTaxfree);
	        lv.setAdapter(new ListFlagAdapter(this));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,int pos, long id){
	            	// pos indexes the arrays directly because the adapter built its rows in array
	            	// order.
	            	Intent intent = new Intent(TaxfreeListActivity.this, SearchViewActivity.class);
	            	intent.putExtra("SelectedID", arrArticleID[pos]);
	    			intent.putExtra("SelectedTitle", arrTitle[pos]);
	            	startActivity(intent);
	            }
	        });
		}
		
	}
	/**
	 * Joins every line of the stream into one string with the line breaks dropped, so "a\nb"
	 * yields "ab"; read errors are printed, and whatever was read before the error is returned.
	 */
	private String readPlistFromAssets(InputStream inputStream) {
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try{
			br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			
			String temp;
			while((temp = br.readLine()) != null){
				sb.append(temp);
			}
		}catch(IOException e){
			e.printStackTrace();
		}finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_menu, menu);
	    return true;
	}
	//ActionBar Items
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
        	finish();
            return true;
        case R.id.top:
        	Intent toptab = new Intent(this, TopMenuActivity.class);
        	startActivity(toptab);
        	finish();
        	return true;
        case R.id.bookmark:
        	Intent favorite = new Intent(this, FavoriteListActivity.class);
        	startActivity(favorite);
        	finish();
        	return true;
        case R.id.shop:
        	Intent search = new Intent(this, SearchActivity.class);
        	startActivity(search);
        	finish();
        	return true;
        case R.id.areamap:
        	Intent areamap = new Intent(this, AreaGuideActivity.class);
        	startActivity(areamap);
        	finish();
        	return true;
        case R.id.map:
        	Intent mapsearch = new Intent(this, MapSearchActivity.class);
        	// Unlike the other screen changes, this one does not finish the activity, so Back
        	// returns to this list.
        	startActivity(mapsearch);
        	return true;
        default:
            return super.onOptionsItemSelected(item);
        }
	}
	
	//非同期処理によるUI表示と処理
	class AsyncAppTask extends AsyncTask<Void, Void, String> {
		
		@Override
		protected void onPreExecute()
		{
			// Built on the UI thread so the parser exists before doInBackground calls _loadMap on
			// a worker thread.
			parser = new xmlParser(MAP_URL);
		}

		//受け取ったURLでGetメソッドによる接続
		@Override
		protected String doInBackground(Void... arg0) {
			parser._loadMap();
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			 ArrayList<Article> arr = parser.getArticles();
			// With no articles no list is set up, but the spinner below is still closed.
			if(arr.size()>0){
				SetListView(arr);
			}
			//プロセスダイアログを閉じる
			waitDialog.dismiss();
			// Clearing the field tells onDestroy that the dialog is already closed.
			waitDialog = null;
		}
	}
	
	/**
	 * ListViewのカスタマイズ
	 */
	class ListFlagAdapter extends BaseAdapter {
		// 表示データ(画像とタイトルのペア)
	    private List<NationlFlag> list;
	    private Context context;
	    
	    /**
	     * Decodes every bitmap up front from arrImgID, so SetListView must fill the arrays before
	     * this adapter is built; the row count equals arrTitle.length.
	     */
	    public ListFlagAdapter(Context context) {
	        this.context = context;
	        list = new ArrayList<NationlFlag>();
	        for(int i=0;i<arrTitle.length;i++){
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
	        // The row ID is the position itself, the same index the click listener uses.
	        return position;
	    }
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
           ViewHolder holder;
           NationlFlag nFlag = (NationlFlag)getItem(position);
	        // A new row inflates the cell layout and stores its holder as the tag; a recycled row
	        // reads the holder back and skips the view lookups.
	        if(convertView == null) {
	            convertView = LayoutInflater.from(context).inflate(R.layout.activity_taxfree_list_cell, null);
		        holder = new ViewHolder();
		        holder.image = (ImageView)convertView.findViewById(R.id.flag_image);
		        holder.tvName = (TextView)convertView.findViewById(R.id.flag_name);
	            convertView.setTag(holder);
	        }else{
		      holder = (ViewHolder)convertView.getTag();
		    }
	        holder.image.setImageBitmap(nFlag.getImage());
	        holder.tvName.setText(nFlag.getName());
	        return convertView;
	    }
	}

	/**
	 * Caches one row's image and name views so that getView finds them only once per inflated row.
	 */
	private static class ViewHolder {
	    ImageView image;
	    TextView tvName;
	}

	//画像とタイトルのペアを扱うクラス
	class NationlFlag {
	    private Bitmap image;
	    private String name;
	 
	    public NationlFlag(Bitmap image, String name) {
	        this.image = image;
	        this.name = name;
	    }
	 
	    public Bitmap getImage() {
	        return image;
	    }
	 
	    public String getName() {
	        return name;
	    }
	}
}
