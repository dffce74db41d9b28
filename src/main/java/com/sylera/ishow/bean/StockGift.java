package com.sylera.ishow.bean;

/**
 * 函数名称：{@link StockGift}
 * 功能说明：仓库礼物
 */
public class StockGift extends Gift {

}
