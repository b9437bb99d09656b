package com.solmera.gamecenter.tmpstart;

import android.app.PendingIntent;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ScratchStartTmpTest {
	@Test
	public void t() {
		System.out.println("TARGET " + RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion);
		PendingIntent p = PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0, new Intent("x"), 0);
		System.out.println("PI OK " + p);
	}
}
