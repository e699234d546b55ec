/*
 * Shows one circle post, fetched from the QuanziN or QuanziW endpoint depending on the type extra,
 * and lets a logged-in user post a comment on it. The detail callback fills the text views, keeps
 * the parsed post in quanziInfo, and shows or hides the comment entry and the all-comments link
 * according to its isReply flag. A reply is URL-encoded and posted as a form with cmd=add, and a
 * ret of 0 raises the shown comment count by one locally instead of reloading. Tapping the comment
 * link opens QuanziAllCommentActivity with the same id and type.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.QuanziDetail;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Quanzin;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ResultParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.lanvebex.haishen.entity.RequestVo;

/**
 * 圈子详情,同时适用于圈子内外
 * 
 */
public class QuanziDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private int id;
	/**
	 * The type is also forwarded to the all-comments screen and sent as TypeId with each reply.
	 */
	private int type;    //1为圈内，2为圈外

	private TextView tv_title, tv_commentNum, tv_pubTime, tv_detailTitle;

	private TextView tv_detailContent;

	private EditText et_replyContent;
	
	private Quanzin quanziInfo;
	
	private View comment,ll_comment;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_quanzidetail);
		startProgressDialog();

		id = getIntent().getIntExtra("id", -1);
		type = getIntent().getIntExtra("type", -1);
	}

	@Override
	protected void processLogic() {
		getDetailInfo();
	}

	/**
	 * 网络获取详情数据，按圈内或圈外请求
	 */
	private void getDetailInfo() {
		RequestVo vo = new RequestVo();
		vo.context = this;
		// Any type other than 1 or 2, including the -1 default, leaves requestUrl unset before the
		// request is made.
		if (type == 1) {
			vo.requestUrl = getString(R.string.app_host).concat("QuanziN")
					.concat("?cmd=get").concat("&UserName=" + getString(R.string.app_user_name))
					.concat("&QuanziNId=" + id);
		} else if (type == 2) {
			vo.requestUrl = getString(R.string.app_host).concat("QuanziW")
					.concat("?cmd=get").concat("&UserName=" + getString(R.string.app_user_name))
					.concat("&QuanziWId=" + id);
		}
		getDataFromServer(vo, new DataCallback<String>() {			
			@Override
			public void processData(String json, boolean hasLocalData) {
				Gson gson = new Gson();
				QuanziDetail info = gson.fromJson(json, QuanziDetail.class);
				if (info.data.isReply == 1) {   //IsReply不为1表示该页面无法被评论
					comment.setVisibility(View.VISIBLE);
					ll_comment.setVisibility(View.VISIBLE);
				} else {
					comment.setVisibility(View.GONE);
					ll_comment.setVisibility(View.GONE);
				}
				// Kept so that a successful reply can raise the stored comment count rather than
				// fetching the post again.
				quanziInfo = info.data;
				tv_detailContent.setText("\t\t" + info.data.content);   //详细内容
				tv_commentNum.setText(info.data.commentCount+"");    //评论数
				tv_pubTime.setText("发布于：" + info.data.publishtime); //时间
				tv_title.setText(info.data.title);
				tv_detailTitle.setText(info.data.title);
				stopProgressDialog();
			}
		});
		
	}


	@Override
	protected void findViewById() {
		tv_title = (TextView) findViewById(R.id.tv_title_text);
		tv_commentNum = (TextView) findViewById(R.id.tv_commentnum);
		tv_pubTime = (TextView) findViewById(R.id.tv_publishtime);

		tv_detailTitle = (TextView) findViewById(R.id.tv_detail_title);
		et_replyContent = (EditText) findViewById(R.id.et_reply_content);

		tv_detailContent = (TextView) findViewById(R.id.tv_detail_content);
		
		comment = findViewById(R.id.comment);
		
		ll_comment = findViewById(R.id.ll_comment);
		

		comment.setOnClickListener(this);

		findViewById(R.id.iv_return_back).setOnClickListener(this);
		findViewById(R.id.btn_reply).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reply:    //圈外和圈内都直接进行评论操作
			reply();
			break;
		case R.id.iv_return_back:
			finish();
			break;
		case R.id.comment:
			Intent all = new Intent();
			all.setClass(this, QuanziAllCommentActivity.class);
			// The all-comments screen reads these same two extras to build its request.
			all.putExtra("id", id);
			all.putExtra("type", type);
			startActivity(all);
			break;
		}
	}

	/**
	 * 网络传输，回复
	 */
	private void reply() {
		String content = et_replyContent.getText().toString();
		// An empty reply only shows a prompt and sends nothing.
		if (content == null || "".equals(content)) {
			Toast.makeText(this, getString(R.string.pormpt_comment),Toast.LENGTH_SHORT).show();
			return;
		}
		
		try {
			// The text is encoded as UTF-8 before it goes into the form map; if encoding fails,
			// the raw text is sent instead.
			content = URLEncoder.encode(content,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 判断用户登录
		if (!isLogin()) {
			// A user who is not logged in is sent to VIPactivity. The typed text stays in the
			// field and no request is made.
			startActivity(new Intent(this, VIPactivity.class));
		} else {
			RequestVo vo = new RequestVo();
			vo.requestUrl = getString(R.string.app_host).concat("QuanziComment");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("cmd", "add");
			map.put("Content", content);
			map.put("UserName", getString(R.string.app_user_name));
			map.put("TypeId", type + "");
			map.put("QuanziId", id + "");
			// USERID and USERNAME come from BaseActivity and identify the commenter.
			map.put("FromId", USERID + "");
			map.put("FromName", USERNAME);
			vo.requestDataMap = map;
			// ResultParser turns the reply into a Result, whose ret field the callback checks,
			// with 0 meaning success.
			vo.jsonParser = new ResultParser();

			getDataFromServer(vo, new DataCallback<Result>() {
				@Override
				public void processData(Result info, boolean hasLocalData) {

					if (info.ret == 0) {
						Toast.makeText(QuanziDetailActivity.this,getString(R.string.pormpt_comment_success),
								Toast.LENGTH_SHORT).show();
						et_replyContent.setText("");
						// A post showing 4 comments shows 5 after a successful reply, and the
						// field is cleared for the next one.
						int num = quanziInfo.commentCount + 1;
						quanziInfo.commentCount = num;
						tv_commentNum.setText(num + "");
					} else {
						Toast.makeText(QuanziDetailActivity.this,getString(R.string.pormpt_comment_faild),
								Toast.LENGTH_SHORT).show();
					}
				}
			});

		}
	}

}
