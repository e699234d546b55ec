package org.lanvebex.haishen.entity;

/**
 * Response wrapper whose data holds a single banner's full detail.
 */
public class AdverDetail extends Results {

	public AdverInfo data;
}
