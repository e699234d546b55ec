// Stand-in for the Baidu map SDK: own code written from the app's callers, not the SDK itself.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps marked items; MapView.addOverlay shows one marker per item and hands its taps to onTap(int).
 */
public class ItemizedOverlay<T extends OverlayItem> {

	protected MapView mMapView;
	final Drawable mMark;
	private final List<T> mItems = new ArrayList<T>();

	public ItemizedOverlay(Drawable mark, MapView mapView) {
		this.mMark = mark;
		this.mMapView = mapView;
	}

	public void addItem(T item) {
		mItems.add(item);
	}

	public T getItem(int index) {
		return mItems.get(index);
	}

	int size() {
		return mItems.size();
	}

	/**
	 * A marker was tapped.
	 */
	protected boolean onTap(int index) {
		return false;
	}

	/**
	 * A tap on the map away from the markers.
	 */
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}

}
