/*
 * Runs one HTTP request off the main thread and hands its result to a UICallBackDao when it
 * finishes. Each constructor fills only the fields its kind of request needs, and setHttpMethod
 * must be called before execute because doInBackground reads httpMethod to choose the route. "GET"
 * goes to getData, "POST" goes to postData, and any other value goes to submitForm with the stored
 * form. The result type depends on the route: a String or null from getData, a JSONObject or null
 * from postData, and a String from submitForm that is empty on failure.
 */
package com.sylera.ishow.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sylera.ishow.bean.MultipartForm;
import com.sylera.ishow.util.AppLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 异步请求数据及上传文件并返回数据
 */
public class RequestDaoTask extends AsyncTask<Object, Object, Object> {
	private String tag = "RequestDataTask-->";
	private ProgressDialog progressDlg; // 进度条
	private Context context; // 需要弹出对话框的上下文句柄
	private String requestURL; // 请求地址
	private String tips = "请稍等...";
	private HttpParams params; // 参数包
	private UICallBackDao uicallback; // 回调函数
	/**
	 * Set true once an attempt reads the whole body. It ends the retry loops in getData and
	 * postData and gates building the result.
	 */
	private boolean isok = false;
	private MultipartForm form;
	private List<NameValuePair> nameValueparams;
	private boolean iSTips = true; // 是否显示进度框
	private FileEntity mpEntity;
	/**
	 * Runs on the UI thread after doInBackground. It dismisses the dialog that onPreExecute may
	 * have shown, then passes the raw result on, so the callback must handle null or an empty
	 * string on failure.
	 */
	protected void onPostExecute(Object result) {
		Log.i(tag, "this.requestURL==" + requestURL);
		if (iSTips) {
			if (progressDlg != null) {
				progressDlg.dismiss();

			}
		}
		uicallback.callBack(result); // 执行回调函数
	}

	/**
	 * Used for multipart uploads. Only form is set here, and submitForm reads it.
	 */
	public RequestDaoTask(Context context, String requestURL,
			MultipartForm form, boolean iSTips, String tips,
			UICallBackDao uicallback) {
		super();
		this.context = context;

		this.uicallback = uicallback;
		this.form = form;
		this.iSTips = iSTips;
		this.requestURL = requestURL;
		this.tips = tips;
	}
	/**
	 * 构造函数,完成对参数赋值
	 * @param nameValueparams 请求的参数
	 */
	public RequestDaoTask(Context context, String requestURL,
			List<NameValuePair> nameValueparams, boolean iSTips, String tips,
			UICallBackDao uicallback) {
		super();
		this.context = context;

		this.uicallback = uicallback;
		this.nameValueparams = nameValueparams;
		this.iSTips = iSTips;
		this.requestURL = requestURL;
		this.tips = tips;
	}
	/**
	 * 全参数的构造函数
	 * 不用的可以传尾null
	 * 
	 * @param requestURL
	 *            请求的URL地址
 	* @param mpEntity  上传的文件的地址封装类
	 * @param nameValueparams
	 *            请求的参数
	 * @param iSTips
	 *            是否弹出进度对话框
	 * @param tips
	 *            对话框的内容
	 */
	public RequestDaoTask(Context context, String requestURL,
			FileEntity mpEntity, List<NameValuePair> nameValueparams,
			boolean iSTips, String tips, UICallBackDao uicallback) {
		super();
		this.context = context;
		this.uicallback = uicallback;
		this.nameValueparams = nameValueparams;
		this.mpEntity = mpEntity;
		this.iSTips = iSTips;
		this.requestURL = requestURL;
		this.tips = tips;
	}
	
	public RequestDaoTask(Context context, String requestURL,
			HttpParams params, boolean iSTips, String tips,
			UICallBackDao uicallback) {
		super();
		this.context = context;

		this.uicallback = uicallback;
		this.params = params;
		this.iSTips = iSTips;
		this.requestURL = requestURL;
		this.tips = tips;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Only the exact strings "GET" and "POST" get their own branch. For example, "DEFAULT" and
		// "multipart" both fall through to submitForm.
		if (httpMethod.equals("GET"))
			return getData();
		else if (httpMethod.equals("POST"))
			return postData();
		else
			return submitForm(form);
	}
	
	/**
	 * GET方法获取服务器端请求的数据
	 */
	public String getData() {
		String back = null;
		if (requestURL != null && !"".equals(requestURL)) {
			StringBuffer sb = null;
			BufferedReader br = null;
			// Makes up to four attempts and stops at the first success. For example, two failures
			// and then a success means three attempts; four failures return null.
			for (int i = 0; isok == false && i <4; i++) {
				try {
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(requestURL);
					Log.i(tag, "URL==" + requestURL);
					HttpResponse response = httpClient.execute(httpGet);
					HttpEntity resEntity = response.getEntity();
					// The GET response is decoded as GBK, while postData decodes its response as
					// UTF-8.
					br = new BufferedReader(new InputStreamReader(resEntity
							.getContent(), "gbk"));
					sb = new StringBuffer();
					String string = br.readLine();
					while (string != null) {
						Log.i(tag, "服务器的结果 " + string);
						sb.append(string);
						string = br.readLine();
					}
					br.close();
					httpGet.abort();
					br = null;
					isok = true;
				} catch (Exception e) {
					Log.e(tag, "请求接口类出异常" + e);
					e.printStackTrace();
				} finally {
					// Closes a reader left open by a failed attempt before the next retry opens a
					// new one.
					if (br != null) {
						try {
							br.close();
							br = null;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// A result is built only after a successful attempt, so an empty body yields "" and
			// total failure yields null.
			if (isok) {
				if (!"".equals(sb) && sb != null) {
					back = sb.toString();
				}
			}
		}
		return back;
	}
	private String httpMethod;
	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (iSTips) {
			progressDlg = new ProgressDialog(context);
			progressDlg.setMessage(tips);
			progressDlg.setCancelable(true);
			progressDlg.show();

		}
	}
	
	
	/**
	 * POST方式向服务器端发送数据并返回JSON对象
	 * 
	 * @return json对象
	 */
	public JSONObject postData() {
		JSONObject JSONbacj = null;
		if (requestURL != null && !"".equals(requestURL)) {
			StringBuffer postbuffer = null;
			BufferedReader br = null;
			for (int i = 0; isok == false && i < 4; i++) {
				try {
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(requestURL);
					Log.i(tag, "URL==" + requestURL);
					// A prebuilt file entity takes precedence; otherwise nameValueparams are sent
					// form-encoded as UTF-8.
					if(mpEntity!=null){
						httpPost.setEntity(mpEntity);
					}else{
						httpPost.setEntity(new UrlEncodedFormEntity( nameValueparams, "UTF-8")); }
					HttpResponse response = httpClient.execute(httpPost);

					HttpEntity resEntity = response.getEntity();

					br = new BufferedReader(new InputStreamReader(resEntity
							.getContent(),"UTF-8"));
					postbuffer = new StringBuffer();
					String string = br.readLine();
					while (string != null) {
						Log.i(tag, "服务器的结果 " + string);
						postbuffer.append(string);
						string = br.readLine();
					}
					br.close();
					httpClient.getConnectionManager().shutdown();
					br = null;
					isok = true;
				} catch (Exception e) {
					Log.e(tag, "请求接口类出异常" + e);
					e.printStackTrace();

				} finally {
					if (br != null) {
						try {
							br.close();
							br = null;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
			if (isok) {
				try {
					if (!"".equals(postbuffer) && postbuffer != null) {

						// The whole body must be one JSON object. A parse failure is logged and
						// null is returned.
						JSONbacj = new JSONObject(postbuffer.toString());

						Log.i(tag, "返回的Json为-->" + JSONbacj.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(tag, "转换StringBuffer成Json出异常" + e);
				}
			}
		}

		return JSONbacj;
	}
	/**
	 * 提交表单，主要是为了上传文件的
	 */
	public String submitForm(MultipartForm form) {
		// Makes a single attempt with no retry, and the finally block shuts the client down on
		// every path.
		HttpClient client = new DefaultHttpClient();

		String responseStr = "";

		try {
			// The target URL comes from the form itself; requestURL is not read here.
			HttpPost post = new HttpPost(form.getAction());
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();

			// Text fields become UTF-8 string parts, and each file field becomes a FileBody part
			// under its map key.
			Iterator<Map.Entry<String, String>> ittext = form.getNormalField()
					.entrySet().iterator();
			while (ittext.hasNext()) {
				Map.Entry<String, String> entry = ittext.next();
				builder.addPart(entry.getKey(), new StringBody(entry.getValue(),
						Charset.forName("utf-8")));
			}

			Iterator<Map.Entry<String, File>> itfile = form.getFileField()
					.entrySet().iterator();
			while (itfile.hasNext()) {
				Map.Entry<String, File> entry = itfile.next();
				File f = entry.getValue();
				builder.addPart(entry.getKey(), new FileBody(f));
			}

			post.setEntity(builder.build());

			HttpResponse response = client.execute(post);
			int stateCode = response.getStatusLine().getStatusCode();

			HttpEntity entity = response.getEntity();
			// Only status 200 with a body yields text. Any other status, or an exception, leaves
			// the empty string.
			if (200 == stateCode && entity != null) {
				responseStr = EntityUtils.toString(entity);
				AppLog.info("responseStr=" + responseStr);
			}
		} catch (Exception e) {

		} finally {
			client.getConnectionManager().shutdown();
		}

		return responseStr;
	}
}
