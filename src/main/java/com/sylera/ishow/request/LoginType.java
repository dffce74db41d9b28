/*
 * Login method that LoginHelper reports to LoginListener on success.
 */
package com.sylera.ishow.request;

public enum LoginType {
	LOGIN_NORMAL, LOGIN_WEBO, LOGIN_QQ, LOGIN_WECHAT;
}
