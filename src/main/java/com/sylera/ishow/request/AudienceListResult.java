/*
 * Holds one parsed audience page: its anchors, the reported total, and the request that built it.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.bean.Anchor;

import java.util.List;

/**
 * 描述：观众列表调用结果
 */

public class AudienceListResult {
	public List<Anchor> anchors;
	public int total;
	final AudienceListRequest request;

	public AudienceListResult(AudienceListRequest request) {
		this.request = request;
	}
}
