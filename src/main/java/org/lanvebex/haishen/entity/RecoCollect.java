/*
 * Reply whose data is a list of RecommendCollect rows, plus the inherited ret and msg.
 */
package org.lanvebex.haishen.entity;

import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;
import java.util.List;

public class RecoCollect extends Result {

	public List<RecommendCollect> data;
}
