/*
 * Models one item in a discovery list that Gson can fill from JSON. The url, img, desc, title and
 * renqi keys map onto the private text fields. The image list and item type have no
 * @SerializedName, so Gson would look for them under their Java field names.
 */
package com.sylera.ishow.bean;

import com.google.gson.annotations.SerializedName;
import com.sylera.ishow.request.PhotoMessage;

import java.io.Serializable;
import java.util.List;

public class DiscoveryBean implements Serializable {
	@SerializedName("url")
	private String mTxtUrl;
	@SerializedName("img")
	private String mTxtImg;
	@SerializedName("desc")
	private String mTxtContain;
	@SerializedName("title")
	private String mTxtTitle;
	@SerializedName("renqi")
	private String mTextLike;
	/**
	 * mImgBean is public as well as exposed through accessors, so code can replace it without
	 * going through the setter.
	 */
	public List<PhotoMessage> mImgBean;
	private ITEM_TYPE mType;
	
	public List<PhotoMessage> getmImgBean() {
		return mImgBean;
	}



	public String getmTextLike() {
		return mTextLike;
	}



	public String getmTxtContain() {
		return mTxtContain;
	}



	public String getmTxtImg() {
		return mTxtImg;
	}



	public String getmTxtTitle() {
		return mTxtTitle;
	}



	public String getmTxtUrl() {
		return mTxtUrl;
	}



	public ITEM_TYPE getmType() {
		return mType;
	}



	public void setmImgBean(List<PhotoMessage> mImgBean) {
		this.mImgBean = mImgBean;
	}



	public void setmTextLike(String mTextLike) {
		this.mTextLike = mTextLike;
	}



	public void setmTxtContain(String mTxtContain) {
		this.mTxtContain = mTxtContain;
	}



	public void setmTxtImg(String mTxtImg) {
		this.mTxtImg = mTxtImg;
	}



	public void setmTxtTitle(String mTxtTitle) {
		this.mTxtTitle = mTxtTitle;
	}



	public void setmTxtUrl(String mTxtUrl) {
		this.mTxtUrl = mTxtUrl;
	}



	public void setmType(ITEM_TYPE mType) {
		this.mType = mType;
	}



	/**
	 * The constants carry no data. When Gson reads mType from JSON it matches the constant's name,
	 * such as ITEM_TYPE_IMG.
	 */
	public enum ITEM_TYPE {
		ITEM_TYPE_STORY,// 故事
		ITEM_TYPE_NEMU,
		ITEM_TYPE_MORE,
		ITEM_TYPE_IMG,// 多图模式
		ITEM_TYPE_BLANK// 空行
	}

}
