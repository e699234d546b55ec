/*
 * Shows a paged list of push messages fetched from the PushMsg endpoint, with pull-to-refresh and
 * load-more. The layout, view and logic hooks come from BaseActivity, and processLogic loads the
 * first page. A refresh resets pageNow to 1 and replaces the adapter's rows, while load-more
 * advances pageNow and appends. Each request goes through getDataFromServer with a PushMsgParser,
 * and its callback toggles the list footer and fills the adapter. Tapping a row opens
 * PushMessageDetailActivity for that message.
 */
package org.lanvebex.haishen.pushmsg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.PushMsg;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.PushMsgParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.lanvebex.clientdf87a7e9ca0bcc21.ui.BaseActivity;
import org.lanvebex.haishen.adapter.PushMsgAdapter;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.view.XListView;

@SuppressLint("SimpleDateFormat")
public class PushMessageActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Receives each page: updateData for a first or refreshed page, addData for a load-more page.
     */
    private PushMsgAdapter adapter;
    /**
     * Page number sent as PageNow, starting at 1; onRefresh resets it and onLoadMore raises it.
     */
    private int pageNow = 1;
    /**
     * Rows requested per page, sent as PageSize.
     */
    private int pageSize = 15;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.pushmessage_list);
    }

    @Override
    protected void processLogic() {
        getdata(false);
    }

    @Override
    protected void findViewById() {
        findViewById(R.id.iv_return_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title_text);
        title.setText(getString(R.string.push_message));
        mXListView = (XListView) findViewById(R.id.message_xListView);
        // Both pull directions are enabled, and this activity is registered as the listener for
        // onRefresh and onLoadMore.
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
        mXListView.setXListViewListener(this);
        adapter = new PushMsgAdapter();
        mXListView.setAdapter(adapter);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is shifted down by one before indexing the adapter, so the first
                // message row at position 1 reads adapter item 0.
                PushMsg info = (PushMsg) adapter.getItem(position-1);
                // 处理点击事件
                Intent detail = new Intent();
                detail.setClass(PushMessageActivity.this, PushMessageDetailActivity.class);
                // The id is sent as a String because the detail screen reads it with
                // getStringExtra.
                detail.putExtra("id", info.id + "");
                // Passing b as true makes the detail screen's back button only finish, without
                // also opening MainActivity.
                detail.putExtra("b", true);
                startActivity(detail);
            }
        });
    }

    @Override
    public void onRefresh() {
        // onLoad runs first to stop the list's indicators and stamp the time, and pageNow returns
        // to 1 so the fetch replaces the rows instead of appending them.
        onLoad();
        pageNow = 1;
        getdata(false);
    }

    @Override
    public void onLoadMore() {
        // pageNow is raised before the request so it carries the next page number; after the first
        // page of 15, the next call sends PageNow 2.
        pageNow++;
        getdata(true);
    }

    /**
     * Builds a list request for the current pageNow and hands it to getDataFromServer; isLoadMore
     * decides whether the returned rows are appended or replace the adapter's contents.
     */
    private void getdata(final boolean isLoadMore) {
        RequestVo vo = new RequestVo();
        vo.context = this;
        // The endpoint is the app_host string resource with PushMsg appended.
        vo.requestUrl = getString(R.string.app_host).concat("PushMsg");

        HashMap<String, String> map = new HashMap<String, String>();
        // The form fields are cmd list, the configured user name, device type 3, and the page
        // number and size as decimal strings.
        map.put("cmd", "list");
        map.put("UserName", getString(R.string.app_user_name));
        map.put("DeviceType", "3");
        map.put("PageNow", pageNow + "");
        map.put("PageSize", pageSize + "");
        vo.requestDataMap = map;
        vo.jsonParser = new PushMsgParser();

        getDataFromServer(vo, new BaseActivity.DataCallback<List<PushMsg>>() {
            @Override
            public void processData(List<PushMsg> msgs, boolean isFromCache) {
                // An empty page means nothing more to load, so the footer is removed to stop
                // further load-more; a page with rows puts it back.
                if (msgs.size() == 0) {
                    mXListView.removeFooterView(mXListView.mFooterView);
                } else {
                    mXListView.addFooterView(mXListView.mFooterView);
                }
                if (isLoadMore) {
                    adapter.addData(msgs);
                } else {
                    // Only an empty first or refreshed page shows the no-messages toast; an empty
                    // load-more page just drops the footer.
                    if (msgs.size() == 0) {
                        Toast.makeText(PushMessageActivity.this, getString(R.string.no_push_msg),
                                Toast.LENGTH_SHORT).show();
                    }
                    adapter.updateData(msgs);
                }
            }
        });
        // onLoad is called after getDataFromServer returns, outside the callback.
        onLoad();
    }

    /**
     * Stops both the refresh and the load-more indicators and sets the list's refresh label to the
     * current local time in a Chinese date pattern; a new formatter is built on each call.
     */
    protected void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss  ");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        mXListView.setRefreshTime(time);
    }
}
