/*
 * Shows one event as a web page. The article ID comes from the "articelID" extra and the language
 * from Multilingualize, and both are filled into the page URL. JavaScript is enabled, and
 * MyWebViewClient shows a loading dialog from the moment each page starts until it finishes. The
 * up button finishes the screen.
 */
package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class EventViewActivity extends Activity {
	private String URL = "http://www.guide-site.example/?post_type=shop&p=%s&lang=%s&app=true";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_view);
		
		ActionBar actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setTitle(getString(R.string.event_detail_title));

		
		String id = this.getIntent().getStringExtra("articelID");

		Multilingualize multi = new Multilingualize();
		String lang  = multi.getCurrentLanguage();

    	// The placeholders are filled in order, the ID first and then the language code.
    	String Url = String.format(URL,id,lang);

		WebView myWebView = (WebView)findViewById(R.id.event_webView);
		myWebView.setWebViewClient(new WebViewClient());
		myWebView.getSettings().setJavaScriptEnabled(true);
		// Replaces the client set just above, so MyWebViewClient handles the page events.
		myWebView.setWebViewClient(new MyWebViewClient(this));
		myWebView.loadUrl(Url);
	}

	

	//メニューアイテム生成
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		   // Returns true without inflating a menu resource, so no items are added here.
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
	
	
	

	/***
	 * WebView
	 ***/
	public class MyWebViewClient extends WebViewClient {
		/**
		 * Created once per client and reused for every page load: each page start shows it and
		 * each page finish dismisses it.
		 */
		private ProgressDialog dlg;

		public MyWebViewClient(Context c) {
			this.dlg = new ProgressDialog(c);
			this.dlg.setIndeterminate(true);
			this.dlg.setMessage(c.getString(R.string.loading));
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			this.dlg.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			this.dlg.dismiss();
		}
	}

}
