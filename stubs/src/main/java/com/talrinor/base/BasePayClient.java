// Stand-in for the pay SDK's internals: sends pay requests through the stand-in transport (no pay server answers).
package com.talrinor.base;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrinor.core.PayResponse;
import com.talrinor.core.ResponseData;
import com.talrinor.core.cache.BaseManager;
import com.talrinor.net.request.BaseRequest;
import com.talrinor.net.request.HttpRequestHolder;
import com.talrinor.net.request.SecureRequest;
import com.talrinor.support.ResultCallback;

import org.apache.http.client.methods.HttpGet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BasePayClient {
	public static BaseManager imageCache = new BaseManager(4 * 1024 * 1024);
	public static final Map<String, Object> fileCache = new ConcurrentHashMap<String, Object>();
	public static final AsyncPayClient asyncClient = new AsyncPayClient();
	public static final PayProtocol payProtocol = new PayProtocol();
	protected Context mContext;

	public BasePayClient() {
	}

	public BasePayClient(Context context) {
		mContext = context;
	}

	public static void addProtocol(PayProtocol protocol) {
		payProtocol.add(protocol);
	}

	public static void cancelExecute(Context context) {
		asyncClient.cancel(context);
	}

	/** Requests that carry their own url run without a registered protocol. */
	public static boolean isRepeatableRequest(BaseRequest request) {
		return request instanceof SecureRequest;
	}

	/** Blocking form; call it off the main thread, which delivers the reply. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public <DataType, MessageType> PayResponse<DataType, MessageType> payExecute(BaseRequest request) {
		ResponseData<Object> holder = new ResponseData<Object>();
		CountDownLatch latch = new CountDownLatch(1);
		payExecute(request, (ResultCallback) new LatchResultCallback(this, holder, latch));
		try {
			if (latch.await(30, TimeUnit.SECONDS) && holder.payload instanceof PayResponse) {
				return (PayResponse<DataType, MessageType>) holder.payload;
			}
			return new PayResponse<DataType, MessageType>(11, 1, "timeout");
		} catch (InterruptedException e) {
			return new PayResponse<DataType, MessageType>(11, 1, e);
		}
	}

	public <DataType, MessageType> void payExecute(BaseRequest request, ResultCallback<ResponseData<DataType>> callback) {
		new RequestExecutor<DataType, MessageType>(mContext, request, callback).execute();
	}

	/** The reply body as text; "" on failure. */
	public void rawPayExecute(BaseRequest request, ResultCallback<String> callback) {
		StringResponseHandler handler = new StringResponseHandler(callback);
		try {
			HttpRequestHolder holder = payProtocol.createRequest(request);
			asyncClient.send(mContext, holder.retryable, holder.request, handler);
		} catch (Exception e) {
			handler.sendFailure(e, null);
		}
	}

	public void loadImage(String url, ResultCallback<ResponseData<Bitmap>> callback) {
		ResponseData<Bitmap> response = new ResponseData<Bitmap>();
		Bitmap cached = imageCache.getBitmap(url);
		if (cached != null) {
			response.payload = cached;
			callback.callback(response);
			return;
		}
		asyncClient.send(mContext, true, new HttpGet(url), new BitmapResponseCallback(this, url, response, callback));
	}
}
