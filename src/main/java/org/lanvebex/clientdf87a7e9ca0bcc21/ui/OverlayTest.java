/*
 * A map overlay of marker items that pops up each tapped marker's title at its point. The popup
 * bitmap is drawn from a TextView inflated through LocationOverlayDemo.inflater, so that static
 * field must be set before any marker is tapped.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import org.lanvebex.haishen.util.BMapUtil;

class OverlayTest extends ItemizedOverlay<OverlayItem> {
	public OverlayTest(Drawable mark, MapView mapView) {
		super(mark, mapView);
	}

	/**
	 * 方法功能描述：
	 * 控制点击了标注点后如何处理
	 * @param index
	 * @see com.baidu.mapapi.map.ItemizedOverlay#onTap(int)
	 */
	  @Override
	  protected boolean onTap(int index) {
		  System.out.println("item onTap: "+index);
		  OverlayItem item = getItem(index);
		  // A new popup is built on each tap, and its click callback does nothing.
		  PopupOverlay pop = new PopupOverlay(mMapView, new PopupClickListener() {
				@Override
				public void onClickedPopup(int index) {
				}
			});
	    	View inflate = LocationOverlayDemo.inflater.inflate(R.layout.custom_text_view, null);
			TextView tv = (TextView) inflate.findViewById(R.id.textcache);
			tv.setBackgroundResource(R.drawable.popup);
			tv.setText(item.getTitle());
	        Bitmap bmp=BMapUtil.getBitmapFromView(tv);
	        pop.showPopup(bmp, item.getPoint(), 32);             
	    // Returning true reports the marker tap as handled.
	    return true;
	  }
	
	@Override
	public boolean onTap(GeoPoint pt, MapView mapView){
		super.onTap(pt, mapView);
		
		// Taps that go through this map-point overload always report false, meaning not handled,
		// whatever the parent call did.
		return false;
	}
}
