package com.telrilio.yt_player.jsevaluator.interfaces;

/**
 * Interface for a HandlerWrapper.
 */
public interface HandlerWrapperInterface {

    /* (non-Javadoc)
     * @see Handler#post(Runnable)
     */
    void post(Runnable r);
}
