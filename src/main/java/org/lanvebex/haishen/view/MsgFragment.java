/*
 * Shows one category's news list with pull-to-refresh and load-more paging. onCreateView picks the
 * category from ids[page] and starts the first load. getListdata builds a request for curPage and
 * pageSize and runs Asyn, whose onPostExecute parses the JSON, moves pinned items to the end and
 * hands them to the adapter. The state flag ties requests to results: onRefresh clears it and
 * resets curPage to 1, onLoadMore sets it and advances curPage, and onPostExecute reads it when
 * the reply arrives.
 */
package org.lanvebex.haishen.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZixunList;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ZiXunListParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.lanvebex.clientdf87a7e9ca0bcc21.ui.ZiXunDetailActivity;
import org.lanvebex.haishen.adapter.ZixunListAdapter;
import org.lanvebex.haishen.https.JsonGetFromHttp;
import org.lanvebex.haishen.util.Constant;
import org.lanvebex.haishen.view.XListView.IXListViewListener;
import org.json.JSONException;

public class MsgFragment extends Fragment implements IXListViewListener{
	
	/**
	 * Sent as PageNow; 1 is the first page.
	 */
	private int curPage = 1; // 当前页的编号下标
	private int pageSize = 15;
	XListView mXListView;
	private ZixunListAdapter adapter;
	/**
	 * True while the current request is a load-more; its starting value comes from the state
	 * argument.
	 */
	boolean state;
	private int curId=0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.msg_fragment, container, false);
		
		mXListView = (XListView) view.findViewById(R.id.msg_xListView);
		Bundle bundle = getArguments();
		int page = bundle.getInt("page");
		int[] ids = bundle.getIntArray("ids");
		curId = ids[page];
		state = bundle.getBoolean("state");
		// The load starts before adapter is created below. This works because onPostExecute runs
		// on the main thread, only after onCreateView has returned.
		getListdata(curId);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		adapter = new ZixunListAdapter();
		
		mXListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is one ahead of the adapter index, so position 1 opens item
				// 0.
				ZixunList item = (ZixunList) adapter.getItem(position - 1);
				Intent detail = new Intent();
				detail.setClass(getActivity(), ZiXunDetailActivity.class);
				detail.putExtra("id", item.getId());
				startActivity(detail);
			}
		});
		return view;
	}
	
	private void getListdata(int id) {
		String zixun = getString(R.string.app_host).concat(Constant.URL_GET_ZIXUN);
		String url = new StringBuilder(zixun).append("?cmd=list&")
                .append("UserName=")
                .append(getString(R.string.app_user_name))
                .append("&CategoryID=").append(id)
                .append("&PageNow=").append(curPage)
                .append("&PageSize=").append(pageSize).toString();
		new Asyn().execute(url);
	}
	class Asyn extends AsyncTask<String, Integer, String>{
		
		@Override
		protected String doInBackground(String... params) {
			return JsonGetFromHttp.GetDownloadJson(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The adapter is set on the first load and on refresh; load-more keeps the list's place.
			if (!state) {
				mXListView.setAdapter(adapter);
			}
			try {
				List<ZixunList> items = new ZiXunListParser().parseJSON(result);
				//list 添加footer
				if (items.size()==0) {
					// An empty page removes the footer; any non-empty page adds it.
					mXListView.removeFooterView(mXListView.mFooterView);
				}else{
					mXListView.addFooterView(mXListView.mFooterView);
					// Example: A pinned, then B and C, gives B, C, A; n drops to 2 and the loop
					// ends after checking B and C.
					for (int i = 0, n = items.size(); i < n; i++) {
						ZixunList item = items.get(i);
						// Moves items with isTop "1" to the end, keeping their order; n counts the
						// items not yet looked at, and i stays put for the one shifted into place.
						if (item.isTop.equals("1")) {
							items.remove(i--);
							items.add(item);
							n--;
						}
						
					}
				}
				if (state) {
					adapter.addMoredata(items);
				} else {
					adapter.appendToList(items);
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
				// a failed load-more asks for the same page next time
				if (state) {
					curPage--;
				}
			}
			// Runs after success or a parse error, so the refresh and load-more indicators stop
			// either way.
			onLoad();
		}
	}
	@Override
	public void onRefresh() {
		curPage = 1;
		state = false;
		getListdata(curId);
	}

	@Override
	public void onLoadMore() {
		curPage++;
		state = true;
		getListdata(curId);
	}
	
	@SuppressLint("SimpleDateFormat")
	protected void onLoad() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy\u9a9e\u789dM\u93c8\u5749d\u93c3\ufffd   HH:mm:ss  ");
		Date curDate = new Date(System.currentTimeMillis());
		String time = formatter.format(curDate);
		// Sets the list's refresh time label to now.
		mXListView.setRefreshTime(time);
	}

}
