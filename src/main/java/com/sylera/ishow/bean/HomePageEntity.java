package com.sylera.ishow.bean;

import java.util.ArrayList;

/**
 * 首页响应数据
 */
public class HomePageEntity {
	//标签、栏目
	private ArrayList<HomeTag> tagList;
	//广告
	private ArrayList<HomeAd> adList;
	//推荐主播
	private ArrayList<AnchorBase> recomAnchorList;
	//主播
	private ArrayList<AnchorBase> anchorBaseList;
	
	
	

}
