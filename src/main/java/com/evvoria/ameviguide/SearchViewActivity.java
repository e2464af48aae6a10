/*
 * Shows one shop's web page in a WebView and offers action-bar actions for that shop. onCreate
 * reads the shop ID, title and distance from the launching intent and reads the current language.
 * It builds shopURL from the language and ID through makeURL and loads it, and the same shopURL is
 * later shared to Twitter or Facebook. The favorite item toggles the ID in a FavoriteClass backed
 * by the private "favorite" preferences, and onPrepareOptionsMenu paints its icon from that state.
 * Other items open the top menu, the shop's map or its gallery, passing the same ID on.
 */
package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class SearchViewActivity extends Activity {
	/**
	 * Keys the favorite store, the page URL and the extras sent to the map and gallery screens; it
	 * is null if the launching intent carried no "SelectedID".
	 */
	String selectedID;
	String selectedTitle;
	String selectedDistance;
	String shopURL;
	SharedPreferences preferences;
	FavoriteClass favorite;
	String lang = new String();
	private final int WC = WebView.LayoutParams.WRAP_CONTENT;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView below, because Android rejects window features requested
		// after the content is set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		
		Intent intent = getIntent();
		selectedID = intent.getStringExtra("SelectedID");
		selectedTitle = intent.getStringExtra("SelectedTitle");
		selectedDistance = intent.getStringExtra("SelectedDistance");
		
		setContentView(R.layout.activity_shop_view);

		WebView myWebView = (WebView) findViewById(R.id.webView);
	    myWebView.setWebViewClient(new WebViewClient());

	    //タイトル設定
	    final ActionBar actionbar = getActionBar();
	    actionbar.setDisplayHomeAsUpEnabled(true);
	    actionbar.setTitle(selectedTitle);
	    
		//Bookmark
		preferences = getSharedPreferences("favorite",Activity.MODE_PRIVATE);
		favorite = new FavoriteClass(preferences);
		
		Multilingualize multi = new Multilingualize();
		// lang has to be set before makeURL runs below, since makeURL formats it into shopURL.
		lang = multi.getCurrentLanguage();
		
		WebSettings webSettings = myWebView.getSettings();  
		webSettings.setJavaScriptEnabled(true);  
		
		makeURL(selectedID);
		// Replaces the plain client set just after the view lookup, so tel: links go to the dialer
		// instead of loading.
		myWebView.setWebViewClient(new InternalWebViewClient());
		myWebView.loadUrl(shopURL); //Shop Link
	  	
	}
	/**
	 * Favroite アイテムの表示
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem favoriteItem = menu.findItem(R.id.favorite);
		// Only the favorite case changes the icon; otherwise the icon stays as the menu resource
		// inflated it.
		if (favorite.isSet(selectedID)) {
			favoriteItem.setIcon(R.drawable.bookmark_blue);
		}
		return true;
	}
	/**
     * アクションバーの設定
     */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_web_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
    /**
     * 現在の言語とショップIDからショップページのURLを作成
     * @param sID Shop ID
     */
    private void makeURL(String sID){
    	// With language L and ID "12 3" the query ends lang=L&p=12%203: Uri.encode escapes the ID,
    	// but lang is inserted as it is.
    	shopURL = "http://www.guide-site.example/?post_type=shop&lang=%s&p=%s";
    	shopURL = String.format(shopURL,lang, Uri.encode(sID));
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Finishing returns to whichever screen started this one.
			finish();
			return true;
		case R.id.top:
				Intent intent2 = new Intent(this, TopMenuActivity.class);
				startActivity(intent2);
				// Finishing after the start keeps this page off the back stack below the top menu.
				finish();
				return true;
		case R.id.twitter: 
			 String url="com.twitter.android";
			  if(appInstalledOrNot(this,url)){
				  String shareId = "twitter://post?message=" + Uri.encode(shopURL);
		            Intent twittwerintent = new Intent(Intent.ACTION_VIEW);
		            twittwerintent.setData(Uri.parse(shareId));
		            startActivity(twittwerintent);
			  }else{
				  Toast.makeText(this, "You Need install Twitter", Toast.LENGTH_SHORT).show();
			  }
			 return true;	
		case R.id.facebook:
			 String packege="com.facebook.katana";
			  if(appInstalledOrNot(this,packege)){
				  String shareId = "facebook://post?message=" + Uri.encode(shopURL);
		            Intent facebookintent = new Intent(Intent.ACTION_VIEW);
		            facebookintent.setData(Uri.parse(shareId));
		            startActivity(facebookintent);
			  }else{
				  Toast.makeText(this, "You Need install FaceBook", Toast.LENGTH_SHORT).show();
			  }
			 return true;	
		case R.id.shopmap:
			Intent intent3 = new Intent(this, ShopMapActivity.class);
			intent3.putExtra("SelectedID", selectedID);
			intent3.putExtra("SelectedTitle", selectedTitle);
			startActivity(intent3);
			return true;
		case R.id.photo:  
			Intent intentGallay = new Intent(this,  GalleryViewActivity.class);
			intentGallay.putExtra("articelID", selectedID);
			startActivity(intentGallay);
			return true;
		case R.id.favorite:
			if (favorite.isSet(selectedID)) {
				favorite.del(selectedID);
				// The icon is set on the item passed in, so it changes at once without waiting for
				// onPrepareOptionsMenu.
				item.setIcon(R.drawable.bookmark_white);
				Toast.makeText(this, getString(R.string.favorite_del), Toast.LENGTH_SHORT).show();
			} else {
				// Stores the title with the ID.
				favorite.set(selectedID, selectedTitle);
				item.setIcon(R.drawable.bookmark_blue);
				Toast.makeText(this, getString(R.string.favorite_add), Toast.LENGTH_SHORT).show();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * アプリがインストールされているかチェック
	 * @param context
	 * @param uri パッケージ名
	 * @return インストール済みならtrue
	 */
    boolean appInstalledOrNot(Context context,String uri) {    
        PackageManager packageManager = context.getPackageManager();    
        boolean app_installed = false;    
        try {    
        	// getPackageInfo throws NameNotFoundException for an absent package, so reaching the
        	// next line means it is installed; the returned info is discarded.
        	packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);    
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {    
            app_installed = false;    
        }
        return app_installed ;    
    }

	/**
	 * Shows an indeterminate loading dialog while http or https pages load; a page start with any
	 * other scheme is handed to the dialer with ACTION_DIAL instead.
	 */
	public class MyWebViewClient extends WebViewClient {

	    private ProgressDialog dlg;

	    public MyWebViewClient(Context c) {
	        super();
	        dlg = new ProgressDialog(c);
	        dlg.setIndeterminate(true);
	        Resources res = c.getResources();
	        String message = res.getString(R.string.loading);
	        dlg.setMessage(message);
	    }

	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        if (url.startsWith("http:") || url.startsWith("https:")) {
	            super.onPageStarted(view, url, favicon);
	            dlg.show();
	        } else {
				Intent intent;
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
	        }

	    }

	    @Override
	    public void onPageFinished(WebView view, String url) {
	        // Only http(s) finishes dismiss the dialog, which matches the starts that showed it.
	        if (url.startsWith("http:") || url.startsWith("https:")) {
	            super.onPageFinished(view, url);
	            dlg.dismiss();
	        }

	    }
	}
	
	private class InternalWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A tel: link goes to the dialer; the WebView follows every other link itself. indexOf
			// matches "tel:" anywhere in the URL, not only as its scheme.
			if (url.indexOf("tel:") > -1) {
                startActivity(new Intent(Intent.ACTION_DIAL, 
                                         Uri.parse(url)));
                return true;
			}
            return false;
		}
	}
}
