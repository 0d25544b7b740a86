/*
 * Sets up app-wide state once, when the process starts, and then serves it to the rest of the app.
 * onCreate runs initState, which stores the static instance, builds the image helper and
 * configures an analytics tracker. It then fills an in-memory map of favorite ids from the
 * favorites provider and copies saved preferences into static fields on BaseActivity. Screens then
 * check favorites against that map and call loadSettings again to refresh the statics. The video
 * volume is kept separately, in default SharedPreferences.
 */
package com.telrilio.yt_player.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.telrilio.yt_player.activity.BaseActivity;
import com.telrilio.yt_player.db.MyProvider;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.MyImageUtil;
import com.telrilio.yt_player.utils.MyUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Android Application class. 
 */
public class MyApp extends Application {

	/**
	 * Assigned in initState during onCreate, so getInstance returns null until the Application has
	 * been created.
	 */
	private static MyApp instance;

	/**
	 * Maps a track or channel id to its type. As a ConcurrentHashMap it needs no external lock,
	 * but it rejects null keys and values, so adding a null id or type throws
	 * NullPointerException.
	 */
	private ConcurrentHashMap<String, String> mFavoriteMap = new ConcurrentHashMap<String, String>();
	
    private MyImageUtil mMyImageUtil;

    private GoogleAnalytics analytics;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Everything is set up synchronously here, before any activity of the app is created.
        initState();
    }
    
    public MyImageUtil getMyImageUtil() { return mMyImageUtil; }
	
    /**
     * initialization
     */
    private void initState() {
    		instance = this;   
    		mMyImageUtil = new MyImageUtil(this);    		
    		
            analytics = GoogleAnalytics.getInstance(this);
            // The period is in seconds, so hits are batched and sent every 1800 s, that is 30
            // minutes.
            analytics.setLocalDispatchPeriod(1800);

            tracker = analytics.newTracker("");
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
    	
            // The favorites stored in earlier runs
            clearFavoriteMap();
            // The map was cleared just before this, so it ends up holding exactly the provider's
            // rows. Column 0 is track_id and column 1 is type, matching the projection order.
            Cursor c = getContentResolver().query(MyProvider.FAVORITE_URI, new String[] {"track_id", "type"}, null, null, null);
            while (c.moveToNext()) {
                // Goes through putIfAbsent, so if two rows share an id, the first row's type is
                // kept.
                addToFavoriteMap(c.getString(0), c.getString(1));
            }
            c.close();
            // Runs last, after favorites are loaded. It can also be called later to re-read
            // changed preferences.
            loadSettings();
    }

    /**
     * Settings into BaseActivity's statics.
     */
    public void loadSettings() {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
			
            BaseActivity.isHighQuality		= pref.getBoolean("high_quality", false);
    		BaseActivity.isFullscreenMode	= pref.getBoolean("fullscreen_mode", false);
    		// The key "sleep_mode_off" feeds isSleepMode directly, with no inversion.
    		BaseActivity.isSleepMode		= pref.getBoolean("sleep_mode_off", false);
    		// Defaults to 0, which MySettings maps to each service's relevance ordering.
    		BaseActivity.sSortOrder 		= MyUtils.getGlobalPrefInt(this, Constant.PREF_SEARCH_ORDERS, 0);
    		// The layout is stored as a string, so a stored value that is not numeric makes
    		// Integer.valueOf throw NumberFormatException.
    		BaseActivity.sLayout 			= Integer.valueOf(pref.getString("layout", "0"));
    }
    
    public static MyApp getInstance() { return instance; } 

    /**
     * Favorites kept in memory for instant lookup.
     * @return map of favorite ids to their types.
     */
    public ConcurrentHashMap<String, String> getFavoriteMap() { return mFavoriteMap; }
    
    /**
     * push track
     * @param track {@link Track}
     */
    public void addToFavoriteMap(Track track) {     	 
    	// An id that is already present keeps its earlier type, so this call cannot change the
    	// type.
    	mFavoriteMap.putIfAbsent(track.getId(), track.getType());
    } 
    
    /**
     * remove track
     * @param track {@link Track}
     */
    public void removeFromFavoriteMap(Track track) {    	
    	// Removal goes by id only, whatever type was stored.
    	mFavoriteMap.remove(track.getId());
    }

    public boolean isFavorite(Track track) { 
    	return mFavoriteMap.containsKey(track.getId());
    }
    
    /**
     * Channel ids share the map with track ids, so this is the same key test as isFavorite.
     */
    public boolean isFavoriteChannel(String id) {
    	return mFavoriteMap.containsKey(id);
    }
    
    public void clearFavoriteMap() {     	 
    	mFavoriteMap.clear();    	
    } 
    
	public void addToFavoriteMap(String entityId, String type) {     	 
    	mFavoriteMap.putIfAbsent(entityId, type);
	}	
	
	public static boolean isShowBanners(final BaseActivity baseActivity) {
		// Returns true for every activity, including null.
		return true;
	}
	
	public void setPlayerVolumeVideo(int volume) {
		// commit writes synchronously on the calling thread. The key string must match the one in
		// getPlayerVolumeVideo.
		getPref(this).edit().putInt("player_volum_video", volume).commit();
	}
	
	public int getPlayerVolumeVideo() {
		// Returns 100 when no volume has been saved yet.
		return getPref(this).getInt("player_volum_video", 100);
	}
	
	private SharedPreferences getPref(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}
}
