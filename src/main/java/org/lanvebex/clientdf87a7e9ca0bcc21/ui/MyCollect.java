/*
 * Shows the logged-in user's saved items of one kind, picked by the "type" intent extra: 1 for
 * news, 2 for products, 3 for shops. getCollect fetches the list through getDataFromServer,
 * installs the adapter for that kind and stores the item ids in idsMap in row order. A tap opens
 * the matching detail screen and a long press asks to delete, then delCollect removes the entry
 * and reloads. The field type holds the current kind and is shared by the list listeners and both
 * server callbacks.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lanvebex.haishen.adapter.ShopAdapter;
import org.lanvebex.haishen.cache.ImageLoader;
import org.lanvebex.haishen.entity.ProCollect;
import org.lanvebex.haishen.entity.ProductCollect;
import org.lanvebex.haishen.entity.RecoCollect;
import org.lanvebex.haishen.entity.RecommendCollect;
import org.lanvebex.haishen.entity.RequestVo;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;
import org.lanvebex.haishen.entity.ShopCollect;
import org.lanvebex.haishen.util.LogUtil;

public class MyCollect extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the "isReturn" extra, false when absent; when true the back arrow and the
	 * right-hand view are shown, otherwise both are GONE.
	 */
	private boolean isReturn;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.message_activity);
		// findViewById reads this flag, so it relies on this hook running first.
		isReturn = getIntent().getBooleanExtra("isReturn", false);
		// Shared by both inner adapters to queue row thumbnails.
		loader = ImageLoader.getInstance(this);
	}

	private ListView listView;

	@Override
	protected void processLogic() {
		// Defaults to 0 when the extra is missing; a value outside 1–3 leaves the title unchanged,
		// and getCollect's switch then matches no branch, so the list stays empty.
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			title.setText(getString(R.string.zixun_collect));
		}
		if (type == 2) {
			title.setText(getString(R.string.pro_collect));
		}
		if (type == 3) {
			title.setText(getString(R.string.shop_collect));
		}
		// Without a login nothing is fetched and the list stays empty with no message.
		if (isLogin()) {
			getCollect(type);
		}
	}

	private TextView title;
	private ImageLoader loader;

	@Override
	protected void findViewById() {
		View right = findViewById(R.id.right);
		title = (TextView) this.findViewById(R.id.tv_title_text);
		View returnBack = this.findViewById(R.id.iv_return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (isReturn) {
			returnBack.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
		} else {
			returnBack.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}

		listView = (ListView) findViewById(R.id.listView_collext);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getCollect fills this array in the same order as the adapter's rows, so the row
				// position indexes it directly; e.g. a tap on row 0 of type 2 opens
				// ProductDetailActivity with ids[0].
				int[] ids = idsMap.get(type);
				switch (type) {
				case 1:
					startActivity(new Intent(MyCollect.this,
							ZiXunDetailActivity.class).putExtra("id",
							ids[position]));
					break;
				case 2:
					startActivity(new Intent(MyCollect.this,
							ProductDetailActivity.class).putExtra("id",
							ids[position]));
					break;
				case 3:
					// The shop detail screen takes its id under the key "shopid" rather than "id".
					startActivity(new Intent(MyCollect.this,
							ShopDetailActivity.class).putExtra("shopid",
							ids[position]));
					break;
				}
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				int[] deIds = idsMap.get(type);
				// Copied into a final local so the dialog's button handler can still use it after
				// this method returns.
				final int collectId = deIds[position];
				new AlertDialog.Builder(MyCollect.this)
						.setIcon(R.drawable.ec_about)
						.setTitle(getString(R.string.delete_collect))
						.setMessage(getString(R.string.is_delete_collect))
						.setPositiveButton(getString(R.string.sure),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Login is checked again at the moment the user confirms.
										if (isLogin()) {
											delCollect(type, collectId);
										}
									}
								})
						.setNegativeButton(getString(R.string.cancle),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
				// Returning true keeps the normal item click from firing behind the dialog.
				return true;
			}
		});
	}

	/**
	 * Sends cmd=del with the user id, the kind and the collected item's id; e.g. type 3 and id 42
	 * end the URL with "&TypeId=3&BlogId=42".
	 */
	private void delCollect(int type, int id) {
		RequestVo vo = new RequestVo();
		vo.context = this;
		// Stored so the reload in the callback asks for the same kind.
		this.type = type;
		vo.requestUrl = getString(R.string.app_host) + "Collect"
				+ "?UserName=" + getString(R.string.app_user_name)
				+ "&cmd=del&FromId=" + USERID + "&TypeId=" + type + "&BlogId="
				+ id;
		LogUtil.d("del Collect url=", vo.requestUrl);
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String response, boolean isFromCache) {
				Gson gson = new Gson();
				Result result = gson.fromJson(response, Result.class);
				// Only ret 0 counts as success; any other value shows nothing and leaves the list
				// as it was.
				if (result.ret == 0) {
					Toast.makeText(MyCollect.this,
							getString(R.string.delete_collect_success),
							Toast.LENGTH_SHORT).show();
					if (isLogin()) {
						// The whole list is reloaded so the removed row and its id leave together,
						// keeping idsMap aligned with the rows.
						getCollect(MyCollect.this.type);
					}
				}
			}
		});
	}

	/**
	 * Finishes the activity when the back arrow's id is clicked; other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return_back:
			finish();
			break;
		}

	}

	/**
	 * Requests page 1 with a page size of 20 for the given kind, then parses the reply with the
	 * entity class that matches the kind.
	 */
	private void getCollect(int type) {
		RequestVo vo = new RequestVo();
		vo.context = this;
		// The callback switches on this field, not on the parameter, so it must be set before the
		// request is sent.
		this.type = type;
		vo.requestUrl = getString(R.string.app_host) + "Collect"
				+ "?UserName=" + getString(R.string.app_user_name)
				+ "&cmd=list&FromId=" + USERID + "&TypeId=" + type
				+ "&PageNow=" + 1 + "&PageSize=" + 20;
		LogUtil.d("get Collect url=", vo.requestUrl);
		getDataFromServer(vo, new DataCallback<String>() {
			@Override
			public void processData(String response, boolean isFromCache) {
				Gson gson = new Gson();
				int[] ids = new int[response.length()];
				// Each kind has its own reply class: RecoCollect holds RecommendCollect rows,
				// ProCollect holds ProductCollect rows, and ShopCollect rows go to ShopAdapter.
				switch (MyCollect.this.type) {
				case 1:
					RecoCollect result = gson.fromJson(response,
							RecoCollect.class);
					if (result.ret == 0) {
						// An empty list still replaces the adapter and the ids below, so rows left
						// from an earlier load disappear.
						if (result.data.size() == 0) {
							Toast.makeText(MyCollect.this,
									getString(R.string.no_collect_zixun),
									Toast.LENGTH_SHORT).show();
						}
						for (int i = 0; i < result.data.size(); i++) {
							ids[i] = result.data.get(i).id;
						}
						// Stored under the kind's own key, so the click handlers read the ids of
						// the list now shown.
						idsMap.put(1, ids);
						listView.setAdapter(new MyRecAdapter(MyCollect.this,
								result.data));
					} else {
						// On a non-zero ret the server's msg is shown and the old adapter and ids
						// stay in place.
						Toast.makeText(MyCollect.this, result.msg,
								Toast.LENGTH_SHORT).show();
					}
					break;
				case 2:
					ProCollect proresult = gson.fromJson(response,
							ProCollect.class);
					if (proresult.ret == 0) {
						if (proresult.data.size() == 0) {
							Toast.makeText(MyCollect.this,
									getString(R.string.no_collect_pro),
									Toast.LENGTH_SHORT).show();
						}
						for (int i = 0; i < proresult.data.size(); i++) {
							ids[i] = proresult.data.get(i).id;
						}
						idsMap.put(2, ids);
						listView.setAdapter(new MyProAdapter(MyCollect.this,
								proresult.data));
					} else {
						Toast.makeText(MyCollect.this, proresult.msg,
								Toast.LENGTH_SHORT).show();
					}

					break;
				case 3:
					ShopCollect shopresult = gson.fromJson(response,
							ShopCollect.class);
					if (shopresult.ret == 0) {
						if (shopresult.data.size() == 0) {
							Toast.makeText(MyCollect.this,
									getString(R.string.no_collect_shop),
									Toast.LENGTH_SHORT).show();
						}
						for (int i = 0; i < shopresult.data.size(); i++) {
							ids[i] = shopresult.data.get(i).id;
						}

						idsMap.put(3, ids);
						// The adapter is attached first and then filled through addData.
						ShopAdapter adapter = new ShopAdapter();
						listView.setAdapter(adapter);
						adapter.addData(shopresult.data);
					} else {

						Toast.makeText(MyCollect.this, shopresult.msg,
								Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		});
	}

	/**
	 * Current kind, 1 to 3, written by getCollect and delCollect and read by the listeners and
	 * callbacks.
	 */
	public int type;
	/**
	 * Maps each kind to its collected ids in row order.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, int[]> idsMap = new HashMap<Integer, int[]>();

	/**
	 * Rows for collected news (kind 1) in message_list_item; it keeps the list passed in as is,
	 * not a copy.
	 */
	class MyRecAdapter extends BaseAdapter {
		private List<RecommendCollect> pros = new ArrayList<RecommendCollect>();
		private Context context;
		private LayoutInflater inflater;

		public MyRecAdapter(Context context, List<RecommendCollect> pros) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.pros = pros;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return pros == null ? 0 : pros.size();
		}

		@Override
		public Object getItem(int position) {
			return pros.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Child views are looked up only when a row is first inflated; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.message_list_item, null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.conTitle);
				viewHolder.content = (TextView) convertView
						.findViewById(R.id.content);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.time);
				viewHolder.tag = (ImageView) convertView.findViewById(R.id.tag);
				viewHolder.headline = (ImageView) convertView
						.findViewById(R.id.headline);
				convertView.setTag(viewHolder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder != null) {
				RecommendCollect data = pros.get(position);
				// Queues the thumbnail on the shared loader to be shown in the tag image.
				loader.addTask(data.thumburl, holder.tag);
				holder.title.setText(data.title);
				holder.content.setText(data.description);
				holder.time.setText(data.publishtime);
				// Views are reused, so the headline mark is hidden again for an item whose isTop
				// is not 1.
				if (data.isTop == 1) {
					holder.headline.setVisibility(View.VISIBLE);
				} else {
					holder.headline.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView content;
			TextView time;
			TextView website;
			ImageView headline;
			ImageView tag;

		}
	}

	/**
	 * Rows for collected products (kind 2) in product_list_item, showing title, summary and price.
	 */
	class MyProAdapter extends BaseAdapter {
		private List<ProductCollect> pros = new ArrayList<ProductCollect>();
		private Context context;
		private LayoutInflater inflater;

		public MyProAdapter(Context context, List<ProductCollect> pros) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.pros = pros;
		}

		@Override
		public int getCount() {
			return pros == null ? 0 : pros.size();
		}

		@Override
		public Object getItem(int position) {
			return pros.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Same recycling as MyRecAdapter: a new row gets a holder, a reused row keeps its own.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.product_list_item,
						null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolder.tag = (ImageView) convertView
						.findViewById(R.id.iv_img);
				viewHolder.content = (TextView) convertView
						.findViewById(R.id.tv_content);
				viewHolder.price = (TextView) convertView
						.findViewById(R.id.tv_price);
				convertView.setTag(viewHolder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder != null) {
				ProductCollect data = pros.get(position);
				loader.addTask(data.thumburl, holder.tag);
				holder.title.setText(data.title);
				holder.content.setText(data.summary);
				holder.price.setText(data.price);
			}
			return convertView;
		}

		class ViewHolder {
			TextView title;
			ImageView tag;
			TextView content;
			TextView price;
		}
	}
}
