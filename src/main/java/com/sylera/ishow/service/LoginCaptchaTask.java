/*
 * Checks a user's status with the account service and, depending on the answer, loads a login
 * captcha into an ImageView. In the background, fetchLoginCaptcha sends the status request and
 * fetches the image only when the reply is the expected status text. deliverResult then runs on
 * the main thread, shows any image, and reports code 1 for an image or 0 for none, tagged with the
 * requestCode.
 */
package com.sylera.ishow.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.util.ClientInfoUtil;

import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * 专用于登录验证
 * 
 */
class LoginCaptchaTask extends AsyncTask<Void, Void, Bitmap> {
	private final HttpClient httpClient;
	private final int requestCode;
	private final ImageView imageView;
	private final LoadCompleteListener listener;
	/**
	 * A null username makes the encode step throw; the catch turns that into a null bitmap and
	 * code 0.
	 */
	private final String username;

	LoginCaptchaTask(String username, HttpClient httpClient, int requestCode,
			ImageView imageView, LoadCompleteListener listener) {
		this.username = username;
		this.httpClient = httpClient;
		this.requestCode = requestCode;
		this.imageView = imageView;
		this.listener = listener;
	}

	protected Bitmap fetchLoginCaptcha(Void... params) {
		String url = "";
		Bitmap bitmap = null;
		try {
			// Encoding the username as UTF-8 keeps characters such as spaces or & from breaking
			// the query.
			url = String
					.format("http://account.showcase.example/api/check_auth.php?callback=checkUserSafeStatusResult&t=solnotor_app&user=%s&rand=%s",
							URLEncoder.encode(username, "utf-8"),
							String.valueOf(Math.random()));
			HttpGet get = new HttpGet(url);
			get.addHeader("User-Agent",
					ClientInfoUtil.getUserAgent(WoleApplication.getInstance()));
			get.addHeader("referer", "http://site.showcase.example/");
			HttpResponse response = httpClient.execute(get);
			url = "";
			// Both checks must hold: status 200, and a body equal to the exact JSONP text
			// including its trailing newline, ignoring case. Otherwise bitmap stays null.
			if (response.getStatusLine().getStatusCode() == 200
					&& "checkUserSafeStatusResult(false);\n"
							.equalsIgnoreCase(EntityUtils.toString(response
									.getEntity()))) {
				url = "http://account.showcase.example/api/verifycode.php?t=56_login&rnd="
						+ String.valueOf(Math.random());
				// Unlike the status check, this image request sends no User-Agent or referer
				// header.
				get = new HttpGet(String.format(url));
				response = httpClient.execute(get);
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				bitmap = BitmapFactory.decodeStream(inputStream);
				// the client keeps one connection: what the decoder left unread holds it from the next request
				entity.consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	protected void deliverResult(Bitmap result) {
		Result callback = new Result();
		callback.setRequestCode(requestCode);
		if (result != null) {
			imageView.setImageBitmap(result);
			callback.setCode(1);
			listener.loadComplete(callback);
		} else {
			// Code 0 covers both a status reply other than the expected one and any network or
			// decode failure.
			callback.setCode(0);
			listener.loadComplete(callback);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return fetchLoginCaptcha(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		deliverResult(result);
	}
}
