package com.sylera.ishow.http;

import android.content.Context;

import com.sylera.ishow.bean.MultipartForm;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.FileEntity;
import org.apache.http.params.HttpParams;

/**
 * Each call builds and starts a new RequestDaoTask, so one instance can run many requests at once,
 * and all results go to the same uicallback.
 */
public class RequestDao {
	public static final String GET="GET";
	public static final String POST="POST";
	public static final String DEFAULT="DEFAULT";
	private Context context;
	
	private UICallBackDao uicallback;
	public  RequestDao(Context context,UICallBackDao uicallback){
		this.context=context;
		this.uicallback=uicallback;
	}
	/**
	 * 异步请求数据
	 * @param requestURL 地址
	 * @param params 参数
	 * @param iShow 进度框是否显示
	 * @param msg 显示进度框上此时显示的信息
	 */
	public void requestDefault( String requestURL, List<NameValuePair> params,
			boolean iShow, String msg) {
		RequestDaoTask task = new RequestDaoTask(context, requestURL, params,
				iShow, msg, uicallback);
		// DEFAULT is neither "GET" nor "POST", so the task takes the multipart branch, with no
		// form set.
		task.setHttpMethod(DEFAULT);
		task.execute();
	}
	/**
	 * GET获取数据
	 * @param requestURL 地址
	 * @param params 参数
	 * @param iShow 进度框是否显示
	 * @param msg 显示进度框上此时显示的信息
	 */
	public void requestGetData(String requestURL, HttpParams params,
			boolean iShow, String msg) {
		RequestDaoTask task = new RequestDaoTask(context, requestURL, params,
				iShow, msg, uicallback);
		task.setHttpMethod(GET);
		task.execute();
	}
	/**
	 * 上传文件的参数
	 */
	public void requestMultipart(String requestURL,
			MultipartForm form, boolean iShow, String msg) {
		RequestDaoTask task = new RequestDaoTask(context,
				requestURL, form, iShow, msg, uicallback);
		// Any method other than "GET" or "POST" is routed to submitForm.
		task.setHttpMethod("multipart");
		task.execute();
	}
	/**
	 * 全参数封装方法
	 * @param requestURL 地址
	 * @param mpEntity  上传的文件
	 * @param nameValuePairs  参数
	 * @param iShow   进度框是否显示
	 * @param msg  显示进度框上此时显示的信息
	 */
	public void requestPostData(String requestURL, FileEntity mpEntity,
			List<NameValuePair> nameValuePairs, boolean iShow, String msg) {
		RequestDaoTask task = new RequestDaoTask(context, requestURL,mpEntity ,nameValuePairs,
				iShow, msg, uicallback);
		task.setHttpMethod(POST);
		task.execute();
	}
}
