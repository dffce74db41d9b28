/*
 * Reuses chat.SocketClient's connection and threads but swaps in a reader that splits the stream
 * into newline-ended lines and strips each line's four-character length prefix before the listener
 * sees it.
 */
package com.sylera.ishow.view.drawpic;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import chat.ResponseReader;

/**
 * The draw-and-guess socket: chat.SocketClient's connect, writer and reader threads, reading
 * lines of a four-hex-digit length followed by the packet, which goes to the listener from its
 * first comma on (",10002,…").
 */
public class SocketClient extends chat.SocketClient {

	public SocketClient(Context context, ISocketResponse listener) {
		super(context, listener);
		setResponseReader(new ResponseReader() {
			@Override
			public String read(BufferedInputStream in) {
				return readPacket(in);
			}
		});
	}

	public void open(String host, int port) {
		connect(host, port);
	}

	/**
	 * Reads byte by byte up to '\n', which is dropped; for "001a,10002,x" it returns ",10002,x",
	 * and a line of four or fewer characters gives null.
	 */
	static String readPacket(BufferedInputStream in) {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		try {
			for (int b; (b = in.read()) != '\n';) {
				if (b < 0) {
					// End of stream: the reader thread stops on the exception.
					throw new IllegalStateException("draw socket closed");
				}
				line.write(b);
			}
			String text = line.toString("UTF-8");
			return text.length() > 4 ? text.substring(4) : null;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
