package com.sylera.ishow.listener;

import com.sylera.ishow.bean.Result;

/**
 * 数据加载完毕监听器
 * 
 * @param <T>
 */
public interface LoadCompleteListener<T> {

	/**
	 * 加载完成后回调
	 * 
	 * @param result
	 */
	void loadComplete(Result<T> result);
}
