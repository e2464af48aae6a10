/*
 * Lists events read from an XML file whose name comes from Multilingualize.getEventFileName.
 * onCreate fills that name into MAP_URL and starts AsyncAppTask behind a spinner. When the load
 * finishes, setUpObject turns each article into a two-line row with the title above the date.
 * Tapping a row opens EventViewActivity with that article's ID.
 */
package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventListActivity extends Activity {
	
	/**
	 * Holds a single %s, which onCreate replaces once with the language-specific file name.
	 */
	private String MAP_URL = "http://www.guide-site.example/amevi/%s.xml";
	
    private xmlParser parser;
    /**
     * Kept after setUpObject so the click handler can map a row position back to its article. Rows
     * are built in this list's order.
     */
    private ArrayList<Article> _articels;
    ProgressDialog waitDialog;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_event_list);
		
		ActionBar actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setTitle(getString(R.string.event_title));
		
		Multilingualize multi = new Multilingualize();
		String _filename = multi.getEventFileName();
		
		// For example, a file name of "event_en" turns the template into the URL of event_en.xml.
		MAP_URL = String.format(MAP_URL,_filename);

		_xmlParser();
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
	 * Runs on the UI thread from onPostExecute, after _loadMap has filled the parser. The "main"
	 * and "sub" keys are what the SimpleAdapter binds to cell_text and cell_date.
	 */
	public void setUpObject() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		_articels = parser.getArticles();
		for ( int i = 0; i < _articels.size(); i++ ) {
			Article article = _articels.get(i);
			
			String title = article.getTitle();
			String date = article.getDate();
			
			Map<String, String> map = new HashMap<String, String>();
			map.put("main", title);//上段に大きい文字
			map.put("sub", date);//下段に小さい文字
			list.add(map);
		}

		/* アダプタを作成してリストビューにアタッチ */
		SimpleAdapter adapter = new SimpleAdapter(
			this,
			list,
			R.layout.activity_event_list_cell,
			new String[] { "main", "sub" },
			new int[] { R.id.cell_text, R.id.cell_date }
		);

		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setAdapter(adapter);

		/* リスト項目がクリックされた時の処理 */
		listView.setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The extra key is spelled "articelID", and EventViewActivity reads exactly
					// this key.
					Article article = _articels.get(position);
					String articleID = article.getArticleID();

					/* 画面遷移 Intent(コンテキスト、遷移先アクティビティの指定) */
					Intent intent = new Intent(
						getApplicationContext(),
						EventViewActivity.class
					);

					/* 値 */

					intent.putExtra("articelID",articleID);
					/* 画面遷移開始 */
					startActivity(intent);
				}
			}
		);

		/* リスト項目が選択された時の処理 */
		listView.setOnItemSelectedListener(
			new AdapterView.OnItemSelectedListener() {
				// Fires when a row gets selection focus, for example from a keyboard, not on a
				// tap.
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					ListView listView = (ListView)parent;
					// Each row is the map built in setUpObject, so the toast names its title.
					String item = ((Map<String, String>)listView.getItemAtPosition(position)).get("main");
					Toast toast = Toast.makeText(getApplicationContext(), item + " clicked",Toast.LENGTH_LONG);
					toast.show();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			}
		);
	}
	
	/**
	 * The spinner stays up until onPostExecute dismisses it.
	 */
	private void _xmlParser(){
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
	 * The parser is created on the UI thread before the background load. setUpObject runs on the
	 * UI thread after it, then the dialog is dismissed and nulled.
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
			setUpObject();
			waitDialog.dismiss();
			waitDialog = null;
		}
	}
}
