/*
 * Shows a dialog with three collect options and, on a tap, sends an add-to-collection request in
 * the background, then toasts the server's message. onCreate wires the three rows to onClick,
 * which maps the tapped row to a type number and starts an Asyn task. The task builds the URL,
 * parses the JSON reply into RecoCollect, and onPostExecute shows either its msg or a network
 * error.
 */
package org.lanvebex.haishen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;

import org.lanvebex.haishen.entity.RecoCollect;
import org.lanvebex.haishen.https.JsonGetFromHttp;
import org.lanvebex.haishen.util.Constant;
import org.lanvebex.haishen.util.LogUtil;

public class CollectDialog extends Dialog implements OnClickListener {
	private LinearLayout product, shop, recommend;
	private int typeId = 0;
	private Context context;
	private int blogid = 0;

	public CollectDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_item);
		product = (LinearLayout) findViewById(R.id.product_collect);
		shop = (LinearLayout) findViewById(R.id.shop_collect);
		recommend = (LinearLayout) findViewById(R.id.recom_collect);
		product.setOnClickListener(this);
		shop.setOnClickListener(this);
		recommend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Maps rows to types as recommend 1, product 2 and shop 3. Any other id leaves typeId as
		// it was, which is 0 before the first tap.
		switch (v.getId()) {
		case R.id.product_collect:
			typeId = 2;
			break;
		case R.id.shop_collect:
			typeId = 3;
			break;
		case R.id.recom_collect:
			typeId = 1;
			break;

		default:
			break;
		}
		// params[0] is typeId and params[1] is blogid, in the order doInBackground reads them.
		new Asyn().execute(typeId, blogid);
	}

	class Asyn extends AsyncTask<Integer, Integer, RecoCollect> {

		@Override
		protected RecoCollect doInBackground(Integer... params) {
			// FromId and FromName are sent with empty values.
			String urlString = new StringBuilder(context.getString(R.string.app_host))
					.append(Constant.URL_COLLECT).append("?cmd=add").append("&UserName=")
					.append(context.getString(R.string.app_user_name))
					.append("&FromId=").append("&FromName=")
					.append("&TypeId=").append(params[0])
					.append("&BlogId=").append(params[1]).toString();

			String data = JsonGetFromHttp.GetDownloadJson(urlString);
			Gson gson = new Gson();
			// Gson returns null for null or empty input, which onPostExecute reports as a network error.
			return gson.fromJson(data, RecoCollect.class);
		}

		@Override
		protected void onPostExecute(RecoCollect result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
				return;
			}
			LogUtil.d("COLLECT", "ret="+result.ret);
			Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
		}

	}
}
