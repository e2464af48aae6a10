/*
 * Lists the nineteen guidebook topics and opens the screen for the topic tapped. onCreate fills an
 * ArrayAdapter with the topic titles from string resources in a fixed order. The click listener
 * maps each row position to the Handbook activity with the same number. The order of the titles
 * and the listener's switch must stay in step, because a row's only link to its screen is its
 * position. The options menu moves between the app's main screens.
 */
package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * ガイドブック一覧
 *
 * <ul>
 * <li>ガイドブック項目のリストの作成</li>
 * <li>選択された項目の画面への遷移</li>
 * </ul>
 *
 */
public class HandBookListActivity extends Activity {
	String lang;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Called before setContentView, because window features cannot be requested after content
		// is set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_hand_book_list);

		//言語の取得
		Multilingualize multi = new Multilingualize();
		lang = multi.getCurrentLanguage();

		ActionBar actionbar = getActionBar();

		// Shows the Up arrow. Its tap arrives in onOptionsItemSelected as android.R.id.home and
		// closes this screen.
		actionbar.setDisplayHomeAsUpEnabled(true);

		actionbar.setTitle(getResources().getString(R.string.handbook_title));
		//Arrayadapterを使って文字列から配列で持ってきた文字列をデータとするadapterをつくる
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		// Row order here sets the positions the click switch relies on. The first title is
		// position 0 and opens Handbook01; the nineteenth is position 18 and opens Handbook19.
		adapter.add(getResources().getString(R.string.title_activity_handbook01));
		adapter.add(getResources().getString(R.string.title_activity_handbook02));
		adapter.add(getResources().getString(R.string.title_activity_handbook03));
		adapter.add(getResources().getString(R.string.title_activity_handbook04));
		adapter.add(getResources().getString(R.string.title_activity_handbook05));
		adapter.add(getResources().getString(R.string.title_activity_handbook06));
		adapter.add(getResources().getString(R.string.title_activity_handbook07));
		adapter.add(getResources().getString(R.string.title_activity_handbook08));
		adapter.add(getResources().getString(R.string.title_activity_handbook09));
		adapter.add(getResources().getString(R.string.title_activity_handbook10));
		adapter.add(getResources().getString(R.string.title_activity_handbook11));
		adapter.add(getResources().getString(R.string.title_activity_handbook12));
		adapter.add(getResources().getString(R.string.title_activity_handbook13));
		adapter.add(getResources().getString(R.string.title_activity_handbook14));
		adapter.add(getResources().getString(R.string.title_activity_handbook15));
		adapter.add(getResources().getString(R.string.title_activity_handbook16));
		adapter.add(getResources().getString(R.string.title_activity_handbook17));
		adapter.add(getResources().getString(R.string.title_activity_handbook18));
		adapter.add(getResources().getString(R.string.title_activity_handbook19));
		//adapterで作ったデータ文字列をリストビューにとりつける
		ListView listView = (ListView)findViewById(R.id.HandlistView);
		//リストビューにセットするアダプタを指定
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			//listViewがタッチされた時
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// The switch below sets the target class. The intent carries no extras, so the
				// opened screen gets nothing from this list but its launch.
				Intent intent = new Intent();
				// Position n opens Handbook number n+1; for example, position 9 opens Handbook10.
				// Adding or moving a title above needs a matching change here.
				switch (pos) {
				case 0: intent.setClass(HandBookListActivity.this, Handbook01.class);
				break;
				case 1: intent.setClass(HandBookListActivity.this, Handbook02.class);
				break;
				case 2: intent.setClass(HandBookListActivity.this, Handbook03.class);
				break;
				case 3: intent.setClass(HandBookListActivity.this, Handbook04.class);
				break;
				case 4: intent.setClass(HandBookListActivity.this, Handbook05.class);
				break;
				case 5: intent.setClass(HandBookListActivity.this, Handbook06.class);
				break;
				case 6: intent.setClass(HandBookListActivity.this, Handbook07.class);
				break;
				case 7: intent.setClass(HandBookListActivity.this, Handbook08.class);
				break;
				case 8: intent.setClass(HandBookListActivity.this, Handbook09.class);
				break;
				case 9: intent.setClass(HandBookListActivity.this, Handbook10.class);
				break;
				case 10: intent.setClass(HandBookListActivity.this, Handbook11.class);
				break;
				case 11: intent.setClass(HandBookListActivity.this, Handbook12.class);
				break;
				case 12: intent.setClass(HandBookListActivity.this, Handbook13.class);
				break;
				case 13: intent.setClass(HandBookListActivity.this, Handbook14.class);
				break;
				case 14: intent.setClass(HandBookListActivity.this, Handbook15.class);
				break;
				case 15: intent.setClass(HandBookListActivity.this, Handbook16.class);
				break;
				case 16: intent.setClass(HandBookListActivity.this, Handbook17.class);
				break;
				case 17: intent.setClass(HandBookListActivity.this, Handbook18.class);
				break;
				case 18: intent.setClass(HandBookListActivity.this, Handbook19.class);
				break;
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.action_menu, menu);
		// The base implementation returns true, so the inflated action items are shown.
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home closes this screen. Map opens on top and leaves this screen on the back stack. Top,
	 * shop, bookmark and areamap start their screen and finish this one. Any other item goes to
	 * the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();

			return true;
		case R.id.map:
			intent = new Intent(this, MapSearchActivity.class);
			startActivity(intent);
			return true;
		case R.id.top:
			intent = new Intent(this, TopMenuActivity.class);
			startActivity(intent);
			finish();
			return true;
		case R.id.shop:
			intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			finish();
			return true;
		case R.id.bookmark:
			intent = new Intent(this, FavoriteListActivity.class);
			startActivity(intent);
			finish();
			return true;
		case R.id.areamap:
			intent = new Intent(this, AreaGuideActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
