/*
 * Lists two information entries and opens the chosen one on top of this list, so back returns
 * here. The action bar shows a title, an up arrow and the shared action_menu, through which the
 * other main screens can be reached.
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
 * インフォメーション一覧
 *
 * <ul>
 * <li>エリアガイドとパスポートの項目のリストの作成</li>
 * <li>選択された項目の画面への遷移</li>
 * </ul>
 *
 */
public class InfomationListActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, since feature requests are refused once content is set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_infomation_list);

		// Up is enabled here so that the home item reaches onOptionsItemSelected.
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(getResources().getString(R.string.infomation_title));

		// Row 0 opens the area guide and row 1 the passport page, in the order added here.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		// Row text comes from string resources, so it follows the device language.
		adapter.add(getResources().getString(R.string.areaguide_title));
		adapter.add(getResources().getString(R.string.passport_title));
		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setAdapter(adapter);
		// Only two rows are ever added, so pos is always 0 or 1 and the intent always has a target
		// class before it starts.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent intent = new Intent();
				switch (pos) {
				case 0: intent.setClass(InfomationListActivity.this, AreaGuideActivity.class);
				break;
				case 1: intent.setClass(InfomationListActivity.this, PassPortActivity.class);
				break;
				}
				// Starting a page does not finish this list, so back from either page comes back
				// to it.
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_menu, menu);
		// The superclass result, true in Activity, keeps the inflated items visible.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// Home only finishes. Map opens on top of this list. The other targets finish it, so it is
		// replaced rather than stacked.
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
		// Any item not named here goes to Activity's own handling.
		return super.onOptionsItemSelected(item);
	}
}
