package org.lanvebex.haishen.adapter;

/**
 * 商品列表的Adapter: 供应列表的行, 收藏按钮隐藏, 不需要 Handler
 */
public class ProductListAdapter extends SupplyListAdapter {

	public ProductListAdapter() {
		// No Handler is given, so these rows have no collect taps to report.
		super(null);
	}

}
