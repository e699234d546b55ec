/*
 * Collects feedback text and posts it, together with the app user name and the logged-in user's id
 * and name, to the server's "Feedback" path. Nothing loads when the screen opens; all the work
 * starts from the send button. That button checks for empty text and for login before
 * sendFeedBacek runs, and a successful reply closes the screen.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ResultParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.lanvebex.haishen.entity.RequestVo;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
	private EditText 				et_content;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_feedback);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void findViewById() {
		
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		findViewById(R.id.btn_send_feed).setOnClickListener(this);
		
		et_content= (EditText) findViewById(R.id.et_content);
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title_text);
		tv_title.setText(getString(R.string.feedback));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_feed:
			String content = et_content.getText().toString();
			// Empty text only shows a prompt; no request is made.
			if(content==null|"".equals(content)){
				Toast.makeText(this,getString(R.string.prompt_feedback_content), Toast.LENGTH_SHORT).show();
			}else{
				// A user who is not logged in is sent to VIPactivity instead of posting.
				if(isLogin()){
					sendFeedBacek(content);	
				}else{
					startActivity(new Intent(FeedbackActivity.this, VIPactivity.class));
				}
			}
			break;
		case R.id.iv_return_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void sendFeedBacek(String content){
		
		try {
			// If encoding fails the exception is only printed and the unencoded text is sent.
			content = URLEncoder.encode(content,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = getString(R.string.app_host).concat("Feedback");
		HashMap<String, String> map = new HashMap<String, String>(); 
		map.put("UserName", getString(R.string.app_user_name));
		map.put("FromId", USERID+"");
		map.put("FromName", USERNAME);
		map.put("Content", content);
		vo.requestDataMap = map;
		vo.jsonParser = new ResultParser();
		
		getDataFromServer(vo, new DataCallback<Result>() {

			@Override
			public void processData(Result result, boolean isFromCache) {
				// ret 0 means success and closes the screen; any other value is shown to the user
				// with the server's code and message appended to the failure text.
				if (result.ret == 0) {
					Toast.makeText(getApplicationContext(), getString(R.string.send_success), Toast.LENGTH_SHORT).show();		
					et_content.setText("");
					finish();
				}else{
					Toast.makeText(getApplicationContext(), getString(R.string.send_faild)+result.ret+result.msg, Toast.LENGTH_SHORT).show();				
				}
			}
		});
	}
}
