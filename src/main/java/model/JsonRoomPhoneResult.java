/*
 * A data holder whose public fields are filled from the room-info reply; jinit is set separately
 * afterwards.
 */
package model;

import java.util.List;

import org.json.JSONObject;

/**
 * The room of a phone broadcast as the viewer gets it (do=getRoomInfo): its stream, its chat
 * servers ("host:port") with the key and user id to join them, and the viewer's place in it.
 */
public class JsonRoomPhoneResult {

	public String roomUserId;

	public String roomNickname;

	public String rtmpUrl;

	public List<String> socketList;

	public String u;

	public String e;

	/** Set from the reply's own object after parsing. */
	public transient JSONObject jinit;

	public int isOpenShop;

	public int rankStatus;

	public Garden garden;

	/** The viewer's sunflowers in this room. */
	public static class Garden {
		/**
		 * Has a getter and no setter, so other code can read it but not change it.
		 */
		private int userStore;

		public int getUserStore() {
			return userStore;
		}
	}
}
