/*
 * Shows a paged list of comments on one item, identified by the "id" and "type" Intent extras, and
 * lets the user post a new comment. loadViewLayout reads the extras, findViewById wires the views
 * and uses the title read there, and processLogic fetches page 1. getCommentInfo builds a list URL
 * from curPage and pageSize, parses the JSON reply with Gson and either replaces or appends the
 * adapter rows. Pull-to-refresh and a successful post reset curPage to 1, while pull-up-for-more
 * advances it by one.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Comment;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ResultParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.lanvebex.haishen.adapter.CommentAdapter;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.view.XListView;

/**
 * 评论列表Activity
 */
@SuppressLint("SimpleDateFormat")
public class CommentActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{

	private TextView 		tv_title;

	private EditText 		et_content;
	
	private String 			title;		//标题
	
	private int 			id;			//被评论内容的ID 
	
	private int 			type;		//被评论内容的类型
	
	private CommentAdapter 	mAdapter;
	
	private int 			curPage = 1;
	
	private int 			pageSize = 15;		

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_comment);
		
		// 获得传入的标题
		title = getIntent().getStringExtra("title");
		// A missing extra leaves -1, which is then sent to the server as BlogId or TypeId.
		id = getIntent().getIntExtra("id", -1);
		type = getIntent().getIntExtra("type", -1);
	}

	@Override
	protected void processLogic() {
		getCommentInfo(false);
	}


	private void getCommentInfo( final boolean isLoadMore){
		RequestVo vo = new RequestVo();
		vo.context = this;
		// With id 7, type 2 and curPage 1 this yields host + "Comment?cmd=list&UserName=<app
		// user>&BlogId=7&TypeId=2&PageNow=1&PageSize=15".
		vo.requestUrl = getString(R.string.app_host).concat("Comment").concat("?cmd=list&UserName="+ getString(R.string.app_user_name))
				.concat("&BlogId="+id).concat("&TypeId="+type)
				.concat("&PageNow="+curPage).concat("&PageSize="+pageSize);
		
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String json, boolean isFromCache) {
				Gson gson = new Gson();
				Comment comment = gson.fromJson(json, Comment.class);
				// A reply without a data list leaves both the footer and the adapter as they were.
				if(null != comment.data){
					if(comment.data.size() == 0 ){
						// An empty page removes the footer, so pulling up for more stops once the
						// server returns no rows; a page with rows puts it back.
						mXListView.removeFooterView(mXListView.mFooterView);
					}else{
						mXListView.addFooterView(mXListView.mFooterView);
					}
					// Load-more appends the rows after the pages already shown, while a first load
					// or refresh replaces them.
					if(isLoadMore){
						mAdapter.addData(comment.data);	
					}else{
						mAdapter.updateData(comment.data);
					}
				}
			}
			
		});	
		// Ends the refresh and load-more indicators and stamps the refresh time; it is called
		// right after the request is handed to getDataFromServer, not inside the callback.
		onLoad();
	}


	@Override
	protected void findViewById() {
		
		tv_title = (TextView) findViewById(R.id.tv_title_text);
		// Relies on title having been read in loadViewLayout beforehand.
		tv_title.setText(title);
		tv_title.setTextSize(15);
		
		et_content = (EditText) findViewById(R.id.et_reply_content);
		
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		findViewById(R.id.btn_reply).setOnClickListener(this);
		
		// 评论列表listView
		mXListView = (XListView) findViewById(R.id.comment_xListView);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		
		mAdapter = new CommentAdapter();
		mXListView.setAdapter(mAdapter);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return_back:
			finish();
			break;
		case R.id.btn_reply:
			comment();
			break;
		default:
			break;
		}
	}
	
	private void comment(){
		String content = et_content.getText().toString();
		// Only empty text is rejected, so text made only of spaces is still posted.
		if(null == content || "".equals(content)){
			Toast.makeText(this, getString(R.string.pormpt_comment), Toast.LENGTH_SHORT).show();	
		}else{
			try {
				// The text is URL-encoded before it goes into the request map; if encoding throws,
				// the raw text is sent.
				content = URLEncoder.encode(content,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
			// A user who is not logged in is sent to VIPactivity, and the typed text stays in the
			// box.
			if(isLogin()){
				RequestVo vo = new RequestVo();
				vo.context = this;
				vo.requestUrl = getString(R.string.app_host).concat("Comment");
				HashMap<String, String> map = new HashMap<String, String>(); 
				map.put("cmd", "add");
				map.put("Content", content);
				map.put("UserName", getString(R.string.app_user_name));
				map.put("TypeId", ""+type);
				map.put("BlogId", ""+id);
				map.put("FromId", ""+USERID);
				map.put("FromName", USERNAME);
				vo.requestDataMap = map;
				vo.jsonParser = new ResultParser();
				
				getDataFromServer(vo, new DataCallback<Result>() {
					
					@Override
					public void processData(Result info, boolean isFromCache) {
						// ret 0 means the post succeeded: the box is cleared and page 1 is
						// reloaded, replacing the list so it includes the new comment.
						if (info.ret == 0) {
							Toast.makeText(CommentActivity.this, getString(R.string.pormpt_comment_success), Toast.LENGTH_SHORT).show();		
							et_content.setText("");  // 清空输入框
							curPage = 1 ;
							getCommentInfo(false);
						}else{
							Toast.makeText(CommentActivity.this, getString(R.string.pormpt_comment_faild), Toast.LENGTH_SHORT).show();		
						}
					}
				});
			}else{
				startActivity(new Intent(this, VIPactivity.class));
			}
		}
	}

	@Override
	public void onRefresh() {
		curPage = 1 ;
		getCommentInfo(false);
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the fetch, so from page 1 the request asks for
		// PageNow=2; an empty reply does not lower it again.
		curPage ++ ;
		getCommentInfo(true);
	}

	private void onLoad() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		// Produces the year-month-day and time label shown as the list's last refresh time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss  ");
		// Get the current date according to the system
		Date curDate = new Date(System.currentTimeMillis()); 
		// format the current system time
		String time = formatter.format(curDate);
		mXListView.setRefreshTime(time);
	}
}
