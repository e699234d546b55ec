/*
 * Reply carrying one AdverInfo record in data, alongside the inherited ret and msg fields.
 */
package org.lanvebex.haishen.entity;

import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;

public class AdverDetail extends Result {

	public AdverInfo data;
}
