/*
 * Downloads a captcha image off the UI thread and shows it in an ImageView. doInBackground runs
 * fetchCaptcha with the HttpClient passed in, and onPostExecute runs showCaptcha on the main
 * thread, so the view is only touched there. Any failure ends as a null bitmap, and the view keeps
 * whatever image it already had.
 */
package com.sylera.ishow.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.util.ClientInfoUtil;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 异步加载验证码
 * 
 */
class CaptchaImageTask extends AsyncTask<Void, Void, Bitmap> {
	private final ImageView imageView;
	private final HttpClient httpClient;

	CaptchaImageTask(HttpClient httpClient, ImageView imageView) {
		this.httpClient = httpClient;
		this.imageView = imageView;
	}

	protected Bitmap fetchCaptcha(Void... params) {
		// The random value makes each request URL differ, so caches do not serve an earlier image.
		String url = String.format(
				"http://account.showcase.example/api/verifycode.php?t=solnotor_reg&rnd=%s",
				String.valueOf(Math.random()));
		Bitmap bitmap = null;
		try {
			HttpGet get = new HttpGet(url);
			get.addHeader("User-Agent",
					ClientInfoUtil.getUserAgent(WoleApplication.getInstance()));
			HttpResponse response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();
			InputStream inputStream = entity.getContent();
			bitmap = BitmapFactory.decodeStream(inputStream);
			// the client keeps one connection: what the decoder left unread holds it from the next request
			entity.consumeContent();
		} catch (Exception e) {
			// Network errors land here and leave bitmap null; a body that cannot be decoded also
			// gives null from decodeStream.
			e.printStackTrace();
		}
		return bitmap;
	};

	protected void showCaptcha(Bitmap result) {
		if (result != null) {
			imageView.setImageBitmap(result);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return fetchCaptcha(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showCaptcha(result);
	}
}
