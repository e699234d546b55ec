/*
 * Member center: shows the stored user name and opens the user's collections, cart and orders.
 * processLogic reads the name and id from the "USER" preferences that VIPactivity writes at login.
 * It sets text on the name view found in findViewById, so findViewById must run first. Each row's
 * click is handled in onClick.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

public class VipUserActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private LinearLayout salecar;
	private LinearLayout myorder;
	private TextView name;
	private LinearLayout product;
	private LinearLayout shop;
	private LinearLayout recommend;
	private int userid;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.vip_user_activity);
	}

	@Override
	protected void processLogic() {
		String username = getSharedPreferences("USER", MODE_PRIVATE).getString(
				"username", "");
		// With no stored name, the view keeps the text from its layout.
		if (username != null && !username.equals("")) {
			name.setText(username);
		}
		// userid falls back to 0 when no login has been stored, and that is the value
		// SaleCarActivity then receives.
		userid = getSharedPreferences("USER", MODE_PRIVATE).getInt("userid", 0);
	}

	@Override
	protected void findViewById() {
		name = (TextView) findViewById(R.id.phone);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		product = (LinearLayout) findViewById(R.id.product_collect);
		product.setOnClickListener(this);
		shop = (LinearLayout) findViewById(R.id.shop_collect);
		shop.setOnClickListener(this);
		recommend = (LinearLayout) findViewById(R.id.recom_collect);
		recommend.setOnClickListener(this);
		salecar = (LinearLayout) findViewById(R.id.salecar);
		salecar.setOnClickListener(this);
		myorder = (LinearLayout) findViewById(R.id.myorder);
		myorder.setOnClickListener(this);

	}

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.collect_item,
				null);
		builder.setView(view);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.product_collect:
			// All three collection rows open the same MyCollect screen and differ only by type: 2
			// for products, 3 for shops, 1 for recommendations, each passing isReturn true.
			startActivity(new Intent(this, MyCollect.class)
					.putExtra("type", 2).putExtra("isReturn",true));
			break;
		case R.id.shop_collect:
			startActivity(new Intent(this, MyCollect.class)
					.putExtra("type", 3).putExtra("isReturn",true));
			break;
		case R.id.recom_collect:
			startActivity(new Intent(this, MyCollect.class)
					.putExtra("type", 1).putExtra("isReturn",true));
			break;
		case R.id.back:
			finish();
			break;
		case R.id.salecar:
			Intent intent = new Intent(this, SaleCarActivity.class);
			intent.putExtra("userid", userid);
			startActivity(intent);
			break;
		case R.id.myorder:
			Intent intent2 = new Intent(this, MyOrder.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
}
