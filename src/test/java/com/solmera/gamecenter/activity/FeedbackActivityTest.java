/*
 * Submits feedback twice against the stub server. Whitespace-only text must bring the "can't be
 * empty" toast, and real text must finish the activity and leave one server entry with the content
 * and contact fields.
 */
package com.solmera.gamecenter.activity;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback is posted to the server; an empty text is refused before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void feedbackIsPostedAndAnEmptyTextRefused() {
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		EditText content = (EditText) a.findViewById(R.id.feedback_des_edittext);
		EditText contact = (EditText) a.findViewById(R.id.feedback_contact_edittext);
		contact.setText("qq 10001");
		// Spaces alone count as empty text.
		content.setText("   ");
		a.findViewById(R.id.head_comm_right_text_view).performClick();
		assertEquals(a.getString(R.string.feedback_send_cont_cant_benull), ShadowToast.getTextOfLatestToast());

		content.setText("下载速度 很快");
		a.findViewById(R.id.head_comm_right_text_view).performClick();
		// The activity finishes after the post succeeds; the wait polls for that.
		assertTrue(idleUntil(a::isFinishing));
		assertEquals(a.getString(R.string.feedback_send_suc), ShadowToast.getTextOfLatestToast());
		// Exactly one entry shows that the refused attempt sent nothing.
		assertEquals(1, server.stub.feedback.size());
		assertEquals("下载速度 很快", server.stub.feedback.get(0).get("content"));
		assertEquals("qq 10001", server.stub.feedback.get(0).get("contact"));
	}
}
