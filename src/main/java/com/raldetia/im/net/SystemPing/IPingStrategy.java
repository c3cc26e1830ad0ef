/*
 * A ping schedule: start sends pings through the sender and reports to the callback, and stop
 * cancels the pending scheduled work.
 */
package com.raldetia.im.net.SystemPing;

import com.raldetia.im.sdk.callback.RequestCallback;
import com.raldetia.im.socket.send.SenderApi;

public interface IPingStrategy {
	public void start(SenderApi sendInner, RequestCallback callback);

	public void stop();
}
