/*
 * Order confirmation screen. It takes the selected items and the total from the starting intent,
 * checks the three consignee fields, and submits them with the current login as one form post
 * parsed by ResultParser. Without a login it opens VIPactivity instead of submitting. On a ret of
 * 0 it closes, first opening MainActivity unless it came from the cart; any other ret shows the
 * server's msg.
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
import org.lanvebex.haishen.util.Constant;

/**
 * 收货信息：填写收货人后提交订单
 * POST app_host + "OrderAddress", form fields:
 *   UserName=app_user_name, FromId=USERID, FromName=USERNAME,
 *   ProductIds=3,7  Amounts=2,1  Prices=12.5,8.0  (comma lists, same order; cart slots with id 0 left out)
 *   TotalPrice=41.0, Name=consignee (URL-encoded), Tel=phone, Address=address (URL-encoded)
 * reply: {"ret":0,"msg":".."}
 */
public class Delivery extends BaseActivity implements View.OnClickListener {
	private EditText name, phone, address;
	private int[] ids, amounts;
	private double[] prices;
	private double totalprice;
	private String come;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.delivery_activity);
		// ids, amounts and price are parallel arrays indexed by cart slot. sendOrder reads amounts
		// and prices at each index of ids, so both must be at least as long as ids.
		ids = getIntent().getIntArrayExtra("ids");
		amounts = getIntent().getIntArrayExtra("amounts");
		prices = getIntent().getDoubleArrayExtra("price");
		// totalprice defaults to 0 when the extra is missing. It is shown and sent as given, not
		// recomputed from the items.
		totalprice = getIntent().getDoubleExtra("totalprice", 0);
		// 购物车传来"salecar"，直接购买时为null
		come = getIntent().getStringExtra("come");
	}

	@Override
	protected void findViewById() {
		((TextView) findViewById(R.id.tv_title_text)).setText(getString(R.string.delivery_title));
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		findViewById(R.id.delivery_ok).setOnClickListener(this);
		name = (EditText) findViewById(R.id.delivery_name);
		phone = (EditText) findViewById(R.id.delivery_phone);
		address = (EditText) findViewById(R.id.delivery_address);
		((TextView) findViewById(R.id.delivery_total)).setText(totalprice + getString(R.string.yuan));
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delivery_ok:
			String nameText = name.getText().toString().trim();
			String telText = phone.getText().toString().trim();
			String addressText = address.getText().toString().trim();
			// The fields are trimmed first, so input made only of whitespace counts as empty.
			if ("".equals(nameText) || "".equals(telText) || "".equals(addressText)) {
				Toast.makeText(this, R.string.regist_permpt_null, Toast.LENGTH_SHORT).show();
			} else if (isLogin()) {
				sendOrder(nameText, telText, addressText);
			} else {
				startActivity(new Intent(Delivery.this, VIPactivity.class));
			}
			break;
		case R.id.iv_return_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void sendOrder(String nameText, String telText, String addressText) {
		try {
			// If encode throws, any value not yet encoded is sent as typed; Tel is never encoded.
			nameText = URLEncoder.encode(nameText, "utf-8");
			addressText = URLEncoder.encode(addressText, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 购物车数组中未选中的位置为0，只发送选中的商品
		StringBuilder pid = new StringBuilder(), amo = new StringBuilder(), pri = new StringBuilder();
		// Example: ids {3,0,7}, amounts {2,5,1} and prices {12.5,9.0,8.0} give ProductIds "3,7",
		// Amounts "2,1" and Prices "12.5,8.0".
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == 0) continue;
			// The separator is taken from pid alone and reused for amo and pri; these stay in step
			// because each kept slot adds exactly one entry to all three.
			String sep = pid.length() == 0 ? "" : ",";
			pid.append(sep).append(ids[i]);
			amo.append(sep).append(amounts[i]);
			pri.append(sep).append(prices[i]);
		}
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = getString(R.string.app_host).concat(Constant.URL_ADDRESS);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserName", getString(R.string.app_user_name));
		map.put("FromId", USERID + "");
		map.put("FromName", USERNAME);
		map.put("ProductIds", pid.toString());
		map.put("Amounts", amo.toString());
		map.put("Prices", pri.toString());
		map.put("TotalPrice", totalprice + "");
		map.put("Name", nameText);
		map.put("Tel", telText);
		map.put("Address", addressText);
		vo.requestDataMap = map;
		vo.jsonParser = new ResultParser();

		getDataFromServer(vo, new DataCallback<Result>() {

			@Override
			public void processData(Result result, boolean isFromCache) {
				if (result.ret == 0) {
					Toast.makeText(getApplicationContext(), getString(R.string.order_success), Toast.LENGTH_SHORT).show();
					// 从购物车来的回到购物车，直接购买的回到首页
					if (!"salecar".equals(come)) {
						startActivity(new Intent(Delivery.this, MainActivity.class));
					}
					finish();
				} else {
					// The form keeps its input, so the user can correct it and resend.
					Toast.makeText(getApplicationContext(), result.msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
