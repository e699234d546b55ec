/*
 * Feeds a fragment pager with one news page per category. addFragment adds all tab titles at once.
 * For each category it then fetches the first page over HTTP on the calling thread and posts the
 * parsed list to the handler, which wraps it in a ZixunFragment and appends it with addTab. Titles
 * and fragments sit in separate lists matched by index, so tabs can hold titles whose fragments
 * have not arrived yet, while getCount reads only mFragments.
 */
package org.lanvebex.haishen.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProList;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZiXunCategory;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZixunList;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ZiXunListParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.lanvebex.haishen.view.ZixunFragment;

@SuppressLint("HandlerLeak")
public class ZiXunPageAdapter extends FragmentStatePagerAdapter {
	public ZiXunPageAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		mActivity = activity;
	}

	private static final String TAG = "BasePageAdapter";
	public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	public List<String> tabs = new ArrayList<String>();
	List<ZixunList> zixunitems = new ArrayList<ZixunList>();
	private Activity mActivity;
	/**
	 * The no-argument Handler is bound to the looper of the thread that builds the adapter.
	 * Messages are delivered there in the order sent, which keeps fragments in title order.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 解析完成

				// each message carries the list and category id of its own tab
				addTab(new ZixunFragment(mActivity, (List<ZixunList>) msg.obj, msg.arg1));
				break;
			default:
				break;
			}
		}

	};
	// 主页咨讯
	private int zixunpage = 1;
	private int pageSize = 15;
	int id;

	/**
	 * Titles are added at once, but fragments arrive later through the handler. Items needs at
	 * least as many entries as titles, and each category's first page of 15 entries is fetched on
	 * the calling thread.
	 */
	public void addFragment(List<String> titles, List<ZiXunCategory> items) {
		Log.v(TAG, "Zixun列表=" + titles.size() + "");
		if (items == null) {
			return;
		}
		tabs.addAll(titles);
		// id and zixunitems are fields overwritten on each pass; each message keeps its own list
		// and id.
		for (int i = 0; i < titles.size(); i++) {
			id = items.get(i).getId();
			Log.v(TAG, id + "");
			// The query names the configured user, the category id, page zixunpage (1) and
			// pageSize (15) entries.
			String url = mActivity.getString(R.string.app_host) + "Zixun";
			url = url + "?cmd=list&" + "UserName="
					+ mActivity.getString(R.string.app_user_name)
					+ "&CategoryID=" + id + "&PageNow=" + zixunpage
					+ "&PageSize=" + pageSize;
			zixunitems = getdata(url, new ZiXunListParser());
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = zixunitems;
			msg.arg1 = id;
			msg.sendToTarget();

		}
	}

	// 解析
	private List<ZixunList> getdata(String url, ZiXunListParser parser) {
		// Any exception during the request or parse is printed and null is returned, so the
		// fragment is then built with a null list. The connection manager is shut down in both
		// cases.
		List<ZixunList> mList = null;
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse httpResponse = client.execute(get);
			String result = EntityUtils.toString(httpResponse.getEntity());
			Log.v(TAG, result + "-------item");
			mList = parser.parseJSON(result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return mList;
	}

	public void addFragment(List<ProList> listObject) {
		for (int i = 0; i < listObject.size(); i++) {
			ProList object = listObject.get(i);
		}

	}

	public void addNullFragment() {
	}

	/**
	 * Empties both lists but does not notify the pager.
	 */
	public void Clear() {
		mFragments.clear();
		tabs.clear();
	}

	public void addTab(Fragment fragment) {
		mFragments.add(fragment);
		notifyDataSetChanged();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position);
	}

	@Override
	public Fragment getItem(int arg0) {
		return mFragments.get(arg0);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	/**
	 * POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged, so
	 * appended fragments show up.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Left empty, so pages leaving the pager skip the base class's removal and state saving.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

}
