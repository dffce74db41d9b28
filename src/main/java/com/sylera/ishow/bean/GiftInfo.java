/*
 * Holds gift categories and per-category gift pages as two separate lists. Callers read a category
 * by index from types and its gifts by index from gifts. Nothing here keeps the two lists the same
 * length.
 */
package com.sylera.ishow.bean;

import java.util.ArrayList;

public class GiftInfo {
	ArrayList<GiftCatory> types;
	ArrayList<ArrayList<Gift>> gifts;
	public GiftInfo(){
		types = new ArrayList<GiftCatory>();
		gifts = new ArrayList<ArrayList<Gift>>();
	};
	public GiftInfo(ArrayList<GiftCatory> types,ArrayList<ArrayList<Gift>> gifts){
		this.types=types;
		this.gifts=gifts;
	}
	public ArrayList<ArrayList<Gift>> getGift() {
		return gifts;
	}
	/**
	 * 根据索引获取该索引对应种类的礼物
	 * @param index 礼物索引
	 * @return 该索引页对应的礼物对象
	 */
	public ArrayList<Gift> getGiftByType(int index){
		// An out-of-range index is caught, printed and turned into a null result, so callers must
		// check for null.
		ArrayList<Gift> list = null;
		try {
			list = gifts.get(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取礼物的大小，用于遍历
	 */
	public int getGiftCount(){
		return gifts.size();
	}
	/**
	 * 获取礼物种类信息，用于填充标签列表
	 */
	public ArrayList<GiftCatory> getType() {
		return types;
	}
	/**
	 * 用于得到GiftType对象
	 * @param id 标签类型的索引
	 * @return 该标签所对应的礼物类型对象
	 */
	public GiftCatory getTypeById(int id){
		// Unlike getGiftByType, a bad index here is not caught and throws
		// IndexOutOfBoundsException.
		return types.get(id);
	}
	/**
	 * 获取标签的大小，用于遍历
	 */
	public int getTypeCount(){
		return types.size();
	}
	public void setGift(ArrayList<ArrayList<Gift>> gifts) {
		this.gifts = gifts;
	}

	public void setType(ArrayList<GiftCatory> types) {
		this.types = types;
	}
	
	
	
}
