/*
 * Checks that HttpImageView fetches an image from the StubServerRule server, shows it as a decoded
 * bitmap and tags itself with its URL.
 */
package com.solmera.gamecenter.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import com.solmera.gamecenter.StubServerRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpImageViewTest {
	@Rule public StubServerRule server = new StubServerRule();

	@Test
	public void imageFromServerShowsInView() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		HttpImageView view = new HttpImageView(activity, Robolectric.buildAttributeSet().build());
		// A fixed 96x96 size gives the view real bounds to load into.
		activity.setContentView(view, new FrameLayout.LayoutParams(96, 96));
		String url = server.stub.base() + "/img/icon/com.example.swordsky.png";
		view.setImageUrl(url);
		// ImageLoader hands results on 100 ms later: let the paused clock run as it waits.
		assertTrue(StubServerRule.idleUntil(() -> {
			// Each poll moves the paused clock on by 10 ms, so the loader's delayed delivery comes
			// due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			return view.getDrawable() instanceof BitmapDrawable;
		}));
		// The tag holds the URL the image came from.
		assertEquals(url, view.getTag());
		assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > 0);
	}
}
