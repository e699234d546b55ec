// Stand-in for the Baidu map SDK: own code written from the app's callers, not the SDK itself.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Shows a bitmap above the map's middle, where the markers sit; the map keeps one popup at a time.
 */
public class PopupOverlay {

	private final MapView mMapView;
	private final PopupClickListener mListener;
	private Bitmap mBitmap;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mMapView = mapView;
		this.mListener = listener;
	}

	/**
	 * The point is ignored here; the SDK places the popup there.
	 */
	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		mBitmap = bitmap;
		if (mMapView.mPopupView == null) {
			mMapView.mPopupView = new ImageView(mMapView.getContext());
			mMapView.addView(mMapView.mPopupView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		ImageView view = mMapView.mPopupView;
		view.setImageBitmap(mBitmap);
		view.setTranslationY(-(mBitmap.getHeight() / 2 + yOffset));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClickedPopup(0);
			}
		});
	}

}
