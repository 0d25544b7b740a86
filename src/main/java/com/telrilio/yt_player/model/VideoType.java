/*
 * Video source kinds, where YOUTUBE is the only value defined.
 */
package com.telrilio.yt_player.model;

public enum VideoType {
	YOUTUBE
}
