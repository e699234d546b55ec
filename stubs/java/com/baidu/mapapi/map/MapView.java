// Stand-in for the Baidu map SDK: own code written from the app's callers, not the SDK itself.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * A plain view, not a map renderer: it is centred on one point, and the markers of its overlays sit
 * in its middle.
 */
public class MapView extends FrameLayout {

	private GeoPoint mCenter;
	// the one popup shown by PopupOverlay
	ImageView mPopupView;

	public MapView(Context context) {
		super(context);
		setBackgroundColor(0xFFE8F0E0);
	}

	public void setCenter(GeoPoint center) {
		this.mCenter = center;
	}

	public GeoPoint getMapCenter() {
		return mCenter;
	}

	/**
	 * Shows a marker for each item the overlay holds now; tapping it calls the overlay's onTap(int).
	 */
	public void addOverlay(final ItemizedOverlay<?> overlay) {
		for (int i = 0; i < overlay.size(); i++) {
			final int index = i;
			ImageView marker = new ImageView(getContext());
			marker.setImageDrawable(overlay.mMark);
			marker.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					overlay.onTap(index);
				}
			});
			// Every marker sits at the view's middle, whereas the SDK draws each at its item's
			// point.
			addView(marker, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}

}
