/*
 * Shows one news article chosen by the id in the launching intent. processLogic posts a get
 * command to the Zixun endpoint, and its callback fills the title, time, source, thumbnail and
 * HTML body, then stores the result. The views that callback fills are found in findViewById, so
 * they must be found before it runs. The bar icons go back, share the loaded article as plain
 * text, open its comments, or add it to the collection for a logged-in user. isCollect starts as
 * the server's collect flag and is changed locally after a successful add.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZiXunDetail;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ZiXunDetailParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.lanvebex.haishen.cache.ImageLoader;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.LogUtil;

/**
 * 资讯详情
 */
public class ZiXunDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private WebView webView;
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_resource;
	private ImageView iv_img;
	
	/**
	 * Read from the "id" extra; it is -1 when the extra is missing, and that value is then sent as
	 * ZixunId unchanged.
	 */
	private int zixunId;//资讯ID
	
	private ZiXunDetail detailInfo;
	
	/**
	 * 是否收藏
	 */
	private int isCollect;
	/**
	 * 收藏
	 */
	View fav;
	/**
	 * 标题
	 */
	private String title;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_zixun_detail);
		startProgressDialog();
		zixunId = getIntent().getIntExtra("id", -1);
	}

	@Override
	protected void processLogic() {
		RequestVo requestVo = new RequestVo();
		requestVo.context = this;
		requestVo.requestUrl = getString(R.string.app_host).concat("Zixun");
		HashMap<String, String> requestDataMap = new HashMap<String, String>();
		requestDataMap.put("cmd", "get");
		requestDataMap.put("UserName", getString(R.string.app_user_name));
		requestDataMap.put("ZixunId", zixunId + "");
		// FromId is added only when logged in; a guest sends just cmd, UserName and ZixunId.
		if (isLogin()) {
			requestDataMap.put("FromId", USERID+"");
		}
		requestVo.requestDataMap = requestDataMap;
		requestVo.jsonParser = new ZiXunDetailParser();
		getDataFromServer(requestVo, new DataCallback<ZiXunDetail>() {
			@Override
			public void processData(ZiXunDetail detail, boolean isFromCache) {
				// initData runs before detailInfo is set; the share button does nothing until then.
				initData(detail);
				detailInfo = detail;
				stopProgressDialog();
			}
		});
	}
	
	/**
	 * 初始化数据
	 * @param info
	 */
	private void initData(ZiXunDetail info){
		
		// A flag of 1 hides the collect icon and any other value shows it, though onClick acts
		// only on 0 and 1.
		isCollect = info.getIsCollect();
		if (isCollect == 1) {
			fav.setVisibility(View.INVISIBLE);
		}else{
			fav.setVisibility(View.VISIBLE);
		}
		title = info.getTitle();
		tv_title.setText(info.getTitle());
		tv_time.setText(info.getPublishtime());
		tv_resource.setText(info.getSsource());
		
		// The thumbnail is handed to the ImageLoader instance as a task for iv_img rather than
		// loaded here.
		ImageLoader.getInstance(this).addTask(info.getThumburl(), iv_img);
		try {
			String data = info.getContent();
			String html = new String(data.getBytes("utf-8"),"utf-8");
			LogUtil.d("ProductDetailActivity", "html:" + html);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			// The body is loaded as an HTML string with a null base URL, so relative links and
			// images in it have no page to resolve against.
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title_zixun_detail);
		tv_time = (TextView) findViewById(R.id.tv_time_zixun);
		tv_resource = (TextView) findViewById(R.id.tv_resource_zixun);
		webView = (WebView) findViewById(R.id.webView_content_zixun);
		iv_img = (ImageView) findViewById(R.id.iv_img_zixun);
		
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		findViewById(R.id.iv_share_zixun).setOnClickListener(this);
		findViewById(R.id.iv_comment_zixun).setOnClickListener(this);
		
		fav = findViewById(R.id.iv_collect_zixun);
		fav.setOnClickListener(this);
		
		((TextView) findViewById(R.id.tv_title_text)).setText("资讯详情");
		((TextView)findViewById(R.id.tv_title_text)).setTextSize(20);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 	R.id.iv_return_back: 
			finish();
			break;
		case R.id.iv_share_zixun:
			
			showShareDialog();
			break;
		case R.id.iv_comment_zixun:
			// The comment screen gets the article id, type 1 and the title saved by initData; the
			// title is still null if the article has not loaded.
			Intent intent = new Intent();
			
			intent.setClass(ZiXunDetailActivity.this, CommentActivity.class);
			intent.putExtra("id", zixunId);
			intent.putExtra("type", 1);
			intent.putExtra("title", title);
			startActivity(intent);
			break;
		case R.id.iv_collect_zixun:
			// A guest is sent to VIPactivity instead of collecting.
			if (!isLogin()) {
				startActivity(new Intent(ZiXunDetailActivity.this,VIPactivity.class));
			}else{
				// Only a flag of 0 starts an add; the flag becomes 1 and the icon hides only when
				// addCollect reports success, so a failed add can be tried again.
				if (isCollect == 0) {
				//添加到收藏夹
				AddSomeMethod addSomeMethod = new AddSomeMethod(this,this);
				if(addSomeMethod.addCollect(1,zixunId)){
					isCollect = 1;
					fav.setVisibility(View.INVISIBLE);					
				}
				
			}else if( isCollect == 1){
				Toast.makeText(this, getString(R.string.toast_collected), Toast.LENGTH_SHORT).show();				
			}
				
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示分享dialog
	 */
	private void showShareDialog() {
		// Nothing is shared until processData has stored the article.
		if (detailInfo == null) {
			return;
		}
		// The share text fills the share_company pattern with the app name, the title plus the
		// share1 suffix, and a download URL; for a load URL L and user name N that URL is
		// L?t=1&u=N.
		String format = getString(R.string.share_company);
		/**
		 * 分享内容
		 */
		String shareTitle = String.format(format,getString(R.string.app_name),detailInfo.getTitle() + getString(R.string.share1),getString(R.string.app_load_url).concat("?t=1&u=")
				.concat(getString(R.string.app_user_name)));
		
		
		
		// The text goes out through ACTION_SEND as text/plain inside a chooser, so the user picks
		// the receiving app each time.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT,shareTitle);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.biaoti));
		shareIntent.setType("text/plain");
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share_select)));
	}

}
