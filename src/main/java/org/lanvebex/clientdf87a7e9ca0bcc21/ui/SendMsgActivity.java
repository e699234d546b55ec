/*
 * Posts a titled message. Both fields must be non-empty, and a logged-out user is sent to
 * VIPactivity instead. Otherwise the title and content are URL-encoded and sent to one of two
 * endpoints chosen by the type extra. On ret 0 the fields are cleared and the screen closes; any
 * other result shows a failure toast.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ResultParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.lanvebex.haishen.entity.RequestVo;

public class SendMsgActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_title;
	private EditText et_content;
	/**
	 * Taken from the intent, or -1 when the extra is missing; 1 selects QuanziN and any other
	 * value selects QuanziW.
	 */
	private int type;
	/**
	 * Read only when type is 2 and otherwise left at 0; it is sent as TypeId.
	 */
	private int id; // 目标ID
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_sendmsg);
		type = getIntent().getIntExtra("type", -1);
		if(type == 2) {
			id = getIntent().getIntExtra("id", -1);
		}
	}

	@Override
	protected void processLogic() {}
	
	@Override
	protected void findViewById() {
		et_title = (EditText)findViewById(R.id.et_msg_title);
		et_content = (EditText)findViewById(R.id.et_msg_content);
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		findViewById(R.id.btn_send_sendmsg).setOnClickListener(this);
		findViewById(R.id.btn_send_sendmsg).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return_back:
			finish();
			break;
		case R.id.btn_send_sendmsg:
			send();
			break;
		default:
			break;
		}
	}
	
	private void send() {
		String title = et_title.getText().toString();
		String content = et_content.getText().toString();
		if(null != title && !"".equals(title) && null != content && !"".equals(content)) {
			if(!isLogin()){
				startActivity(new Intent(this, VIPactivity.class));
			}else{
				try {
					// Both texts are encoded as UTF-8 before going into the map; if the encoding
					// fails, the raw text is sent.
					title = URLEncoder.encode(title,"utf-8");
					content = URLEncoder.encode(content,"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				RequestVo vo = new RequestVo();
				vo.context = this;
				if(type == 1) {
					vo.requestUrl = getString(R.string.app_host).concat("QuanziN");
				} else {
					vo.requestUrl = getString(R.string.app_host).concat("QuanziW");
				}
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("cmd","add");
				map.put("Title",title);
				map.put("Content",content);
				map.put("UserName",getString(R.string.app_user_name));
				// Only type 2 adds TypeId, carrying the target id from the intent.
				if(type == 2) {
					map.put("TypeId", id+"");
				}
				map.put("FromId",USERID+"");
				map.put("FromName",USERNAME);
				vo.requestDataMap = map;
				
				vo.jsonParser = new ResultParser();
				getDataFromServer(vo, new DataCallback<Result>() {
					@Override
					public void processData(Result info, boolean isFromCache) {
						// Success clears both fields and finishes, so the user returns to the
						// previous screen.
						if(info.ret == 0) {
							Toast.makeText(SendMsgActivity.this, getString(R.string.toast_send_success), Toast.LENGTH_SHORT).show();
							et_title.setText("");
							et_content.setText("");
							finish();
						}else{
							Toast.makeText(SendMsgActivity.this, getString(R.string.toast_send_fail), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}else{
			Toast.makeText(this, getString(R.string.toast_is_null), Toast.LENGTH_SHORT).show();
		}
		
	}

}
