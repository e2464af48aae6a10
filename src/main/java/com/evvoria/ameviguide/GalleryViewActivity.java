/*
 * Reads the whole shop photo number file, parses it, looks up this shop's number in the current
 * language's map and shows the matching drawable, with an up arrow that closes the screen.
 */
package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Shows the photo of the shop whose ID arrives in the "articelID" extra: the drawable sp plus the
 * photo number that res/raw/shop_photo_no gives that ID in the current language.
 */
public class GalleryViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_gallery_view);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		String id = getIntent().getStringExtra("articelID");

		InputStream inputStream = getResources().openRawResource(R.raw.shop_photo_no);
		// The \A delimiter matches only at the start of the input, so next() returns the whole
		// file as one token.
		String xml = new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next();
		PlistParser pp = new PlistParser();
		pp.ShopPhotoNoParser(xml);
		// ShopPhotoNoParser must run first to fill the maps; shop ID 102, for example, yields the
		// number that makes the drawable name sp2.
		String photoNo = pp.getHashMapShopPhotoNo(new Multilingualize().getSearchKey()).get(id);

		ImageView image = (ImageView) findViewById(R.id.gallery_image);
		image.setImageResource(getResources().getIdentifier("sp" + photoNo, "drawable", getPackageName()));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
