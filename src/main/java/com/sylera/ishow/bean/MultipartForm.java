/*
 * Collects what a multipart POST needs before it is sent: the target URL and two insertion-ordered
 * maps of text fields and file fields.
 */
package com.sylera.ishow.bean;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A multipart POST: the URL it goes to, its text fields and its file fields, each kept in the
 * order they were added.
 */
public class MultipartForm {

	private String action;
	/**
	 * LinkedHashMap keeps fields in the order they were added; adding a name twice replaces its
	 * value but keeps its first position.
	 */
	private Map<String, String> normalField = new LinkedHashMap<String, String>();
	private Map<String, File> fileField = new LinkedHashMap<String, File>();

	public void addFileField(String name, File file) {
		fileField.put(name, file);
	}

	public void addNormalField(String name, String value) {
		normalField.put(name, value);
	}

	public String getAction() {
		return action;
	}

	/**
	 * The live map is returned, not a copy, so changes made through it change the form.
	 */
	public Map<String, File> getFileField() {
		return fileField;
	}

	public Map<String, String> getNormalField() {
		return normalField;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
