/*
 * Map screen that finds the device location and searches for nearby places matching a keyword
 * passed in by the starting intent, marking the results on the map. onCreate wires the map to this
 * activity as location source and listener; the map then calls activate, which requests location
 * updates. Each accepted fix centres the camera and starts a 10 km keyword search around it.
 * onPoiSearched draws the results as an overlay and calls deactivate, so later fixes start no more
 * searches. Tapping the map drops a marker whose info window, when tapped, reruns the search
 * around that point.
 */
package com.melvelin.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.SoapClient;

import java.util.List;

@SuppressLint("ShowToast")
public class MapActivity extends Activity implements View.OnClickListener,
		AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
		AMap.OnMapClickListener, AMap.OnMarkerClickListener, LocationSource,
		PoiSearch.OnPoiSearchListener {
	TextView backButton;
	private Intent intent;
	private ProgressDialog progDialog = null;// 搜索时进度条
	String title;
	private TextView titleView;
	private MapView mapView;// 地图
	private AMap aMap;
	private String content;
	private LocationManagerProxy locationManager;// 定位管理
	/**
	 * Set by the map in activate and cleared in deactivate; while it is null, onLocationChanged
	 * ignores incoming fixes.
	 */
	private OnLocationChangedListener locationChangedListener;// 定位监听
	private PoiSearch.Query searchQuery;// 查询条件
	private PoiSearch poiSearch;
	private PoiResult poiResult; // poi返回的结果
	/**
	 * Only the empty-keyword search branch uses this, always requesting the first page.
	 */
	private int pageNum = 0;// 当前页数
	private List<PoiItem> poiItems;// poi结果列表
	private PoiOverlay poiOverlay;// 点覆盖物
	/**
	 * Kept so the location display can be re-sent to the map after a search result clears it.
	 */
	private AMapLocation lastLocalLocation;// 上一次的位置
	private Marker selectMarker;// 选择的标志
	/**
	 * Centre of the most recent bounded search, taken from a fix or from a tapped marker.
	 */
	private LatLonPoint latLonPoint;
	/**
	 * Plain style applied on each fix and after each search, so it replaces the black-bordered
	 * style set in onCreate once the first fix arrives.
	 */
	MyLocationStyle myLocationStyle = new MyLocationStyle();

	/**
	 * 显示进度框
	 */
	private void showProgressDialog() {
		// One dialog is reused across searches; it cannot be cancelled by the user and is
		// dismissed only in onPoiSearched.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("正在搜索中");
		progDialog.show();
	}

	/**
	 * 移动镜头到指定位置
	 */
	private void moveCameraTo(final LatLng position) {
		// Every camera move in this screen uses zoom level 13.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 13));
	}

	/**
	 * 搜索结果
	 */
	private void searchNearbyPois(final Double latitude,
			final Double longitude, String content) {
		// content must not be null. An empty keyword runs a query of 10 results per page with no
		// area bound; any other keyword searches within 10000 m of the given point.
		if (content.equals("")) {
			showProgressDialog();
			pageNum = 0;
			searchQuery = new PoiSearch.Query(content, "");
			searchQuery.setPageSize(10);
			searchQuery.setPageNum(pageNum);
			poiSearch = new PoiSearch(this, searchQuery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
		} else {
			showProgressDialog();
			searchQuery = new PoiSearch.Query(content, "");
			searchQuery.setLimitDiscount(false);
			searchQuery.setLimitGroupbuy(false);
			latLonPoint = new LatLonPoint(latitude, longitude);
			if (latLonPoint != null) {
				poiSearch = new PoiSearch(this, searchQuery);
				poiSearch.setOnPoiSearchListener(this);
				poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 10000, true));// 设置搜索区域,10km
				poiSearch.searchPOIAsyn();
			}
		}
	}

	/**
	 * 添加标题坐标
	 * 
	 * @param poiItems
	 */
	private void addPoiMarkers(final List<PoiItem> poiItems) {
		// Adds one draggable marker per item, placed at its coordinates with its title and
		// snippet.
		for (int i = 0; i < poiItems.size(); i++) {
			MarkerOptions tempMarker = new MarkerOptions()
					.position(
							new LatLng(poiItems.get(i).getLatLonPoint()
									.getLatitude(), poiItems.get(i)
									.getLatLonPoint().getLongitude()))
					.title(poiItems.get(i).getTitle())
					.snippet(poiItems.get(i).getSnippet()).perspective(true)
					.draggable(true);
			aMap.addMarker(tempMarker);
		}
	}

	@Override
	public void activate(final OnLocationChangedListener listener) {
		// The map calls this as the location source; updates are requested only while no manager
		// exists, so a repeated call just replaces the listener.
		this.locationChangedListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// 最短时间间隔5s,最短距离10m
			locationManager.requestLocationUpdates(
					"lbs", 5000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		// Can run more than once, since both onPause and onPoiSearched call it; once the manager
		// is null, later calls only reset the fields.
		locationChangedListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	@Override
	public View getInfoContents(final Marker marker) {
		// Returning null from both adapter methods leaves the map to draw its default info window
		// from the marker's title and snippet.
		return null;
	}

	@Override
	public View getInfoWindow(final Marker marker) {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Only the back button uses this listener; any other id is ignored.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		intent = getIntent();
		// Both extras come from the starting intent; content feeds every later search, so it must
		// be present.
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		backButton = (TextView) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		backButton.setOnClickListener(this);
		// 获取地图对象
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		// Without a network only a toast is shown: no location source is set, so no fix and no
		// search follow.
		if (aMap == null) {
			aMap = mapView.getMap();
			if (!SoapClient.isNetworkAvailable(this)) {
				Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
			} else {
				MyLocationStyle locationStyle = new MyLocationStyle();
				locationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
				locationStyle.strokeWidth(5.0f); // 设置圆形的边框粗细
				aMap.setMyLocationStyle(locationStyle);
				aMap.setLocationSource(this);
				// Enabling my-location with this activity as source is what makes the map call
				// activate and start the fix-then-search chain.
				aMap.setMyLocationEnabled(true);
				aMap.setOnMapClickListener(this);
				aMap.setOnMarkerClickListener(this);
				aMap.setOnInfoWindowClickListener(this);
				aMap.setInfoWindowAdapter(this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onInfoWindowClick(final Marker marker) {
		// The tapped marker's position becomes the new search centre.
		marker.hideInfoWindow();
		latLonPoint = new LatLonPoint(marker.getPosition().latitude,
				marker.getPosition().longitude);
		// The tapped marker is removed before the camera moves and the search is run for its
		// position.
		marker.destroy();
		moveCameraTo(new LatLng(latLonPoint.getLatitude(), latLonPoint
				.getLongitude()));
		searchNearbyPois(latLonPoint.getLatitude(), latLonPoint.getLongitude(),
				content);
	}

	/**
	 * The platform Location callback does nothing; fixes are handled by the AMapLocation overload
	 * below.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(final AMapLocation aLocation) {
		// Fixes arriving after deactivate, or null fixes, are dropped.
		if (locationChangedListener != null && aLocation != null) {
			lastLocalLocation = aLocation;
			aMap.setMyLocationStyle(myLocationStyle);
			// Handing the fix to the map's listener moves the location dot; its rotation then
			// follows the current camera bearing.
			locationChangedListener.onLocationChanged(aLocation);
			float bearing = aMap.getCameraPosition().bearing;
			aMap.setMyLocationRotateAngle(bearing);
			Double geoLat = aLocation.getLatitude();
			Double geoLng = aLocation.getLongitude();
			moveCameraTo(new LatLng(geoLat, geoLng));
			// Each accepted fix starts a new search; the deactivate at the end of onPoiSearched
			// stops further fixes.
			searchNearbyPois(geoLat, geoLng, content);
		}
	}

	@Override
	public void onMapClick(final LatLng position) {
		// Anchor (0.5, 1.0) puts the marker's bottom centre on the tapped point; each tap adds
		// another marker until a search result clears the map.
		selectMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
				.position(position).title("点击选择为中心点"));
		selectMarker.getPosition();
		selectMarker.showInfoWindow();
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Details are requested only when the last search returned places; the answer arrives in
		// onPoiItemDetailSearched.
		if (poiItems != null && poiItems.size() > 0) {
			marker.showInfoWindow();
			// Only the overlay's markers stand for a place; another marker (the chosen centre)
			// gives -1.
			int poiIndex = poiOverlay.getPoiIndex(marker);
			String poiId = poiIndex < 0 ? null : poiItems.get(poiIndex)
					.getPoiId();
			if (poiSearch != null && poiId != null) {
				poiSearch.searchPOIDetailAsyn(poiId);
			}
		}
		// Returning false leaves the map's default marker-click handling in place.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while the screen is in the background.
		deactivate();// 停止定位并移除监听
	}

	@Override
	public void onPoiItemDetailSearched(final PoiItemDetail detail,
			final int errorCode) {

	}

	@SuppressLint("ShowToast")
	@Override
	public void onPoiSearched(final PoiResult result, final int retvalue) {
		// Dismissed before any branch, so every answer, good or bad, ends the spinner.
		if (progDialog != null)
			progDialog.dismiss();

		if (retvalue == 0) {
			if (result != null && result.getQuery() != null) {
				// Only an answer whose query equals the current searchQuery is drawn; deactivate
				// still runs for any other answer.
				if (result.getQuery().equals(searchQuery)) {
					poiResult = result;
					poiItems = poiResult.getPois();// 列表
					poiResult.getSearchSuggestionCitys();// 所有返回的城市
					if (poiItems != null && poiItems.size() > 0) {
						// clear removes all markers, including tapped centre markers, before the
						// overlay draws the new places.
						aMap.clear();
						poiOverlay = new PoiOverlay(aMap, poiItems);
						poiOverlay.removeFromMap();
						poiOverlay.addToMap();
						poiOverlay.zoomToSpan();
						// The map was just cleared, so the last known fix is replayed to restore
						// the location display.
						if (locationChangedListener != null
								&& lastLocalLocation != null) {
							aMap.setMyLocationStyle(myLocationStyle);
							locationChangedListener
									.onLocationChanged(lastLocalLocation);
							float bearing = aMap.getCameraPosition().bearing;
							aMap.setMyLocationRotateAngle(bearing);
						}
						// The camera ends on the first place at zoom 13, overriding the span zoom
						// set just above.
						moveCameraTo(new LatLng(poiItems.get(0)
								.getLatLonPoint().getLatitude(), poiItems
								.get(0).getLatLonPoint().getLongitude()));
					} else {
						Toast.makeText(this, R.string.no_result, Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(this, R.string.no_result, Toast.LENGTH_SHORT).show();
			}
		} else if (retvalue == 27) {
			Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
		} else if (retvalue == 32) {
			Toast.makeText(this, R.string.error_key, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.error_other, Toast.LENGTH_SHORT).show();
		}
		// Runs after every answer, success or failure, so later fixes stop starting searches; a
		// tapped centre can still start one.
		deactivate();// 停止定位并移除监听
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
