package org.lanvebex.haishen.entity;

import java.util.List;

/**
 * Response wrapper carrying the user's collected recommendation articles.
 */
public class RecoCollect extends Results {

	public List<RecommendCollect> data;
}
