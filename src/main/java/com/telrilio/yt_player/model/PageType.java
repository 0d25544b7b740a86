/*
 * A closed set of page kinds that code can compare or switch on.
 */
package com.telrilio.yt_player.model;

public enum PageType {
	CHANNEL,
	RELATED_VIDEOS,
	COMMENTS,
	CATEGORIES,
	SEARCH,
}
