/*
 * Confirms a single-product purchase. It reads the image URL, product id and unit price from the
 * Intent and shows the image. On confirm it parses the typed quantity and opens Delivery with
 * one-element id, amount and price arrays plus the total. processLogic fills img, so findViewById
 * must have run first.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import org.lanvebex.haishen.cache.ImageLoader;

public class GoodsBuy extends BaseActivity implements View.OnClickListener {

	private ImageView back;

	private ImageView img;
	private Button ok;
	private EditText count;
	private int tag = 0;
	private int productid = 0;
	private double price = 0;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.goods_buy);
	}

	@Override
	protected void processLogic() {
		// 获取传来的图片地址
		String urlString = getIntent().getStringExtra("img");
		// 获取id
		productid = getIntent().getIntExtra("id", 0);
		// A missing price defaults to 0, making the total 0 as well.
		price = getIntent().getDoubleExtra("price", 0);
		// 设置图片
		ImageLoader.getInstance(GoodsBuy.this).addTask(urlString, img);
		// 判断此Activity从哪个界面跳转的
		if (getIntent().getStringExtra("come").equals("buy")) {
			tag = 0;
		}
	}

	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(R.id.back_goods_buy);

		img = (ImageView) findViewById(R.id.goods_img);

        ok=(Button)findViewById(R.id.buyok);

		back.setOnClickListener(this);

		ok.setOnClickListener(this);
		count = (EditText) findViewById(R.id.edit);
	}

	@Override
	public void onClick(View v) {
		// 返回键
		if (v.getId() == R.id.back_goods_buy) {
			finish();
		} else if (v.getId() == R.id.buyok) {
			// 判断购买数量是否为空
			String cou = count.getText().toString();
			// An empty quantity does nothing, and no message is shown.
			if (cou != null && !cou.equals("")) {
				int amount = Integer.parseInt(cou);
				Intent intent = new Intent();
				// Only tag 0 has a case, so any other value launches nothing.
				switch (tag) {
				case 0:

					// For price 12.5 and amount 3 this sends ids {productid}, amounts {3}, price
					// {12.5} and a totalprice of 37.5.
					intent.setClass(GoodsBuy.this, Delivery.class)
							.putExtra("ids", new int[] { productid })
							.putExtra("totalprice", price * amount)
							.putExtra("amounts", new int[] { amount })
							.putExtra("price", new double[] { price });
					startActivity(intent);
					break;

				}
			}
		}
	}
}
