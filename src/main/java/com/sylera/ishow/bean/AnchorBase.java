/*
 * Groups up to three Anchor references with an int sortId. Each slot starts null and is filled
 * separately by its own setter, so readers must allow for any of the three being absent.
 */
package com.sylera.ishow.bean;

public class AnchorBase {
	private Anchor mFirstAnchor,mSecondAnchor,mThridAnchor;
	private int sortId;
	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public Anchor getmFirstAnchor() {
		return mFirstAnchor;
	}

	public void setmFirstAnchor(Anchor mFirstAnchor) {
		this.mFirstAnchor = mFirstAnchor;
	}

	public Anchor getmSecondAnchor() {
		return mSecondAnchor;
	}

	public void setmSecondAnchor(Anchor mSecondAnchor) {
		this.mSecondAnchor = mSecondAnchor;
	}

	public Anchor getmThridAnchor() {
		return mThridAnchor;
	}

	public void setmThridAnchor(Anchor mThridAnchor) {
		this.mThridAnchor = mThridAnchor;
	}

}
