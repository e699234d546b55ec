/*
 * Lets the user choose how to pay for an order whose id and amount arrive as the orderid and money
 * extras. The back arrow always closes this screen. The two payment buttons get listeners only
 * when the user is logged in: one shows a notice dialog and the other opens MainActivity.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

public class PayStyleChoose extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private Button alipay;
	private Button cash;
	private double money = 0;
	private int orderid = 0;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.pay_style);
	}

	@Override
	protected void processLogic() {
		orderid = getIntent().getIntExtra("orderid", 0);
		money = getIntent().getDoubleExtra("money", 0);
		back.setOnClickListener(this);
		if(isLogin()){
			alipay.setOnClickListener(this);
			cash.setOnClickListener(this);
		}
		
	}

	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(R.id.back_pay_style);
		alipay = (Button) findViewById(R.id.alipay_bt);
		cash = (Button) findViewById(R.id.cash);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_pay_style:
			finish();
			break;
		case R.id.alipay_bt:
			// No payment starts here; the dialog's button only dismisses it.
			showAlertDialog("温馨提示", "此版本暂不支持支付宝支付！", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.cash:
			// This screen is not finished, so it stays under MainActivity in the back stack.
			startActivity(new Intent(PayStyleChoose.this, MainActivity.class));

			break;
		}
	}

}
