package org.lanvebex.haishen.entity;

import java.util.List;

/**
 * Response wrapper carrying the shops the user has collected.
 */
public class ShopCollect extends Results {

	public List<ShopInfo> data;
}
