package com.telrilio.yt_player.jsevaluator.interfaces;

import android.webkit.WebView;

/**
 * Interface for the JavaScriptEvaluator.
 */
public interface JsEvaluatorInterface {

	/**
	 * Evaluates a script and ignores the result.
	 * @param javascript javascript expression to evaluate
	 */
	void evaluate(String javascript);

	/**
	 * Evaluates a JavaScript expression.
	 * @param javascript JavaScript expression to evaluate
     * @param callback callback for the evaluation result
	 */
	void evaluate(String javascript, JsCallback callback);

	/**
	 * Calls a JavaScript function.
	 * The supplied arguments can be single values (String, Number, Boolean), JSONArrays, or JSONObjects.
	 *
	 * @param functionName the JS function to call
     * @param callback callback for the function result
     * @param arguments arguments to pass to the function
	 */
	void callFunction(String functionName, JsCallback callback, String objectExpression, Object... arguments);

	/**
	 * Destroys the instance so that it can be cleaned up.
	 */
	void destroy();

    /**
     * Gets the JS enabled web view
     * @return the web view that Javascript will be loaded in
     */
    WebView getWebView();
    
}
