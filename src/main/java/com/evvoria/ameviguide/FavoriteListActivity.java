/*
 * Shows the user's saved favorite shops as a list of photo and name, and opens a shop's detail
 * screen when a row is tapped. Each time the screen resumes, onResume reads every entry of the
 * "favorite" preferences into three parallel arrays (article ID, title, drawable ID). It finds
 * each shop's photo number in a raw plist resource for the current language, then builds a new
 * ListFlagAdapter, whose constructor copies those arrays into its own row list. The click listener
 * set in onCreate reads the same arrays at tap time, so one row position indexes both the adapter
 * and the arrays.
 */
package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

//お気に入りの始点となるクラス
public class FavoriteListActivity extends Activity {

	SharedPreferences preferences;//お気に入りの保存方法
	FavoriteClass favorite;//お気に入り
	String lang;
	/**
	 * Parallel arrays indexed by list row. onResume refills all three together, and the adapter
	 * and the click listeners read them by position.
	 */
	String[] arrArticleID;//入稿ID
	String[] arrTitle;//施設名
	int[] arrImgID;//写真ID
	String paraTitle;//送信用の施設名
	String paraArea;//送信用のエリアID

	private xmlParser parser;
	ProgressDialog waitDialog;

	String MAP_URL;//地図URL

	/**
	 * お気に入りリストを表示に必要な初期化
	 * @param savedInstanceState 保存された状態。
	 *
	 * 色々な処理をするメソッド
	 * <ul>
	 * <li>アクションバーの設定</li>
	 * <li>言語の取得</li>
	 * <li>リストのクリック設定</li>
	 * </ul>
	 *
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature cannot be requested once
		// content has been added.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_favorite_list);
		// Show the Up button in the action bar.
		ActionBar actionbar = getActionBar();

		actionbar.setDisplayHomeAsUpEnabled(true);

		actionbar
				.setTitle(getString(R.string.favorite_title));

		//言語の取得
		Multilingualize multi = new Multilingualize();
		// Kept for onResume, which picks the photo-number map for this language.
		lang = multi.getCurrentLanguage();

		ListView lv = (ListView)findViewById(R.id.listViewFavoriteList);
		// Looks up the row's ID and title only when tapped, so it sees the arrays as onResume last
		// filled them, not as they are here.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				Intent intent = new Intent(FavoriteListActivity.this, SearchViewActivity.class);
				// SearchViewActivity receives the article ID and title under these extra keys.
				intent.putExtra("SelectedID", arrArticleID[pos]);
				intent.putExtra("SelectedTitle", arrTitle[pos]);
				startActivity(intent);
			}

		});

	}

	/**
	 * リストビューの設定.
	 * @param plist 記事のリスト。
	 *
	 * 色々な処理をするメソッド
	 * <ul>
	 * <li>画像ID取得</li>
	 * <li>リストビューセット</li>
	 * <li>リストクリック処理</li>
	 * </ul>
	 *
	 */
	private void SetListView(ArrayList<Article> plist){

		//写真番号を取得
		InputStream inputStream = getResources().openRawResource(R.raw.shop_photo_no);
		// Same photo-number lookup as in onResume: the raw plist is read as text, parsed, and
		// reduced to a map from article ID to photo number for the current language.
		String xml = readPlistFromAssets(inputStream);
		PlistParser pp = new PlistParser();
		pp.ShopPhotoNoParser(xml);
		HashMap<String,String> hs = pp.getHashMapShopPhotoNo(lang);

		// An empty list leaves the arrays, the adapter and the list view as they were.
		if (plist.size() > 0){
			arrArticleID = new String[plist.size()];
			arrTitle = new String[plist.size()];
			arrImgID = new int[plist.size()];

			for (int i = 0 ; i < plist.size() ; i++){

				Article item = plist.get(i);
				String articleID = item.getArticleID();
				// For example, article "123" mapped to photo "45" gives the drawable name "sp45".
				// An ID with no entry gives "spnull", because concatenating null yields that text.
				String imgID = "sp" + hs.get(articleID);
				// getIdentifier returns 0 when no drawable has that name.
				int drawID = getResources().getIdentifier(imgID, "drawable", getPackageName());
				String articleTitle = item.getTitle().toString();

				arrArticleID[i] = articleID;
				arrTitle[i] = articleTitle;
				arrImgID[i] = drawID;

			}

			// Fills listViewAreaGuide rather than the favorites list, and gives it its own click
			// listener over the same arrays.
			ListView lv = (ListView)findViewById(R.id.listViewAreaGuide);
			lv.setAdapter(new ListFlagAdapter(this));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos,
						long id) {

					Intent intent = new Intent(FavoriteListActivity.this, SearchViewActivity.class);
					intent.putExtra("SelectedID", arrArticleID[pos]);
					intent.putExtra("SelectedTitle", arrTitle[pos]);
					startActivity(intent);
				}

			});

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.action_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Joins the resource's lines with no separators, because readLine drops line endings. If
	 * reading fails, it returns the text read up to that point. The stream is closed through the
	 * reader in the finally block.
	 */
	private String readPlistFromAssets(InputStream inputStream) {
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String temp;
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// Home closes this screen. Map opens on top and keeps this screen on the back stack. The
		// other items replace this screen, and bookmark starts a fresh copy of it.
		switch (item.getItemId()) {
		//先頭アイコン
		case android.R.id.home:
			finish();

			return true;

		//地図
		case R.id.map:
			intent = new Intent(this, MapSearchActivity.class);
			startActivity(intent);
			return true;

		//トップ
		case R.id.top:
			intent = new Intent(this, TopMenuActivity.class);
			startActivity(intent);
			finish();
			return true;

		//ショップ
		case R.id.shop:
			intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			finish();
			return true;

		//お気に入り
		case R.id.bookmark:
			intent = new Intent(this, FavoriteListActivity.class);
			startActivity(intent);
			finish();
			return true;

		//エリアマップ
		case R.id.areamap:
			intent = new Intent(this, AreaGuideActivity.class);
			startActivity(intent);
			finish();
			return true;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 保存されているお気に入りの取得
	 *
	 * 色々な処理をするメソッド
	 * <ul>
	 * <li>お気に入り取得</li>
	 * <li>画像ID取得</li>
	 * <li>リストビューセット</li>
	 * </ul>
	 *
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 保存していたお気に入りを取得
		preferences = getSharedPreferences("favorite", Context.MODE_PRIVATE);
		favorite = new FavoriteClass(preferences);

		Map<String, ?> gmap = preferences.getAll();

		// The arrays are sized to the entry count, so zero favorites gives empty arrays and an
		// empty list.
		int fvSize = gmap.size();

		arrArticleID = new String[fvSize];
		arrTitle = new String[fvSize];
		arrImgID = new int[fvSize];

		int idx = 0;
		Set entries = gmap.entrySet();
		Iterator iterator = entries.iterator();
		// Rows follow the map's iteration order, which the Map interface does not fix, so the list
		// order may differ from the order in which favorites were saved.
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String wrkKey = entry.getKey().toString();
			String wrkTitle = entry.getValue().toString();

			arrArticleID[idx] = wrkKey;
			arrTitle[idx] = wrkTitle;
			idx++;
		}


		//写真番号を取得
		InputStream inputStream = getResources().openRawResource(R.raw.shop_photo_no);
		String xml = readPlistFromAssets(inputStream);
		PlistParser pp = new PlistParser();
		pp.ShopPhotoNoParser(xml);
		HashMap<String,String> hs = pp.getHashMapShopPhotoNo(lang);

		//画像取得
		for (int i = 0 ; i < fvSize ; i++){
			String imgID = "sp" + hs.get(arrArticleID[i]);
			int drawID = getResources().getIdentifier(imgID, "drawable", getPackageName());
			arrImgID[i] = drawID;

		}

		//リスト表示
		ListView lv = (ListView)findViewById(R.id.listViewFavoriteList);
		// The adapter must be built after all three arrays are filled, because its constructor
		// reads them once and keeps its own rows.
		lv.setAdapter(new ListFlagAdapter(this));

	}

	/**
	 * リスト用アダプター.
	 *
	 */
	class ListFlagAdapter extends BaseAdapter {
		private Context context;
		private List<NationlFlag> list;

		/**
		 * Decodes every photo up front, one bitmap per favorite, so getView only assigns prepared
		 * images.
		 */
		public ListFlagAdapter(Context context) {
			this.context = context;

			list = new ArrayList<NationlFlag>();
			Bitmap bmp;

			//リスト作成
			for (int i = 0 ; i < arrTitle.length ; i++){
				bmp = BitmapFactory.decodeResource(context.getResources(), arrImgID[i]);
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
			// The row position also serves as the item ID.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			NationlFlag nFlag = (NationlFlag) getItem(position);
			ViewHolder holder;

			// A recycled row carries its ViewHolder as its tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.activity_favorite_list_cell, null);
				holder = new ViewHolder();
				holder.image = (ImageView) view.findViewById(R.id.flag_image);
				holder.tvName = (TextView) view.findViewById(R.id.flag_name);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// セルの画像表示処理
			holder.image.setImageBitmap(nFlag.getImage());
			holder.tvName.setText(nFlag.getName());

			return view;
		}

	}

	/**
	 * Caches a row's image and name views so they are looked up once per inflated row.
	 */
	private static class ViewHolder {
		ImageView image;
		TextView tvName;
	}

	//データ用のクラス
	class NationlFlag {
		/**
		 * One row's photo and shop name, built from the activity's arrays at the same index.
		 */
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
