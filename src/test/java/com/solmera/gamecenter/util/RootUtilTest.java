package com.solmera.gamecenter.util;

import static com.solmera.gamecenter.StubServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootUtilTest {

	/** A command that prints more than a pipe holds, on both outputs, still ends and hands all of it back. */
	@Test
	public void longOutputOfACommandComesBackWhole() {
		List<RootUtil.CommandResult> results = new ArrayList<>();
		RootUtil.execCommand("seq 1 20000; seq 1 20000 >&2", false, results::add);
		assertTrue(idleUntil(() -> !results.isEmpty()));
		StringBuilder all = new StringBuilder();
		for (int i = 1; i <= 20000; i++) {
			all.append(i);
		}
		assertEquals(0, results.get(0).exitCode);
		assertEquals(all.toString(), results.get(0).output);
		assertEquals(all.toString(), results.get(0).errorOutput);
	}
}
