/*
 * Callback through which a socket client hands on each received text message.
 */
package com.sylera.ishow.view.drawpic;

public interface ISocketResponse {
    void onSocketResponse(String msg);
}
