/*
 * Adds id and nickname accessors to User that delegate to its userId and nickName ones, so both
 * names read and write the same value.
 */
package model;

import com.sylera.ishow.bean.User;

/**
 * A room user whom the broadcaster's room acts on (chat, gift, kick, mute). It is a bean.User
 * read under the names of this room's code: id is the user id, nickname the nick name.
 */
public class UserOptInfo extends User {

	private static final long serialVersionUID = 1L;

	public String getId() {
		return getUserId();
	}

	public void setId(String id) {
		setUserId(id);
	}

	public String getNickname() {
		return getNickName();
	}

	public void setNickname(String nickname) {
		setNickName(nickname);
	}
}
