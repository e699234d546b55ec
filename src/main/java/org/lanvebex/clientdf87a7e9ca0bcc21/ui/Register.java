/*
 * Registration screen. Tapping OK checks the account, password and confirmation fields, and when
 * all checks pass it sends a regist request signed with an MD5 Key. The server's msg is shown as a
 * toast, and a ret of 0 opens VIPactivity with come = 1 and closes this screen. The back button
 * only finishes the screen, and the have button opens VIPactivity.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;

import org.lanvebex.haishen.entity.Regist;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.util.StringUtil;

public class Register extends BaseActivity implements View.OnClickListener {
	private Button ok, have;
	private EditText count, pwd, conpwd;
	private String countString, pwdString, con;
	private ImageView back;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.register_activity);

	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(R.id.back_regist);
		back.setOnClickListener(this);
		count = (EditText) findViewById(R.id.acount);
		pwd = (EditText) findViewById(R.id.pwd_regist);
		conpwd = (EditText) findViewById(R.id.confirmpwd);
		ok = (Button) findViewById(R.id.ok_regist);
		ok.setOnClickListener(this);
		have = (Button) findViewById(R.id.have);
		have.setOnClickListener(this);

	}
	
	/**
	 * The name is appended to the URL as typed, while the password is appended after Uri.encode.
	 */
	private void doRegister(String name, String pwd){
		
		RequestVo vo = new RequestVo();
		vo.context = this;
		// The hash covers username=<name>&password=<pwd>&key= plus the fixed key string. It uses
		// the raw password, not the encoded form that goes in the URL.
		String key = StringUtil.MD5Encode(String.format("username=%s&password=%s&key=%s", name, pwd, "YOUR_REGISTER_KEY"));
		vo.requestUrl = new StringBuilder(getString(R.string.app_host))
								.append("User").append("?UserName=").append(getString(R.string.app_user_name))
								.append("&cmd=regist").append("&MobileType=1").append("&DriveID=").append(DRIVEID)
								.append("&UerName=").append(name)
								.append("&Pwd=").append(Uri.encode(pwd)).append("&Key=")
								.append(key).toString();
		getDataFromServer(vo, new DataCallback<String>() {

			@Override
			public void processData(String response,
					boolean isFromCache) {
				Gson gson = new Gson();
				Regist rgst = gson.fromJson(response, Regist.class);
				Toast.makeText(Register.this, rgst.msg, Toast.LENGTH_SHORT).show();
				if (rgst.ret == 0) {
					startActivity(new Intent(Register.this,
							VIPactivity.class).putExtra("come", 1));
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_regist:
			finish();
			break;
		case R.id.ok_regist:
			con = conpwd.getText().toString();
			countString = count.getText().toString();
			pwdString = pwd.getText().toString();
			
			// The checks run in order and only the first failure is reported: an empty field, then
			// a non-numeric account, then a password outside 6 to 12 characters, then a
			// confirmation that does not match. A 5-character password fails, while 6 and 12
			// characters pass.
			if (countString.equals("") || pwdString.equals("")
					|| con.equals("") || countString == null || pwdString == null
					|| con == null) {
				
				Toast.makeText(this, R.string.regist_permpt_null, Toast.LENGTH_SHORT).show();
			} else if (!StringUtil.isNumeric(countString)) {
				Toast.makeText(this,
						getString(R.string.pormpt_phone_error), Toast.LENGTH_SHORT).show();
			} else if (pwdString.length() < 6 || pwdString.length() > 12) {
				Toast.makeText(this, getString(R.string.pormpt_pwd_size), Toast.LENGTH_SHORT).show();
			} else if (!pwdString.equals(con)) {
				Toast.makeText(this,
						getString(R.string.pormpt_pwd_no_sume), Toast.LENGTH_SHORT).show();
			} else {
				doRegister(countString, pwdString);
			}
			break;
		// This opens VIPactivity without finishing this screen.
		case R.id.have:
			startActivity(new Intent(Register.this, VIPactivity.class));
			
		default:
			break;
		}

	}
}
