package stubs;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the account servers (log in, also with QQ, Weibo or WeChat, register, the captcha, the
 * avatar upload), WeChat's token host, and the main API's account endpoints (recover a password, bind
 * a phone, change the nickname). Accounts are the users[] entries (one signed in with QQ, Weibo or
 * WeChat holds its uid as qzone_uid, sina_uid, wechat_uid); codes sent by SMS, drawn as captchas or
 * given by WeChat, and WeChat's tokens, are kept in the state's "codes".
 */
class AccountsApi implements HttpStandIn.Area {
	private final HttpStandIn http;

	AccountsApi(HttpStandIn http) {
		this.http = http;
	}

	@Override
	public JSONObject api(String action, Map<String, String> p, JSONObject user) throws JSONException {
		switch (action) {
		case "findPwdCheckUser": {
			JSONObject account = user("account", p.get("account"));
			if (account == null) {
				return error("该账号不存在");
			}
			String phone = account.optString("phone");
			if (phone.length() != 11) {
				return error("该账号未绑定手机，无法找回密码");
			}
			return HttpStandIn.ok().put("msg", phone.substring(0, 3) + "****" + phone.substring(7));
		}
		case "findPwdSendCode": {
			JSONObject account = user("account", p.get("account"));
			if (account == null || account.optString("phone").length() != 11) {
				return error("该账号未绑定手机");
			}
			sendCode(account.getString("phone"));
			return HttpStandIn.ok().put("msg", "验证码已发送");
		}
		case "findPwdCheckCode":
		case "findPwdReset": {
			JSONObject account = user("account", p.get("account"));
			if (account == null || !codeMatches(account.optString("phone"), p.get("code"))) {
				return error("验证码错误");
			}
			if (action.equals("findPwdCheckCode")) {
				return HttpStandIn.ok();
			}
			String pwd = String.valueOf(p.get("pwd"));
			if (pwd.length() < 6 || pwd.length() > 20) {
				return error("密码须为6-20位");
			}
			if (!pwd.equals(p.get("repwd"))) {
				return error("两次输入的密码不一致");
			}
			account.put("password", pwd);
			codes().remove(account.getString("phone"));
			return HttpStandIn.ok();
		}
		case "phoneSendCode": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			String phone = String.valueOf(p.get("phone"));
			if (!phone.matches("1\\d{10}")) {
				return error("请输入正确的手机号");
			}
			JSONObject owner = user("phone", phone);
			if (owner != null && owner != user) {
				return error("该手机号已被绑定");
			}
			sendCode(phone);
			return HttpStandIn.ok().put("msg", "验证码已发送");
		}
		case "phoneBind":
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			if (!codeMatches(p.get("phone"), p.get("code"))) {
				return error("验证码错误");
			}
			user.put("phone", p.get("phone"));
			codes().remove(p.get("phone"));
			return HttpStandIn.ok().put("msg", "绑定成功");
		case "setNick": {
			if (user == null) {
				return HttpStandIn.notLoggedIn();
			}
			String nickname = String.valueOf(p.get("nickname")).trim();
			if (nickname.isEmpty() || nickname.length() > 12) {
				return error("昵称须为1-12个字");
			}
			JSONObject owner = user("nickname", nickname);
			if (owner != null && owner != user) {
				return error("该昵称已被使用");
			}
			user.put("nickname", nickname);
			return HttpStandIn.ok().put("msg", "昵称修改成功").put("nickname", nickname);
		}
		default:
			return null;
		}
	}

	/**
	 * The account hosts' pages (index.php?action=Login|Reg, api/check_auth.php, api/verifycode.php)
	 * and the avatar upload (version.uface_upload): a JSON reply, a JSONP text, or a PNG; null when
	 * the request isn't one of them.
	 */
	Object site(String path, Map<String, String> p, String body) throws IOException, JSONException {
		if (path.endsWith("api/check_auth.php")) {
			// an account that has failed to log in has to type a captcha
			JSONObject account = user("account", p.get("user"));
			boolean safe = account == null || account.optInt("failed_logins") == 0;
			return p.get("callback") + "(" + safe + ");\n";
		}
		if (path.endsWith("api/verifycode.php")) {
			String code = String.valueOf(1000 + new java.util.Random().nextInt(9000));
			codes().put(String.valueOf(p.get("t")), code);
			return HttpStandIn.placeholderPng(path + code);
		}
		if ("up_photo".equals(p.get("action"))) {
			JSONObject user = http.userByHex(String.valueOf(p.get("member_login")).replaceFirst("^up_photo\\|", ""));
			if (user == null || body.isEmpty()) {
				return new JSONObject().put("code", 0).put("message", "上传失败");
			}
			int version = user.optInt("photo_version") + 1;
			user.put("photo_version", version).put("photo",
					"http://x1.img.example/face/" + user.getString("userid") + "_" + version + ".png");
			return new JSONObject().put("code", 1).put("message", "").put("photo", user.getString("photo"));
		}
		if (path.endsWith("login/phone_coop_api.php")) {
			// the partner sign-in of a user signed in with QQ, Weibo or WeChat (type): known when bound
			JSONObject user = http.userByHex(p.get("user_hex"));
			String uid = user == null ? "" : user.optString(p.get("type") + "_uid");
			return uid.isEmpty() ? answer(0, "未绑定该账号") : answer(1, "").put("userid", user.getString("userid")).put("uid", uid);
		}
		if (path.equals("/sns/oauth2/access_token")) {
			// WeChat's token host: a code it gave is good once, for a token of two hours
			String openid = codes().optString("wechat:" + p.get("code"), null);
			codes().remove("wechat:" + p.get("code"));
			// This stub never checks the appid and secret parameters, and its reply below carries
			// no refresh_token. WeChat's token host is unlike it in both: it rejects a wrong appid
			// or secret, and it returns a refresh_token alongside the access token.
			if (openid == null || !"authorization_code".equals(p.get("grant_type"))) {
				return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
			}
			String token = HttpStandIn.md5(openid + "|" + p.get("code"));
			codes().put("wechat_token:" + token, openid);
			return new JSONObject().put("access_token", token).put("expires_in", 7200).put("openid", openid)
					.put("scope", "snsapi_userinfo");
		}
		String action = p.get("action") + "/" + p.get("do");
		switch (action) {
		case "Reg/AppCheckUser": {
			boolean taken = user("account", p.get("account")) != null;
			return new JSONObject().put("result", !taken).put("message", taken ? "该用户名已被注册" : "");
		}
		case "Login/AppLoginSubmit": {
			JSONObject account = user("account", p.get("e"));
			if (account == null) {
				return answer(0, "该账号不存在");
			}
			// a captcha is good for one try
			boolean typed = codeMatches("56_login", p.get("icode"));
			codes().remove("56_login");
			if (account.optInt("failed_logins") > 0 && !typed) {
				return answer(5401, "验证码错误");
			}
			if (!account.optString("password").equals(p.get("p"))) {
				account.put("failed_logins", account.optInt("failed_logins") + 1);
				return answer(0, "密码错误");
			}
			account.put("failed_logins", 0);
			return signedIn(account);
		}
		case "Reg/AppSignUp": {
			boolean typed = codeMatches("solnotor_reg", p.get("icode"));
			codes().remove("solnotor_reg");
			if (!typed) {
				return answer(0, "验证码错误");
			}
			String name = String.valueOf(p.get("account")).trim();
			String pwd = String.valueOf(p.get("pwd"));
			if (!name.matches("[A-Za-z0-9_]{4,20}")) {
				return answer(0, "用户名须为4-20位字母、数字或下划线");
			}
			if (user("account", name) != null) {
				return answer(0, "该用户名已被注册");
			}
			if (pwd.length() < 6 || pwd.length() > 20) {
				return answer(0, "密码须为6-20位");
			}
			String nickname = String.valueOf(p.get("nickname")).trim();
			JSONObject user = newUser(nickname.isEmpty() ? name : nickname).put("account", name).put("password", pwd);
			return signedIn(user).put("message", "注册成功");
		}
		case "OAuth/AppLogin": {
			// a QQ, Weibo or WeChat account: the app signs its name, tag and uid ("null" for a name it lacks)
			String tag = String.valueOf(p.get("tag"));
			String uid = String.valueOf(p.get("uid"));
			String sign = HttpStandIn.md5(p.get("name") + "|" + tag + "|" + uid + "|" + p.get("from"));
			if (!sign.equals(p.get("token"))) {
				return answer(0, "签名错误");
			}
			// a WeChat token is one WeChat's token host gave for that account; the others' are the SDK's own
			if (!tag.matches("qzone|sina|wechat") || uid.isEmpty() || HttpStandIn.isEmpty(p.get("access_token"))
					|| tag.equals("wechat") && !uid.equals(codes().optString("wechat_token:" + p.get("access_token")))) {
				return answer(0, "授权失败");
			}
			JSONObject account = user(tag + "_uid", uid);
			if (account == null) {
				String name = String.valueOf(p.get("name")).trim();
				account = newUser(name.isEmpty() || name.equals("null") ? "" : name).put(tag + "_uid", uid);
			}
			return signedIn(account);
		}
		default:
			return null;
		}
	}

	/** A new user as sign-up makes one, under the next free id from 5001 (named after it without a nickname). */
	private JSONObject newUser(String nickname) throws JSONException {
		int id = 5001;
		while (user("userid", String.valueOf(id)) != null) {
			id++;
		}
		JSONObject user = new JSONObject().put("userid", String.valueOf(id)).put("user_hex", "hex" + id)
				.put("nickname", nickname.isEmpty() ? "用户" + id : nickname)
				.put("photo", "").put("dou", "0").put("grade_in", 0).put("grade_out", 0).put("roomid", "")
				.put("is_zb", 0).put("phone_vip", "").put("allow_upload_headimg", 1)
				.put("em_user", "im" + id).put("em_pwd", "impass" + id);
		http.state().getJSONArray("users").put(user);
		return user;
	}

	/** WeChat's part: a new sign-in code for that WeChat account, kept until its token is asked for. */
	String wechatCode(String openid) throws JSONException {
		String code = "wx" + Long.toHexString(new java.util.Random().nextLong() & Long.MAX_VALUE);
		codes().put("wechat:" + code, openid);
		return code;
	}

	/** The user whose field holds value (users made elsewhere may lack the field); null for none. */
	private JSONObject user(String field, String value) throws JSONException {
		JSONArray users = http.state().getJSONArray("users");
		for (int i = 0; value != null && i < users.length(); i++) {
			if (value.equals(users.getJSONObject(i).optString(field, null))) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject signedIn(JSONObject account) throws JSONException {
		return answer(1, "").put("userid", account.getString("userid")).put("user_hex", account.getString("user_hex"))
				.put("nickname", account.getString("nickname")).put("ufaceurl", account.optString("photo"));
	}

	private static JSONObject answer(int code, String message) throws JSONException {
		return new JSONObject().put("code", String.valueOf(code)).put("message", message);
	}

	private static JSONObject error(String msg) throws JSONException {
		return HttpStandIn.answer(-1, msg);
	}

	/** The codes sent: by phone number, and the last captcha by its type. */
	private JSONObject codes() throws JSONException {
		if (!http.state().has("codes")) {
			http.state().put("codes", new JSONObject());
		}
		return http.state().getJSONObject("codes");
	}

	/** Sends a new six-digit code to the phone (here: keeps it where the test can read it). */
	private void sendCode(String phone) throws JSONException {
		codes().put(phone, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
	}

	private boolean codeMatches(String key, String code) throws JSONException {
		return code != null && code.equals(codes().optString(key, null));
	}
}
