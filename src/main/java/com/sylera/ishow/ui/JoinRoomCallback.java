/*
 * Callback that receives the result of joining a room.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.bean.JoinRoomResult;

public interface JoinRoomCallback {

    void onJoinRoomResult(JoinRoomResult joinRoomResult);
}
