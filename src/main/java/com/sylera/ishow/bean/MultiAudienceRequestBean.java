package com.sylera.ishow.bean;

/** 观众的连麦申请 */
public class MultiAudienceRequestBean
{
}
