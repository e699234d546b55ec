/*
 * Lists all comments on one circle post, identified by the id and type extras of the launching
 * intent, in a pull-to-refresh XListView. getCommentData builds a paged request, parses the reply
 * with Gson and either replaces or extends the QuanziCommentAdapter contents. A refresh restarts
 * at page 1, while load-more advances curPage one step, so the two calls share the page counter.
 * The load-more footer is shown or removed depending on whether the latest page had any comments.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.QuanziComment;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.lanvebex.haishen.adapter.QuanziCommentAdapter;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.view.XListView;

/**
 * 圈子全部评论
 */
@SuppressLint("SimpleDateFormat")
public class QuanziAllCommentActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private int id;
	private int type;
	private int curPage = 1;
	private int pageSize = 15;

	private QuanziCommentAdapter mAdapter;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_quanzi_comment);

		startProgressDialog();

		// id and type come from the launching intent and are -1 when absent. Every comment request
		// sends them as QuanziId and TypeId.
		id = getIntent().getIntExtra("id", -1);
		type = getIntent().getIntExtra("type", -1);
	}
	
	@Override
	protected void processLogic() {
		getCommentData(false);
	}

	private void getCommentData(final boolean loadMore) {
		RequestVo vo = new RequestVo();
		vo.context = this;
		// A first page for post 7 of type 1 reads host +
		// "QuanziComment?cmd=list&UserName=<name>&QuanziId=7&TypeId=1&PageNow=1&PageSize=15".
		vo.requestUrl = getString(R.string.app_host)
				.concat("QuanziComment")
				.concat("?cmd=list&UserName=" + getString(R.string.app_user_name))
				.concat("&QuanziId=" + id + "&TypeId=" + type)
				.concat("&PageNow=" + curPage + "&PageSize=" + pageSize);
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String json, boolean hasLocalData) {
				Gson gson = new Gson();
				QuanziComment info = gson.fromJson(json, QuanziComment.class);
				// A reply without a data list is a page without comments.
				if (info.data == null) {
					info.data = new ArrayList<>();
				}

				// An empty page means no further comments, so the load-more footer is removed.
				if (info.data.size() == 0) {
					mXListView.removeFooterView(mXListView.mFooterView);
				} else {
					mXListView.addFooterView(mXListView.mFooterView);
				}
				
				// A load-more page is appended to the shown comments; a first page or refresh
				// replaces them.
				if (loadMore) {
					mAdapter.addData(info.data);
				} else {
					mAdapter.updateData(info.data);
				}
				stopProgressDialog();
			}
		});
		// Runs right after the request is issued, so the pull indicators close before the reply is
		// processed.
		onLoad();
	}

	// 绑定资源
	@Override
	protected void findViewById() {
		findViewById(R.id.iv_return_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		mXListView = (XListView) findViewById(R.id.xListView_quanzi_comment);

		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);

		mAdapter = new QuanziCommentAdapter();

		mXListView.setAdapter(mAdapter);
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
	}

	@Override
	public void onRefresh() {
		startProgressDialog();
		// Refresh restarts at page 1. After two load-mores without a refresh, PageNow is 3.
		curPage = 1;
		getCommentData(false);
	}

	@Override
	public void onLoadMore() {
		startProgressDialog();
		curPage++;
		getCommentData(true);
	}

	protected void onLoad() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss  ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		mXListView.setRefreshTime(time);
	}
}
