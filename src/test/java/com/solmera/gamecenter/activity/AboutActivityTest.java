package com.solmera.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;
import com.solmera.gamecenter.util.GeneralUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	@Rule public StubServerRule server = new StubServerRule();

	/** The about page shows the manifest's version under its title, below the status-bar strip; the back arrow closes it. */
	@Test
	public void showsManifestVersionAndBackCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.head_comm_central_title)).getText().toString());
		assertEquals("V 1.7.0", ((TextView) about.findViewById(R.id.about_copyright_version)).getText().toString());
		// the title bar sits whole below the status-bar strip
		int[] xy = new int[2];
		((View) about.findViewById(R.id.head_comm_central_title).getParent()).getLocationInWindow(xy);
		assertEquals(GeneralUtils.getStatusBarHeight(about), xy[1]);
		assertTrue(xy[1] > 0);
		about.findViewById(R.id.head_comm_back_image).performClick();
		assertTrue(about.isFinishing());
	}
}
