package com.solmera.gamecenter.download;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProbeTmpTest {
	@Test
	public void probe() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		try { PendingIntent.getBroadcast(app, 0, new Intent("x"), PendingIntent.FLAG_UPDATE_CURRENT); System.out.println("PROBE pi ok"); } catch (Throwable t) { System.out.println("PROBE pi " + t); }
		try { StatFs s = new StatFs(Environment.getDataDirectory().getPath()); System.out.println("PROBE statfs " + s.getAvailableBytes() + " " + Environment.getDataDirectory()); } catch (Throwable t) { System.out.println("PROBE statfs " + t); }
		System.out.println("PROBE ext " + Environment.getExternalStorageState() + " " + Environment.getExternalStorageDirectory() + " files " + app.getFilesDir());
		String apk = System.getProperty("probe.apk", "/tmp/build-dl/android-res/resources.ap_");
		try { Object pi = app.getPackageManager().getPackageArchiveInfo(apk, 0); System.out.println("PROBE archive " + (pi == null ? null : ((android.content.pm.PackageInfo) pi).packageName)); } catch (Throwable t) { System.out.println("PROBE archive " + t); }
		try { Object pi = app.getPackageManager().getPackageArchiveInfo("/etc/hostname", 0); System.out.println("PROBE archive2 " + pi); } catch (Throwable t) { System.out.println("PROBE archive2 " + t); }
	}
}
