package com.melvelin.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.melvelin.gccss_33.R;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	static Set<String> titles(AMap map) {
		Set<String> s = new LinkedHashSet<String>();
		for (Marker m : map.markers) s.add(m.title);
		return s;
	}

	@Test
	public void nearbyPharmaciesAroundTheFixThenAroundATappedCentre() throws Exception {
		BianMinServiceActivity hub = Robolectric.buildActivity(BianMinServiceActivity.class).setup().get();
		hub.findViewById(R.id.lay_yaodian).performClick();
		Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MapActivity map = Robolectric.buildActivity(MapActivity.class, in).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("附近药店", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
		AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
		assertEquals("[东街药店, 西街大药店]", titles(aMap).toString());
		assertEquals(23.1251, aMap.getCameraPosition().target.latitude, 1e-6);

		map.onMapClick(new LatLng(23.39, 113.49));
		Marker centre = aMap.markers.get(aMap.markers.size() - 1);
		assertEquals("点击选择为中心点", centre.title);
		map.onInfoWindowClick(centre);
		ShadowLooper.idleMainLooper();
		assertEquals("[远郊药店]", titles(aMap).toString());
	}
}
