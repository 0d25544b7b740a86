package com.telrilio.yt_player.jsevaluator;

import android.os.Handler;

import com.telrilio.yt_player.jsevaluator.interfaces.HandlerWrapperInterface;

/**
 * Implementation of a HandlerWrapper that wraps a real Handler.
 */
public class HandlerWrapper implements HandlerWrapperInterface
{
	private final Handler mHandler;

	/**
	 * This constructor expects the object to be constructed on the UI thread
	 */
	public HandlerWrapper()
	{
		// Create Handler on calling thread (should be UI thread)
		mHandler = new Handler();
	}

	/* (non-Javadoc)
	 * @see Handler#post(Runnable)
	 */
	@Override
	public void post(Runnable r)
	{
		mHandler.post(r);
	}
}
