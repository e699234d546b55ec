/*
 * Login screen: the account and password fields are checked for blank input, and then doLogin
 * posts them to the User endpoint along with an MD5 signature. A reply with ret 0 and user data
 * saves the user id and name in the private "USER" preferences, which VipUserActivity reads, and
 * closes the screen. Before closing, a caller that passed "come" = 1 is sent on to
 * VipUserActivity. Register opens the Register screen; the qq and sina icons get this listener but
 * have no case in onClick.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;

import java.util.HashMap;

import org.lanvebex.haishen.entity.Regist;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.StringUtil;

public class VIPactivity extends BaseActivity implements View.OnClickListener {
	private Button register;
	private Button login;
	private ImageView back;
	private ImageView qqweibo;
	private ImageView sinaweibo;
	private EditText count;
	private EditText pwd;
	private String acount;
	private String pwdString;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.vip_activity);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void findViewById() {
		register = (Button) findViewById(R.id.register);
		register.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_text))
				.setText(getString(R.string.login));
		login = (Button) findViewById(R.id.login);
		login.setOnClickListener(this);
		count = (EditText) findViewById(R.id.count);
		pwd = (EditText) findViewById(R.id.pwd);
		back = (ImageView) findViewById(R.id.iv_return_back);
		back.setOnClickListener(this);
		qqweibo = (ImageView) findViewById(R.id.qq);
		qqweibo.setOnClickListener(this);
		sinaweibo = (ImageView) findViewById(R.id.sina);
		sinaweibo.setOnClickListener(this);
	}

	private void doLogin(String name, String pwd) {
		RequestVo vo = new RequestVo();
		vo.context = this;
		// request signature: MD5 over the credentials and the shared key
		String key = StringUtil.MD5Encode(String.format(
				"username=%s&password=%s&key=%s", name, pwd,"YOUR_SIGN_KEY"));
		vo.requestUrl = getString(R.string.app_host).concat("User");
		HashMap<String, String> requestDataMap = new HashMap<String, String>();
		// Two names are sent: the app user name under "UserName" and the entered account under
		// "UerName", along with the entered password under "Pwd" and the signature under "Key".
		requestDataMap.put("UserName", getString(R.string.app_user_name));
		requestDataMap.put("cmd", "login");
		requestDataMap.put("UerName", name);
		requestDataMap.put("Pwd", pwd);
		requestDataMap.put("Key", key);
		vo.requestDataMap = requestDataMap;
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String json, boolean isFromCache) {
				Gson gson = new Gson();
				// A null or empty reply does nothing: no toast is shown and the screen stays open.
				if (json != null && !json.equals("")) {
					Regist info = gson.fromJson(json, Regist.class);
					// Success needs both ret 0 and a data object; in any other case only the
					// server's msg is shown.
					if (info.data != null && info.ret == 0) {
						SharedPreferences spf = getSharedPreferences("USER", MODE_PRIVATE);
						// commit writes the preferences synchronously, so VipUserActivity can read
						// them as soon as it starts.
						spf.edit().putInt("userid", info.data.id)
								.putString("username", info.data.uername)
								.commit();
						Toast.makeText(VIPactivity.this, info.msg,
								Toast.LENGTH_SHORT).show();
						// TabSixActivity passes come=1; with the default of 0 the screen just
						// closes after a successful login.
						if (getIntent().getIntExtra("come", 0) == 1) {
							Intent intent = new Intent(VIPactivity.this,
									VipUserActivity.class);
							intent.putExtra("username", info.data.uername);
							intent.putExtra("userid", info.data.id);
							startActivity(intent);
						}
						finish();
					} else {
						Toast.makeText(VIPactivity.this, info.msg,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_return_back:
			finish();
			break;

		case R.id.login:
			acount = count.getText().toString();
			pwdString = pwd.getText().toString();
			// A blank account or password shows a toast and skips the request.
			if (acount == null || pwdString == null || acount.equals("")
					|| pwdString.equals("")) {
				Toast.makeText(this, getString(R.string.toast_user_pwd),
						Toast.LENGTH_SHORT).show();
				break;
			}
			doLogin(acount, pwdString);
			break;

		case R.id.register:
			startActivity(new Intent(this, Register.class));
			break;

		default:
			break;
		}
	}
}
