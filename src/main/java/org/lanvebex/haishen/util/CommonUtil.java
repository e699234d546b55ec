/*
 * Builds a Toast without showing it; callers must call show() themselves.
 */
package org.lanvebex.haishen.util;

import android.content.Context;
import android.widget.Toast;

public class CommonUtil {

	public static Toast getToastInstance(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
