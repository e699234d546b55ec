package org.lanvebex.haishen.entity;

import java.util.List;

/**
 * Response wrapper carrying the user's collected products as a list.
 */
public class ProCollect extends Results {

	public List<ProductCollect> data;

}
