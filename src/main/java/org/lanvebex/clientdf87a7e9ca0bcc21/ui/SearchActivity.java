/*
 * Searches products or shops by keyword and shows the results in a list that supports
 * pull-to-refresh and load-more. The category picked in a single-choice dialog decides the TypeId
 * sent to the server, the parser and the adapter. The last keyword and category are kept in
 * fields, so refresh and load-more can repeat the search with pageNow reset to 1 or moved up by
 * one. Each response rebinds the list's adapter and item-click handler, so a tap opens the product
 * or shop detail for that row.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProList;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ProductParser;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ShopParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.lanvebex.haishen.adapter.ProductListAdapter;
import org.lanvebex.haishen.adapter.ShopAdapter;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.entity.ShopInfo;
import org.lanvebex.haishen.view.XListView;

/**
 * 
 * @ClassName:SearchActivity
 *
 * @Description:搜索页面
 *
 */
@SuppressLint("SimpleDateFormat")
public class SearchActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {

	EditText et_search;
	private int cateNum;
	private TextView tv_cate;
	/**
	 * Two labels, product first and shop second; getData compares the shown label with the product
	 * label to pick the category.
	 */
	String[] cates = new String[2];
	private XListView mXListView;
	ShopAdapter shopAdapter;
	ProductListAdapter proAdapter; 
	/**
	 * Page numbers start at 1; each request asks for pageSize rows.
	 */
	private int pageNow=1;
	private int pageSize=15;
	/**
	 * The last category label and raw keyword; both stay null until the first search or category
	 * pick.
	 */
	String cate,content;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_search);
		cates[0] = getString(R.string.pro);
		cates[1] = getString(R.string.shop);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.iv_return_back).setOnClickListener(this);
		findViewById(R.id.search_cate).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_text)).setText(getString(R.string.search));
		et_search = (EditText) findViewById(R.id.et_search);
		tv_cate = (TextView) findViewById(R.id.search_cate);
		tv_cate.setText(cates[0]);
		mXListView = (XListView) findViewById(R.id.xListView_search);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		shopAdapter = new ShopAdapter();
		proAdapter = new ProductListAdapter();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return_back:
			finish();
			break;
		case R.id.search_cate:
			// The dialog always opens with the first entry checked. Picking an entry reruns the
			// current keyword from page 1, if there is one.
			new AlertDialog.Builder(this).setSingleChoiceItems(cates, 0, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_cate.setText(cates[which]);
					cate = tv_cate.getText().toString();
					if(!(content==null)&&!"".equals(content)){
						pageNow=1;
						getData(content,cate,false);
					}
					dialog.dismiss();
				}
			}).show();
			break;

		case R.id.btn_search:
			// The keyword is stored before the check, so searching with an empty box also makes
			// refresh and load-more do nothing.
			content = et_search.getText().toString();
			if(null != content && !"".equals(content)){
				cate = tv_cate.getText().toString();
				pageNow=1;
				getData(content,cate,false);
			}else{
				Toast.makeText(this, getString(R.string.prmpt_search_content), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	private void getData(String content,String cate,final boolean loadMore){
		startProgressDialog();
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = getString(R.string.app_host).concat("Search");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserName", getString(R.string.app_user_name));
		// The product label maps to TypeId 2 and any other label maps to 3; for example, picking
		// the shop label sends TypeId=3 and uses ShopParser.
		if(getString(R.string.pro).equals(cate)){
			cateNum=2;
		}else{
			cateNum=3;
		}
		map.put("TypeId", cateNum+"");
		try {
			// Only the local copy is encoded as UTF-8; the content field keeps the raw text for
			// later pages.
			content = URLEncoder.encode(content,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put("KeyWord",content);
		map.put("PageNow", pageNow+"");
		map.put("PageSize", pageSize+"");
		vo.requestDataMap = map;
		if(cateNum==2){
			vo.jsonParser = new ProductParser();
			getDataFromServer(vo, new DataCallback<List<ProList>>() {
				@Override
				public void processData(List<ProList> products,
						boolean isFromCache) {
					if (products.size()==0) {
						// An empty product page removes the footer, which also ends loading more
						// for this list; a page with rows puts it back.
						mXListView.removeFooterView(mXListView.mFooterView);
					}else{
						mXListView.addFooterView(mXListView.mFooterView);
					}
					mXListView.setAdapter(proAdapter);
					// On load-more the results are appended; otherwise the list is
					// replaced.
					if(loadMore){
						proAdapter.appendToList(products);
					}else{
						proAdapter.updateData(products);
					}
					
					mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Intent detail = new Intent();
							// The click subtracts 1 from the position to skip the list header.
							ProList info = (ProList) proAdapter.getItem(arg2-1);
							detail.setClass(getApplicationContext(),ProductDetailActivity.class);
							detail.putExtra("id", info.getId());//发送商品ID
							startActivity(detail);
						}
					});
				}
			});
		}else{
			vo.jsonParser = new ShopParser();
			getDataFromServer(vo, new DataCallback<List<ShopInfo>>() {
				@Override
				public void processData(List<ShopInfo> shops,
						boolean isFromCache) {
					mXListView.setAdapter(shopAdapter);
					// An empty shop page removes the footer and shows the toast only during
					// load-more; an empty first page leaves the adapter's rows as they were.
					if (shops.size() == 0 && loadMore) {
						Toast.makeText(SearchActivity.this, getString(R.string.toast_is_all), Toast.LENGTH_SHORT).show();
						mXListView.removeFooterView(mXListView.mFooterView);
					}else{
						if (shops.size() > 0) {
							mXListView.addFooterView(mXListView.mFooterView);
						}
						if (loadMore) {
							shopAdapter.addData(shops);
						} else {
							shopAdapter.updata(shops);
						}
					}
					
					mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Intent detail = new Intent();
							detail.setClass(SearchActivity.this,ShopDetailActivity.class);
							// Uses the same one-row header offset as the product list.
							detail.putExtra("shopid", ((ShopInfo)shopAdapter.getItem(arg2-1)).id);
							startActivity(detail);
						}
					});
				}
			});
		}
		stopProgressDialog();
		onLoad();
	}

	@Override
	public void onRefresh() {
		// Only a search already made can be repeated.
		if(content==null||"".equals(content)){
			onLoad();
			return;
		}
		startProgressDialog();
		Log.i("SearchActivity", "刷新最新");
		pageNow=1;
		getData(content,cate,false);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		if(content==null||"".equals(content)){
			onLoad();
			return;
		}
		startProgressDialog();
		// The page number goes up before the request, and getData appends the new rows.
		pageNow++;
		getData(content,cate,true);
	}
	
	/**
	 * Ends both the refresh and load-more indicators and sets the current time as the list's
	 * refresh time.
	 */
	protected void onLoad() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss  ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		mXListView.setRefreshTime(time);
	}

}
