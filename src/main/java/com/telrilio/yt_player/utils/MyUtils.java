/*
 * Static helpers shared across screens: restarting the app, network and intent checks, preference
 * access, duration and date formatting, soft keyboard control, and recording last-viewed tracks.
 * Preference helpers have two scopes: the Activity versions use that activity's private file,
 * while the Global versions use the app-wide default file. A value written in one scope is never
 * seen in the other. Every write commits before returning.
 */
package com.telrilio.yt_player.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.BaseActivity;
import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.fragment.MainLastView;
import com.telrilio.yt_player.model.Track;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MyUtils {

    /**
     * Starts the package's own launch intent with CLEAR_TOP, so if the launch activity is already
     * in the task, the activities above it are finished.
     */
    public static void restartApplication(Activity activity) {
        Intent launchIntent = activity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchIntent);

    }

    /**
     * Returns true on the first network in the CONNECTED state; a null service or null network
     * list gives false.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    public static void putPrefString(Activity activity, String key, String value) {
        // The file belongs to this activity, so another activity reading the same key gets its own
        // default.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void putPrefInt(Activity activity, String key, int value) {
        activity.getPreferences(Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static String getPrefString(Activity activity, String key, String defValue) {
        return activity.getPreferences(Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static int getPrefInt(Activity activity, String key, int defValue) {
        return activity.getPreferences(Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putGlobalPrefString(Context context, String key, String value) {
        // Default shared preferences are app-wide, so any context reads the same values.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static String getGlobalPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void putGlobalPrefInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getGlobalPrefInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void putGlobalPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getGlobalPrefBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setShadows(int color, TextView txt) {
        // Software layering makes the software renderer draw the shadow, which is offset 1 pixel
        // right and down with radius 1 in the given colour.
        txt.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        txt.setShadowLayer(1f, 1f, 1f, color);
    }

    /**
     * The hour field appears only when it is non-zero; minutes and seconds are always two digits.
     * For 3725, hour is 1, remainder is 125, mins is 2 and sec is 5, giving "1:02:05". For 65 the
     * result is "01:05".
     */
    public static String secondsToString(long secs) {
        StringBuilder sb = new StringBuilder();
        // The cast binds before the division, so secs is narrowed to int first.
        int hour = (int) secs / 3600;
        int remainder = (int) secs - (hour * 3600);
        int mins = remainder / 60;
        remainder = remainder - (mins * 60);
        int sec = remainder;
        if (hour > 0) sb.append(String.valueOf(hour)).append(":");
        sb.append(mins < 10 ? "0" + mins : String.valueOf(mins)).append(":");
        sb.append(sec < 10 ? ("0" + sec) : String.valueOf(sec));
        return sb.toString();
    }

    /**
     * Takes Unix seconds and multiplies by 1000 for Date's milliseconds. It formats in UTC, so the
     * day does not depend on the device time zone; 0 gives "1970-01-01".
     */
    public static String convertDateToString(long published_at) {
        Date date = new Date(published_at * 1000);
        DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormatter.format(date);
    }

    /**
     * True when at least one installed activity resolves the intent.
     */
    public static boolean isCanLaunchIntent(Context context, Intent i) {
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(i, 0);
        if (infos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

	public static void hideKeyboard(Context context, EditText autocomplete) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard without extra conditions.
		imm.hideSoftInputFromWindow(autocomplete.getWindowToken(), 0);
	}

	public static void showKeyboard(Context context, EditText autocomplete) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT makes this an implicit request, which the input method may decline.
		imm.showSoftInput(autocomplete, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Stores the track through MySql unless it is null or the main container is showing
	 * MainLastView.
	 */
	public static void addToLastView(BaseActivity ctx, Track track) {
		if (track ==null) return;

		Fragment frag = ctx.getSupportFragmentManager().findFragmentById(R.id.main);
		// instanceof is false for null, so an empty main container still records the track.
		if (frag instanceof MainLastView) return;

		MySql.addToLastView(ctx,track);
	}
}
