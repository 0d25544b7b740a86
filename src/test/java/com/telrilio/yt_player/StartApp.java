/*
 * Boots MainActivity against a local video service and prints its visible screen to be read by
 * eye, with no assertions. The service URL goes into the global preference before the activity is
 * built, so the app's requests reach the local server. The finally block stops the server even
 * when startup throws.
 */
package com.telrilio.yt_player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilio.yt_player.activity.MainActivity;
import com.telrilio.yt_player.utils.MyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videoservice.VideoServiceStub;

/**
 * Starts the app in its host (Robolectric) against the video service stand-in and prints what
 * MainActivity shows: `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		VideoServiceStub service = VideoServiceStub.start();
		try {
			MyUtils.putGlobalPrefString(RuntimeEnvironment.getApplication(), "youtube_api_url", service.url());
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Runs the work queued on the main looper during startup, so the printed views are
			// already filled.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== MainActivity ==");
			print(activity.getWindow().getDecorView());
		} finally {
			service.stop();
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ImageView && view.getId() != View.NO_ID) {
			System.out.println("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
