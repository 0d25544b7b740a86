/*
 * Asks for a playlist name and hands it back under "EXTRA_ALBUM_TITLE".
 */
package com.telrilio.yt_player.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.model.Constant;

/**
 * The screen returns the name to whoever started it for a result, and it never writes the playlist
 * itself.
 */
public class MakePlaylistActivity extends Activity implements View.OnClickListener {

	private EditText mName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because window features are fixed
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_playlist);
		mName = (EditText) findViewById(R.id.titleEdit);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok) {
			// Trimming makes a name of only spaces count as empty, and a returned name never has
			// leading or trailing spaces.
			String name = mName.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, R.string.empty_field, Toast.LENGTH_SHORT).show();
				// No result is set here, and the screen stays open so the user can type a name
				// again.
				return;
			}
			setResult(RESULT_OK, new Intent().putExtra(Constant.EXTRA_ALBUM_TITLE, name));
		}
		// Cancel and a valid OK both end here; Cancel sets no result, so the caller gets
		// RESULT_CANCELED.
		finish();
	}
}
