/*
 * Carries the outcome of one request: a status code and message, a generic payload, the request
 * code it answers, two spare ints, a type string, a view and an upload URL. Callers create it,
 * fill the fields they need through setters and read them back through getters.
 */
package com.sylera.ishow.bean;

import android.view.View;

import java.io.Serializable;

/**
 * Serializing a Result also writes object, so that works only when the held value is serializable
 * or null.
 */
public class Result<T> implements Serializable {

	private int id;
	private int arg1;
	private int arg2;
	/**
	 * code starts at 404 under both constructors, so a Result whose code is never set reads 404
	 * rather than 0.
	 */
	private int code = 404;
	private int requestCode;
	private String msg;
	private String type;
	private T object;
	private View view;
	private String uploadPhotoUrl; //上传图片的url

	public Result() {
		super();
	}

	/**
	 * Sets only requestCode and object; code stays 404, the strings and view stay null, and id,
	 * arg1 and arg2 stay 0.
	 */
	public Result(int requestCode, T object) {
		super();
		this.requestCode = requestCode;
		this.object = object;
	}

	public int getArg1() {
		return arg1;
	}

	public int getArg2() {
		return arg2;
	}

	public int getCode() {
		return code;
	}

	public int getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public T getObject() {
		return object;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public String getType() {
		return type;
	}

	public String getUploadPhotoUrl() {
		return uploadPhotoUrl;
	}

	public View getView() {
		return view;
	}

	public void setArg1(int arg1) {
		this.arg1 = arg1;
	}

	public void setArg2(int arg2) {
		this.arg2 = arg2;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUploadPhotoUrl(String uploadPhotoUrl) {
		this.uploadPhotoUrl = uploadPhotoUrl;
	}

	public void setView(View view) {
		this.view = view;
	}

}
