/*
 * Collects an agent application (region, contact name, phone, message) and posts it to the DaiLi
 * endpoint. processLogic does nothing; the work starts when the confirm button calls checkData.
 * checkData validates and encodes the fields and sends them as a form map. On ret 0 the screen
 * closes; otherwise the server's msg is shown.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.lanvebex.haishen.entity.RequestVo;

/**
 * 
 * 类描述： 代理
 */
public class AgentActivity extends BaseActivity {

	private EditText address;
	private EditText name;
	private EditText phone;
	private EditText content;
	private Button conbButton;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.agent_activity);

	}

	@Override
	protected void processLogic() {

	}

	private void checkData() {
		// Inputs are trimmed, so text made only of whitespace counts as empty.
		String addString = address.getText().toString().trim();
		String namestring = name.getText().toString().trim();
		String phoneString = phone.getText().toString().trim();
		String contString = content.getText().toString().trim();
		try {
			// Content, name and address are URL-encoded as UTF-8, e.g. "a b" becomes "a+b", while
			// the phone is sent as typed. If encoding throws, the trimmed text is used unchanged.
			contString = URLEncoder.encode(contString, "utf-8");
			namestring = URLEncoder.encode(namestring, "utf-8");
			addString = URLEncoder.encode(addString, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// All four fields must be non-empty. Encoding an empty string gives an empty string, so
		// this test matches the raw input.
		if (!addString.equals("") && !namestring.equals("")
				&& !contString.equals("") && namestring != null
				&& !phoneString.equals("") && phoneString != null
				&& addString != null && contString != null) {
			RequestVo vo = new RequestVo();
			vo.context = this;
			vo.requestUrl = this.getString(R.string.app_host).concat("DaiLi");
			// UserName, QuYu, Linked, LinkTel and Content are handed to the request as
			// requestDataMap.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("UserName", getString(R.string.app_user_name));
			map.put("QuYu", addString);
			map.put("Linked", namestring);
			map.put("LinkTel", phoneString);
			map.put("Content", contString);
			vo.requestDataMap = map;
			this.getDataFromServer(vo, new DataCallback<String>() {

				@Override
				public void processData(String response, boolean isFromCache) {
					// A null or empty response does nothing, and the screen stays open.
					if (response != null && !response.equals("")) {
						Result result;
						Gson gson = new Gson();
						result = gson.fromJson(response, Result.class);
						if (result.ret == 0) {
							Toast.makeText(AgentActivity.this, "success",
									Toast.LENGTH_SHORT).show();
							// The screen closes only on success, so after a failure message the
							// user can edit the fields and resend.
							AgentActivity.this.finish();
						} else {
							Toast.makeText(AgentActivity.this, result.msg,
									Toast.LENGTH_SHORT).show();
						}

					}
				}
			});
		} else {
			Toast.makeText(this, R.string.regist_permpt_null,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void findViewById() {
		((TextView) this.findViewById(R.id.tv_title_text))
				.setText(getString(R.string.agent_app));
		address = (EditText) findViewById(R.id.agent_address);
		name = (EditText) findViewById(R.id.agent_name);
		phone = (EditText) findViewById(R.id.agent_phone);
		content = (EditText) findViewById(R.id.agent_content);
		conbButton = (Button) findViewById(R.id.agent_ok_btn);
		conbButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkData();
			}
		});
		findViewById(R.id.iv_return_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AgentActivity.this.finish();
					}
				});
	}
}
