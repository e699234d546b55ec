// Stand-in for the Baidu map SDK: own code written from the app's callers, not the SDK itself.
package com.baidu.mapapi.map;

public interface PopupClickListener {

	void onClickedPopup(int index);

}
