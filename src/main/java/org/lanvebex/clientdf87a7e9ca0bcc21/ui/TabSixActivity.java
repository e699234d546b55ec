/*
 * Builds the "more" menu: each row registered in findViewById sends its click to onClick, which
 * opens the matching screen. When the user is not logged in, the member-center row opens
 * VIPactivity with extra "come" set to 1, so that a successful login goes on to VipUserActivity.
 * When the user is logged in, it opens VipUserActivity directly. The back arrow is visible only
 * when the intent carries isReturn true.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.view.View;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import org.lanvebex.haishen.pushmsg.PushMessageActivity;

/**
 * 更多
 */
public class TabSixActivity extends BaseActivity implements View.OnClickListener {

	private boolean isReturn;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_more);
		isReturn = getIntent().getBooleanExtra("isReturn", false);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void findViewById() {
		View returnBack = findViewById(R.id.iv_return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calling overridePendingTransition right after finish gives the closing screen a
				// slide-right animation.
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
		});
		if (isReturn) {
			returnBack.setVisibility(View.VISIBLE);
		} else {
			returnBack.setVisibility(View.GONE);
		}
		findViewById(R.id.quanzi).setOnClickListener(this);
		findViewById(R.id.center).setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.lianmen_renzheng).setOnClickListener(this);
		findViewById(R.id.about_our).setOnClickListener(this);
		findViewById(R.id.push_msg).setOnClickListener(this);
		findViewById(R.id.agent_apply).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Any id not registered in findViewById falls to default and does nothing.
		switch (v.getId()) {
		case R.id.quanzi:
			Intent quanzi = new Intent();
			quanzi.setClass(TabSixActivity.this, QuanziActivity.class);
			startActivity(quanzi);
			break;

		case R.id.center:
			if (!isLogin()) {
				startActivity(new Intent(this, VIPactivity.class).putExtra(
						"come", 1));
			} else {
				startActivity(new Intent(this, VipUserActivity.class));
			}
			break;

		case R.id.feedback:
			Intent feedback = new Intent();
			feedback.setClass(TabSixActivity.this, FeedbackActivity.class);
			startActivity(feedback);
			break;

		case R.id.lianmen_renzheng:
			Intent renzheng = new Intent(this, RenZhengActivity.class);
			startActivity(renzheng);
			break;

		case R.id.about_our:
			Intent about = new Intent();
			about.setClass(TabSixActivity.this, AboutActivity.class);
			startActivity(about);
			break;

		case R.id.push_msg:
			Intent msg = new Intent();
			msg.setClass(TabSixActivity.this, PushMessageActivity.class);
			startActivity(msg);
			break;

		case R.id.agent_apply:

			Intent agent = new Intent();
			agent.setClass(TabSixActivity.this, AgentActivity.class);
			startActivity(agent);
			break;

		default:
			break;
		}

	}
}
