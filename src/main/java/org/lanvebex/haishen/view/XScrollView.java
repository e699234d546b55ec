/*
 * A ScrollView whose onInterceptTouchEvent always returns false, so touches pass to child views
 * instead of being taken for scrolling.
 */
package org.lanvebex.haishen.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

	public XScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	
}
