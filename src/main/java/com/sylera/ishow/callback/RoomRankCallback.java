/*
 * Checked exception with only a message, which HttpClient2 uses to report request failures.
 */
package com.sylera.ishow.callback;

@SuppressWarnings("serial")
public class RoomRankCallback extends Exception {

    public RoomRankCallback(String message) {
        super(message);
    }

}
