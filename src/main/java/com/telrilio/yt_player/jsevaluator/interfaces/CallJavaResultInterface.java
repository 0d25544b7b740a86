package com.telrilio.yt_player.jsevaluator.interfaces;

/**
 * Interface to receive the results of calls made from JavaScript.
 */
public interface CallJavaResultInterface {

	/**
	 * This method executes once the call to Java has finished
     * @param result the Java result to send back
     * @param callbackId the ID passed in by JavaScript
	 */
	public void jsCallFinished(String result, Integer callbackId);
}
