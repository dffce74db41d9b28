// Stand-in for the pay SDK's internals: maps each request class to its pay-server url and reply type.
package com.talrinor.base;

import com.google.gson.Gson;
import com.talrinor.core.ClassRegistry;
import com.talrinor.core.PayResponse;
import com.talrinor.net.request.BaseRequest;
import com.talrinor.net.request.HttpRequestHolder;
import com.talrinor.net.request.JsonContainer;
import com.talrinor.net.request.SecureRequest;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayProtocol {
	private static final Gson GSON = new Gson();
	private final Map<String, String> urls = new ConcurrentHashMap<String, String>();
	private final Map<String, Type> types = new ConcurrentHashMap<String, Type>();
	private final List<PayProtocol> protocols = new CopyOnWriteArrayList<PayProtocol>();

	/** Registers a request class; resultType is the type of the reply's resultData (null: none). */
	protected final void addRequest(Class<? extends BaseRequest> requestClass, String url, Type resultType) {
		String name = requestClass.getCanonicalName();
		urls.put(name, url);
		if (resultType != null) {
			types.put(name, resultType);
		}
		ClassRegistry.getInstance().add(name);
	}

	public void add(PayProtocol protocol) {
		protocols.add(protocol);
	}

	private PayProtocol find(String name) {
		if (urls.containsKey(name)) {
			return this;
		}
		for (PayProtocol protocol : protocols) {
			PayProtocol found = protocol.find(name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public HttpRequestHolder createRequest(BaseRequest request) {
		return buildRequest(request, request);
	}

	/** A JSON POST of body to the url of request's class (a SecureRequest names its own url). */
	public HttpRequestHolder buildRequest(BaseRequest request, BaseRequest body) {
		String url;
		if (request instanceof SecureRequest) {
			url = ((SecureRequest) request).getUrl();
		} else {
			PayProtocol protocol = find(request.getClass().getCanonicalName());
			url = protocol == null ? null : protocol.urls.get(request.getClass().getCanonicalName());
		}
		if (url == null) {
			throw new IllegalArgumentException("no protocol for " + request.getClass().getName());
		}
		HttpPost post = new HttpPost(url);
		StringEntity entity = new StringEntity(GSON.toJson(body), "UTF-8");
		entity.setContentType("application/json");
		post.setEntity(entity);
		return new HttpRequestHolder(post, true);
	}

	/** Parses {"resultCode":..,"resultMsg":..,"resultData":..}; resultData becomes the payload. */
	@SuppressWarnings("unchecked")
	public <DataType, MessageType> PayResponse<DataType, MessageType> parseResponse(BaseRequest request, String text) throws JSONException {
		JSONObject json = new JSONObject(text);
		PayResponse<DataType, MessageType> response = new PayResponse<DataType, MessageType>();
		response.code = json.getInt("resultCode");
		response.message = json.optString("resultMsg", null);
		String name = request.getClass().getCanonicalName();
		PayProtocol protocol = find(name);
		Type type = protocol == null ? null : protocol.types.get(name);
		String data = json.optString("resultData", null);
		if (type != null && data != null) {
			response.payload = (DataType) JsonContainer.parse(GSON, data, type);
		}
		return response;
	}
}
