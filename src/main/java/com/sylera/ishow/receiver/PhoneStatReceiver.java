/*
 * Stops the live-room video while a call rings, is dialed or is in progress, and reloads the
 * stream when the phone returns to idle. The call flags are static, so they persist across
 * receiver instances. The player is per instance and must be set through setPlayer before a call
 * broadcast arrives.
 */
package com.sylera.ishow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sylera.ishow.ui.fragment.LiveRoomVideoFragment;

public class PhoneStatReceiver extends BroadcastReceiver {
	private static boolean inCall = false;
	private LiveRoomVideoFragment player;
	// 上次电话呼入的号码
	private static String incomingNumber = null;
	// 记住暂停播放音乐前音量
	private int savedVolume;
	private static boolean pausedByCall = false;

	private void resumePlayer() {
		// Only a stop made by pausePlayer leads to a reload, so a player that was already stopped
		// before the call stays stopped afterwards.
		if (pausedByCall) {
			player.reloadStream();
			pausedByCall = false;
		}

	}

	private void pausePlayer() {
		if (player.isPlayerPlaying()) {
			player.stopPlayers();
			pausedByCall = true;
		}
	}

	public void setPlayer(LiveRoomVideoFragment player) {
		this.player = player;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// 记住当前音量
		AudioManager audioMgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		int curVol = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Keeps the last non-zero music volume: a reading of 0 leaves an earlier value such as 7
		// in place.
		savedVolume = (curVol > 0) ? curVol : savedVolume;

		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			inCall = false;
			String outgoingNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
			Log.i("PhoneStatReceiver", "call OUT:" + outgoingNumber);
			pausePlayer();
		} else {

			// Broadcasts other than an outgoing call are classified by the phone's current call
			// state, not by the intent's extras.
			switch (((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getCallState()) {
			case TelephonyManager.CALL_STATE_RINGING: // 电话状态：来电
				inCall = true;
				incomingNumber = intent.getStringExtra("incoming_number");
				Log.i("PhoneStatReceiver", "RINGING :" + incomingNumber);
				pausePlayer();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK: // 电话状态：接通
				if (inCall) {
					Log.i("PhoneStatReceiver", "incoming ACCEPT :" + incomingNumber);
				}
				pausePlayer();
				break;
			case TelephonyManager.CALL_STATE_IDLE: // 电话状态：无电话
				resumePlayer();
				if (inCall) {
					Log.i("PhoneStatReceiver", "incoming IDLE");
				}
				break;
			}
		}
	}
}
