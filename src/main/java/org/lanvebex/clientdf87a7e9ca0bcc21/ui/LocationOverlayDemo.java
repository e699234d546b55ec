/*
 * Map screen for one location. It converts the lat and lon extras to the integer microdegrees that
 * GeoPoint takes and centres the map there. It then adds a single marker item carrying the address
 * extra through an OverlayTest overlay.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lanvebex.clientdf87a7e9ca0bcc21.R;

/**
 * 商铺位置: 以 lat/lon 为中心显示地图, 标注点击后弹出地址
 */
public class LocationOverlayDemo extends Activity {
	// OverlayTest 用它生成弹出框
	static LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		MapView mapView = new MapView(this);
		setContentView(mapView);
		// lat/lon 是接口返回的原始字符串, 可能为空
		GeoPoint point = new GeoPoint(toE6(getIntent().getStringExtra("lat")),
				toE6(getIntent().getStringExtra("lon")));
		mapView.setCenter(point);
		OverlayTest overlay = new OverlayTest(getResources().getDrawable(R.drawable.map_mark), mapView);
		overlay.addItem(new OverlayItem(point, getIntent().getStringExtra("address")));
		mapView.addOverlay(overlay);
	}

	/**
	 * Example: "39.915" becomes 39915000. The cast drops any fraction below a microdegree, and
	 * null or unparsable text gives 0.
	 */
	private static int toE6(String degrees) {
		try {
			return (int) (Double.parseDouble(degrees) * 1E6);
		} catch (Exception e) {
			return 0;
		}
	}
}
