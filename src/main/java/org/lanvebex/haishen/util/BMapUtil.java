/*
 * Renders a view into an ARGB_8888 bitmap at its natural size: it measures with no limits, lays
 * the view out at the origin, then draws onto a canvas over the bitmap. The view must measure at
 * least 1×1.
 */
package org.lanvebex.haishen.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

public class BMapUtil {

	/**
	 * 把View画成Bitmap（用于地图弹出框）
	 */
	public static Bitmap getBitmapFromView(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
