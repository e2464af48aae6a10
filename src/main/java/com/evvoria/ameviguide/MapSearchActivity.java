/*
 * Shows a map of articles near the user, fetched from a server as XML within a radius that the
 * plus and minus buttons change in steps of 50. onCreate takes the last known GPS fix, or the
 * default coordinates if there is none, and builds _URL from it. It then calls _xmlParser, which
 * shows a spinner and runs AsyncAppTask. The task builds an xmlParser, loads it off the UI thread,
 * and then calls setUpMap, which centres the camera and adds one marker per article. Location
 * updates from LocationClient move lat/lng and the camera, so the next button press searches
 * around the newest fix. Tapping an info window opens SearchViewActivity for that marker's
 * article.
 */
package com.evvoria.ameviguide;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapSearchActivity extends FragmentActivity implements
		GooglePlayServicesClient.OnConnectionFailedListener, LocationListener, GooglePlayServicesClient.ConnectionCallbacks {

	private GoogleMap mMap;
	private Marker  marker;
	/**
	 * Default centre, used until a last known GPS fix or an onLocationChanged call replaces it.
	 */
	double lat=26.315139;
	double lng=127.756361;
	
	/**
	 * Radius sent as the nearby query value; the buttons keep it between 50 and 500 in steps of
	 * 50.
	 */
	int _dist =50;
	/**
	 * Updates arrive every 5000 ms, or as often as every 16 ms when they are already being
	 * produced, at high accuracy.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create()
			.setInterval(5000)
			.setFastestInterval(16)
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			
	private LocationClient mLocationClient = null;
	/**
	 * Its four %s slots are filled in order by lat, lng, _dist and lang; count is fixed at 500.
	 */
	private String MAP_URL="http://www.guide-server.example/map/get_maplocate_xml.php?lat=%s&lon=%s&nearby=%s&count=500&lang=%s";
	/**
	 * Must be rebuilt before each _xmlParser call, because onPreExecute reads it to build the
	 * parser.
	 */
	private  String _URL = "";
	private ArrayList<Article> _articels;
	TextView tv;
	LocationManager locationManager;
	Location myLocate;
	String selectedID;
	String selectedTitle;
	/**
	 * Maps a marker title to its article ID for the info-window click; articles with the same
	 * title keep only the last ID put.
	 */
	Map<String, String> map = new HashMap<String, String>();
	/**
	 * Replaced by each AsyncAppTask; setUpMap reads its articles through this field.
	 */
	private xmlParser parser;
	/**
	 * Dialog of the newest load; onPostExecute clears it only if no later load has replaced it.
	 */
	ProgressDialog waitDialog;
	String lang;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(getString(R.string.map_title));
		
		Multilingualize multi = new Multilingualize();
		// Placed in the request URL as the lang value.
		lang = multi.getCurrentLanguage();

		setContentView(R.layout.activity_map_search);

		tv = (TextView) findViewById(R.id.distance);
	
		
		Button _plus_btn = (Button)findViewById(R.id.plus_btn);
		Button _minus_btn = (Button)findViewById(R.id.minus_btn);
		
		tv.setText(String.format(getString(R.string.from_curent), String.valueOf(_dist)));
		
			
			 _plus_btn.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	// At 500 the radius stays at 500, but the label is still redrawn and the
		            	// data reloaded.
		            	if(_dist<500)
		            		_dist+=50;
		            	
		            	tv.setText(String.format(getString(R.string.from_curent), String.valueOf(_dist)));
		            	_URL = String.format(MAP_URL,lat,lng,_dist,lang);
		            	_xmlParser();
		             }
		        });
			 _minus_btn.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	// At 50 the radius stays at 50; the reload still runs.
		            	if(_dist>50)
		            		_dist-=50;
		            	
		            	tv.setText(String.format(getString(R.string.from_curent), String.valueOf(_dist)));
		            	_URL = String.format(MAP_URL,lat,lng,_dist,lang);
		            	_xmlParser();
		            	// Markers are cleared at once, while the new load is still running, and
		            	// onPostExecute adds the new set; marker is non-null only after setUpMap
		            	// has added at least one.
		            	if(marker != null && mMap != null){
		            		marker.remove();
		            		mMap.clear();
		            	}		            
		             }
		        });
		
		 
		// The activity is both the connection and the failure listener; onConnected then starts
		// the updates.
		mLocationClient = new LocationClient(getApplicationContext(), this, this);
		
		
		if(mLocationClient != null){
			mLocationClient.connect();

		}
		locationManager = (LocationManager) this.getSystemService(
				Context.LOCATION_SERVICE);
		
	     // Null when GPS has no cached fix, in which case the defaults above stay.
	     myLocate = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		
		if(myLocate != null){
			lat=myLocate.getLatitude();
			lng=myLocate.getLongitude();
		}
		
		
		// The first load uses the last known position or the default.
		_URL = String.format(MAP_URL,lat,lng,_dist,lang);
		_xmlParser();
		
		
	}


	

	@Override
	protected void onResume() {
		super.onResume();
		// Does nothing once mMap is set, so later resumes do not add the markers again.
		setUpMapIfNeeded();
		
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    // Only stops the updates requested in onConnected; onRestart asks for them again and
	    // onDestroy disconnects the client. Before it connects there are none to stop.
	    if(mLocationClient.isConnected())
	    	mLocationClient.removeLocationUpdates(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(mLocationClient.isConnected())
			mLocationClient.requestLocationUpdates(REQUEST, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationClient.disconnect();
		if(waitDialog != null)
			waitDialog.dismiss();
	}

	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the map.
		if (mMap == null) {
			// Try to obtain the map from the SupportMapFragment.
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			// Check if we were successful in obtaining the map.
			if (mMap != null) {
				// parser is already set here because execute() in onCreate runs onPreExecute
				// before it returns.
				setUpMap();
			}
		}

		
			
	}
	

	@Override
	public void onLocationChanged(Location location) {
			
			// Centred on the new fix at zoom 18, facing north.
			CameraPosition cameraPos = new CameraPosition.Builder().target(
					new LatLng(location.getLatitude(), location.getLongitude())).zoom(18)
					.bearing(0).build();
			
			
			
			if(cameraPos!= null){
				// Stored so the next button press queries around this fix.
				lat=cameraPos.target.latitude;
				lng=cameraPos.target.longitude;
			}
			mMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPos));
	
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// use location clients to fetch user location
		
		mLocationClient.requestLocationUpdates(REQUEST, this); 
	
	}

	@Override
	public void onDisconnected() {
		
	}
	
	public void setUpMap() {
	 	// Jumps, without animation, to the current lat/lng at zoom 18.
	 	CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat,
				lng), 18);
		mMap.moveCamera(cu);
		
		// One options object is reused; each pass overwrites position, title and snippet before
		// addMarker.
		MarkerOptions options = new MarkerOptions();
		
		
			
		
		_articels = parser.getArticles();
		
		
		for (int i=0; i < _articels.size();i++) {
			Article item =_articels.get(i);
			// Float.valueOf throws NumberFormatException for text that is not a number, and this
			// ends setUpMap before the listeners are set.
			float lat = Float.valueOf(item.getLat());
			float lon = Float.valueOf(item.getLon());
			LatLng latlon = new LatLng(lat,lon);
			options.position(latlon);
			options.title(item.getTitle());
			String dist = "distance from you %sm";
			options.snippet(String.format(dist,item.getDistance()));
			// Only the last marker added is kept; the minus button uses it as a sign that markers
			// exist.
			marker=mMap.addMarker(options);
			map.put(item.getTitle(), item.getArticleID());
		
		}
		
		
		
		mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Returning false keeps the map's default behaviour of centring on the marker and
				// showing its info window.
				return false;
			}

		});
		
		mMap.setOnInfoWindowClickListener(new  GoogleMap.OnInfoWindowClickListener() {
			
			@Override
			public void onInfoWindowClick(Marker marker) {
				 Intent intent = new Intent(MapSearchActivity.this,SearchViewActivity.class);
		         // Looked up by title in map, so it yields the last ID stored for that title; the
		         // distance is sent empty.
		         intent.putExtra("SelectedID",map.get(marker.getTitle()));
		         intent.putExtra("SelectedTitle",marker.getTitle());
		         intent.putExtra("SelectedDistance", "");
		         startActivity(intent);
			}
		});
		
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
	
		boolean ret = true;
		
		switch(item.getItemId()){
		
		case android.R.id.home:
			finish();
			break;
		default :
			ret = super.onOptionsItemSelected(item);
		}
		
		return ret;
	}
	
	private void _xmlParser(){
		// Each call makes a new dialog; AsyncAppTask captures it when it is constructed just
		// below.
		waitDialog = new ProgressDialog(this);
		waitDialog.setMessage(getString(R.string.loading));
		waitDialog.setProgressStyle(
				ProgressDialog.STYLE_SPINNER);
		waitDialog.show();
		
		AsyncAppTask asyncAppTask = new AsyncAppTask();
		asyncAppTask.execute();
		
		
		
	}
	
	class AsyncAppTask extends AsyncTask<Void, Void, String> {
		// The dialog _xmlParser showed for this task; a later press replaces waitDialog.
		ProgressDialog dialog = waitDialog;

		@Override
		protected void onPreExecute(){
			// Runs on the UI thread during execute(), so it uses _URL as it stood when the load
			// began.
			parser=new xmlParser(_URL);
		}

		@Override
		protected String doInBackground(Void... params) {
			
			// Network access and parsing run here, off the UI thread.
			parser._loadMap();
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			// Cleared only if this task's dialog is still the newest, so onDestroy can still
			// dismiss one that is showing.
			if(waitDialog == dialog)
				waitDialog = null;
			
			// Looked up again because the task may finish before onResume has set mMap. When the
			// activity was destroyed first, its fragment is gone and nothing is shown.
			SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);
			mMap = fragment == null ? null : fragment.getMap();
			
			if (mMap != null) {
				// The my-location layer is switched on after each completed load.
				mMap.setMyLocationEnabled(true);
				setUpMap();
			}
		}

		
	}

}
