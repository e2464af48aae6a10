/*
 * Shows the top menu screen and sends the user on to the other screens. The layout is chosen from
 * the language code that Multilingualize reports, then each image button is wired to start its own
 * activity. The tax-free button is looked up and wired only when the language is not "ja", so the
 * Japanese layout need not contain it. The action bar menu offers shortcuts to several of the same
 * screens.
 */
package com.evvoria.ameviguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class TopMenuActivity extends Activity{
    ImageButton top_map;
    ImageButton top_shop;
    ImageButton top_event;
    ImageButton top_info;
    ImageButton top_handbook;
    ImageButton top_taxfree;
    /**
     * Language code set in onCreate and read again by addListenerOnButton, so it must be assigned
     * before that method runs.
     */
    private String lang=new String();

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when the
        // feature is requested.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        Multilingualize multi = new Multilingualize();
        lang = multi.getCurrentLanguage();
        // For example, "ja" loads activity_top_menu_ja, while "en" or any other code loads
        // activity_top_menu.
        if (lang.equals("ja")) {
            setContentView(R.layout.activity_top_menu_ja);
        } else {
            setContentView(R.layout.activity_top_menu);
        }
        // ボタンを取得します。
        addListenerOnButton();
	}
    public void addListenerOnButton() {
    	// ボタンを取得します。
        top_map = (ImageButton) findViewById(R.id.top_map);
        top_shop = (ImageButton) findViewById(R.id.top_shop);
        top_event = (ImageButton) findViewById(R.id.top_event);
        top_info = (ImageButton) findViewById(R.id.top_info);
        top_handbook = (ImageButton) findViewById(R.id.top_handbook);
        // Only non-Japanese layouts are looked up for this button, so top_taxfree stays null when
        // the language is "ja".
        if (!lang.equals("ja")) {
            top_taxfree = (ImageButton) findViewById(R.id.top_taxfree);
        }
        // Intent の生成と画面遷移の実施をボタンのクリック処理の定義の中で行います。
       top_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Explicit Intent による画面遷移
				Intent intent = new Intent(TopMenuActivity.this, MapSearchActivity.class);
				startActivity(intent);
			}
       });
       top_shop.setOnClickListener(new View.OnClickListener(){
    	    @Override
    	    public void onClick(View v){
  				// 画面遷移
  				Intent intent = new Intent(TopMenuActivity.this, SearchActivity.class);
  				startActivity(intent);
    	    }
       });
       top_event.setOnClickListener(new View.OnClickListener(){
  	        @Override
  	        public void onClick(View v){
   				// 画面遷移
   				Intent intent = new Intent(TopMenuActivity.this, EventListActivity.class);
   				startActivity(intent);
  	        }
       });
       top_info.setOnClickListener(new View.OnClickListener(){
   	        @Override
   	        public void onClick(View v){
    				// 画面遷移
    				Intent intent = new Intent(TopMenuActivity.this, InfomationListActivity.class);
    				startActivity(intent);
   	        }
        });
       // Same condition as the lookup above, so top_taxfree is only dereferenced when it was
       // assigned.
       if (!lang.equals("ja")) {
           top_taxfree.setOnClickListener(new View.OnClickListener(){
       	        @Override
       	        public void onClick(View v){
        				// 画面遷移
        				Intent intent = new Intent(TopMenuActivity.this, TaxfreeListActivity.class);
        				startActivity(intent);

       	        }
           });
       }
       top_handbook.setOnClickListener(new View.OnClickListener(){
      	        @Override
      	        public void onClick(View v){
       				// 画面遷移
       				Intent intent = new Intent(TopMenuActivity.this, HandBookListActivity.class);
       				startActivity(intent);

      	        }
          });
 	}
		@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//メニューインフレータを取得する
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_menu, menu);
		// The base Activity implementation returns true, so the inflated menu is shown.
		return super.onCreateOptionsMenu(menu);
	}
	//オプションメニューのアイテム選択時処理
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent;
		//リストからアイテムのIDを取得
		switch (item.getItemId()) {
		case R.id.map:
			intent = new Intent(this, MapSearchActivity.class);
			startActivity(intent);
			return true;
		// The top item points at this screen, so it only reports the event as handled without
		// starting anything.
		case R.id.top:
			return true;
		case R.id.shop:
			intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			return true;
		case R.id.bookmark:
			intent = new Intent(this, FavoriteListActivity.class);
			startActivity(intent);
			return true;
		case R.id.areamap:
			intent = new Intent(this, AreaGuideActivity.class);
			startActivity(intent);
			return true;
		default:
			// Ids not matched above go to the framework, which returns false for items it does not
			// handle.
			return super.onOptionsItemSelected(item);
		}
	}
}
