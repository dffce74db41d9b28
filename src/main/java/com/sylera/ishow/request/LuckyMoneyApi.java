/*
 * Sends the three lucky-money requests: claim a pack, fetch the send configuration, and send
 * packs. Each request uses request code 1, names the server action in do and passes the room id as
 * room_user_id. Each also wraps the caller's RequestCallback2 in a dedicated RequestCallback that
 * turns the JSON reply into success or failure.
 */
package com.sylera.ishow.request;

import com.sylera.ishow.bean.LuckyMoneySocketModel;
import com.sylera.ishow.callback.RequestCallback2;

import java.util.HashMap;
import java.util.Map;

public class LuckyMoneyApi extends BaseRequest {





	public void lootLuckyMoney(String room_id, LuckyMoneySocketModel packesModel, final RequestCallback2 listener) {

		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "LuckyMoneyLootPack");
		values.put("room_user_id", room_id);
		// Month, pack id and pack token are copied from the model as given.
		values.put("month", packesModel.getMonth());
		values.put("pack_id", packesModel.getPack_id());
		values.put("pack_token", packesModel.getPack_token());
		sendRequest(1, values, new LuckyMoneyLootCallback(this, listener));


	}

	public void checkLuckyMoneySend(String room_id, final RequestCallback2 listener) {

		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "LuckyMoneySendCheck");
		values.put("room_user_id", room_id);
		values.put("cfg", "1");
		sendRequest(1, values, new LuckyMoneyCheckCallback(this, listener));
	}


	public void sendLuckyMoney(String dou, String num, String room_id, RequestCallback2 listener) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("do", "LuckyMoneySendPack");
		values.put("room_user_id", room_id);
		values.put("dou", dou);
		values.put("num", num);
		sendRequest(1, values, new LuckyMoneySendCallback(this, listener));


	}


}
