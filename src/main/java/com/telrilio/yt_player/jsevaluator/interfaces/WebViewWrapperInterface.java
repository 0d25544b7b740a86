package com.telrilio.yt_player.jsevaluator.interfaces;

import android.webkit.WebView;

/**
 * Interface for the WebView wrapper.
 */
public interface WebViewWrapperInterface {

    /**
     * Destroys the instance so that it can be cleaned up.
     */
    public void destroy();

    /**
     * Gets the JS enabled web view
     * @return the web view that Javascript will be loaded in
     */
    public WebView getWebView();

    /**
     * Sets the Javascript to load
     * @param javascript a string of Javascript to load
     */
    public void loadJavaScript(String javascript);
}
