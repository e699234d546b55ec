package org.lanvebex.haishen.util;

import android.graphics.Matrix;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

/**
 * Pinch-zoom touch listener for an ImageView; mode counts fingers down and zooming happens only
 * while two or more are down.
 */
public class ZoomListenter implements OnTouchListener{

	int x;
	int y;
	float oldDist;
	ImageView view;
	private int mode = 0;// 初始状态

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view = (ImageView) v;
		// Seeds the zoomed size from the view size on first touch; a view with zero size keeps x
		// and y at 0.
		if (x == 0 && y == 0) {
			x = view.getWidth();
			y = view.getHeight();
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = 1;
			break;
		case MotionEvent.ACTION_UP:
			mode = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Drops one finger from the count; mode can go below zero if pointer-up events
			// outnumber the pointer-downs seen.
			mode -= 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			mode += 1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode >= 2) {
				float newDist = spacing(event);
				// The 1-pixel dead band ignores tiny jitter; for example a spread from 100 to 120
				// gives zoom(1.2) and the new baseline 120.
				if (newDist > oldDist + 1) {
					zoom(newDist / oldDist);
					oldDist = newDist;
				}
				if (newDist < oldDist - 1) {
					zoom(newDist / oldDist);
					oldDist = newDist;
				}
			}
			break;
		}
		return true;
	}

	/**
	 * 缩放
	 * 
	 * @param scale
	 *            缩放比例
	 */
	private void zoom(float scale) {
		Matrix matrix = new Matrix();
		// x and y accumulate across zooms as the zoomed size; its ratio to the view's size is the
		// scale.
		x = (int) (x * scale);
		y = (int) (y * scale);
		matrix.setScale((float) x / view.getWidth(), (float) y / view.getHeight());
		view.setImageMatrix(matrix);

	}

	/**
	 * 计算两点间距离
	 * 
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it needs at least two pointers in the event.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
}
