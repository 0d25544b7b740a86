package com.telrilio.yt_player.jsevaluator.interfaces;

/**
 * Interface to receive evaluator callbacks.
 */
public interface JsCallback {
    void onResult(String result);
}
