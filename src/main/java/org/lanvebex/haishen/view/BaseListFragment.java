/*
 * Base for list screens. onCreateView inflates base_list_fragment, finds its XListView and turns
 * on both pull refresh and load more. Subclasses call onLoad when data arrives; it stops whichever
 * operation is running and stamps the refresh time.
 */
package org.lanvebex.haishen.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A fragment holding one XListView; subclasses set its adapter and answer refresh/load more.
 */
public abstract class BaseListFragment extends Fragment implements XListView.IXListViewListener {

	protected View view;
	protected XListView listview;
	protected LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater = inflater;
		view = inflater.inflate(R.layout.base_list_fragment, null);
		listview = (XListView) view.findViewById(R.id.base_xlistview);
		listview.setPullRefreshEnable(true);
		// onRefresh and onLoadMore reach a subclass only once listview.setXListViewListener is
		// given it.
		listview.setPullLoadEnable(true);
		return view;
	}

	/** 结束刷新和加载更多，记下刷新时间 */
	protected void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// The pattern writes year, month and day marked by 年, 月 and 日, then hours:minutes:seconds
		// with trailing spaces. setRefreshTime puts the last-time label in front of it.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss  ");
		listview.setRefreshTime(formatter.format(new Date(System.currentTimeMillis())));
	}
}
