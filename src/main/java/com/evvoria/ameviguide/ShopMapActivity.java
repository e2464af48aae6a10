package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Shows markers for the selected shop, loaded in the background from XML, and requests the device
 * location.
 */
public class ShopMapActivity extends FragmentActivity	
	implements GooglePlayServicesClient.OnConnectionFailedListener,
	LocationListener, 
	GooglePlayServicesClient.ConnectionCallbacks {
	    
	String selectedID;
    String selectedTitle;
    /**
     * These are the initial camera centre for setUpMap. Markers use coordinates from the parsed
     * data.
     */
    double lat = 26.315139;
    double lng = 127.756361;
    
	// Location REQUEST
	private static final LocationRequest REQUEST = LocationRequest.create()
			// Use high accuracy
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
			// Set the update interval to 5 seconds
			.setInterval(5000).setFastestInterval(16); // 16ms = 60fps

	/**
	 * Note that this may be null if the Google Play services APK is not
	 * available.
	 */
	private GoogleMap mMap;
	private ArrayList<Article> _articels;
	private xmlParser parser;

	private LocationClient mLocationClient = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		selectedID = intent.getStringExtra("SelectedID");
		selectedTitle = intent.getStringExtra("SelectedTitle");

		//タイトル設定
	    final ActionBar actionbar = getActionBar();
	    actionbar.setDisplayHomeAsUpEnabled(true);
	    actionbar.setTitle(selectedTitle);
	    
		// MAP_URL starts as the template from its declaration. This must run before _xmlParser,
		// because onPreExecute reads the formatted URL.
		MAP_URL = String.format(MAP_URL, Uri.encode(selectedID));
		
		//Map読み込み
		_xmlParser();
		
		
		// onPostExecute runs only after onCreate returns, so the map fragment in this layout
		// already exists when it is looked up.
		setContentView(R.layout.activity_shop_map);
			
		//ここからカレントポジトの表示
		mLocationClient = new LocationClient(getApplicationContext(), this, this);
		// Connect to Location Services
		if (mLocationClient != null) {
				mLocationClient.connect();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This can run before the background load ends; onPostExecute calls setUpMap again once
		// data is in.
		setUpMapIfNeeded();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Updates are removed on stop and asked for again in onRestart; the client, connected
		// once in onCreate, is disconnected in onDestroy. Before it connects there are none.
		if (mLocationClient.isConnected()) {
			mLocationClient.removeLocationUpdates(this);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mLocationClient.isConnected()) {
			mLocationClient.requestLocationUpdates(REQUEST, this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationClient.disconnect();
	}

	/**
	 * マップ初期化
	 */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (mMap == null) {
			
			// Try to obtain the map from the SupportMapFragment.
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			// Check if we were successful in obtaining the map.
			if (mMap != null) {
				setUpMap();
			}
		}

	}

	@Override
	public void onLocationChanged(Location location) {
		// 現在地のカメラ位置を作成する（地図には反映しない）
		CameraPosition cameraPosition =  new CameraPosition.Builder()
            .target(new LatLng(location.getLatitude(), location.getLongitude()))
			.zoom(17) //Zoom Level
			.bearing(0)
			.build();
	}       

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// LocationClient accepts update requests only once connected.
		mLocationClient.requestLocationUpdates(REQUEST, this); // LocationListener
	}

	@Override
	public void onDisconnected() {
	}

	public void setUpMap(){
		CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng) , 16);
		mMap.moveCamera(cu);
		
		// 取得した各ショップにマーカーを追加
		MarkerOptions options = new MarkerOptions();
		_articels = this.parser.getArticles();
		for(int i=0;i<_articels.size();i++){
			Article item = _articels.get(i);
			// A value that is not a number throws and stops the loop. A float keeps about 7
			// digits; near 127 degrees one step is about 7.6e-6 degrees.
			float lat = Float.valueOf(item.getLat());
			float lon = Float.valueOf(item.getLon());
			LatLng latlon = new LatLng(lat,lon);
			options.position(latlon);
			options.title(item.getTitle());
			mMap.addMarker(options);
		}
	}
	
	//ActionBar Items
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
        	finish();
        	return true;
        }
        return super.onOptionsItemSelected(item);
	}
	
	
	/*
	 * 自作Map ParserとMap表示
	 */
	private String MAP_URL = "http://www.guide-site.example/data/get_maplocateID_xml.php?id=%s";
	
	private void _xmlParser(){
		new AsyncAppTask().execute();//非同期処理
	}
	
	//非同期処理によるUI表示と処理
	/**
	 * 通信 Parser
	 *
	 */
	class AsyncAppTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute()
		{
			// onPreExecute runs on the UI thread before doInBackground, so parser is set before it
			// is used.
			parser = new xmlParser(MAP_URL);
		}

		//受け取ったURLでGetメソッドによる接続
		@Override
		protected String doInBackground(Void... arg0) {
			// The network load runs on the worker thread; Android refuses network access on the
			// main thread.
			parser._loadMap();
			return null;
		}

		
		@Override
		protected void onPostExecute(String result)
		{
			// This runs on the UI thread after the load and shows the device's own position on the
			// map. When the activity was destroyed first, its fragment is gone and nothing is shown.
			SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
			mMap = fragment == null ? null : fragment.getMap();

			if (mMap != null) {
				mMap.setMyLocationEnabled(true);
				setUpMap();
			}
			
			
		}
	}

}
