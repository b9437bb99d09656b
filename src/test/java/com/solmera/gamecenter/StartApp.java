package com.solmera.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.solmera.gamecenter.activity.DesktopIconsActivity;
import com.solmera.gamecenter.activity.GuideActivity;
import com.solmera.gamecenter.activity.MainActivity;
import com.solmera.gamecenter.activity.StartActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The README's start command (not a test: the name doesn't match *Test):
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 * Starts the stand-in server, launches the launcher activity as the launcher would, follows it
 * (guide on a first run, main screen after), prints each screen's visible texts and writes a PNG
 * of each to screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Rule public StubServerRule server = new StubServerRule();

	private final File dir = new File(System.getProperty("user.dir"), "screens");
	private int shot;

	@Test
	public void start() throws Exception {
		dir.mkdirs();
		System.out.println("stand-in server on 127.0.0.1:" + server.stub.port());
		// the device is on Wi-Fi (the must-play dialog and auto-resume of downloads wait for it)
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// with 2 GB free, and two games from the stand-in's catalogue installed (one of them outdated)
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 500000);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
		install("com.example.swordsky", 200, "2.0.0");
		install("com.example.candyblast", 320, "3.2.0");

		// first run: splash -> guide -> main
		Activity next = launch();
		if (next instanceof GuideActivity) {
			show("guide", next);
			((android.support.v4.view.ViewPager) next.findViewById(R.id.view_pager)).setCurrentItem(1, false);
			idle(200);
			show("guide page 2", next);
			View start = visible(next, R.id.iv_start_game);
			System.out.println("> tap the start button");
			start.performClick();
			next = follow(next);
		}
		if (next instanceof MainActivity) {
			main((MainActivity) next);
		}

		// second run: splash -> main
		System.out.println("\n=== second run ===");
		next = launch();
		System.out.println("second run opened " + (next == null ? "nothing" : next.getClass().getSimpleName()));
		if (next != null) {
			show("second run", next);
		}
		System.out.println("\nscreens written to " + dir);
	}

	private void main(MainActivity main) throws Exception {
		StubServerRule.idleUntil(() -> texts(main.getWindow().getDecorView()).size() > 12, 8000);
		StubServerRule.idleUntil(() -> false, 2000); // let the other start-up requests answer
		show("main", main);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				show("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
				dialog.dismiss();
			}
		}
		System.out.println("> tap the mine button");
		main.findViewById(R.id.top_head_settting).performClick();
		idle(2000);
		show("mine menu", main.findViewById(R.id.menu_frame), main.getWindow().getDecorView());

		// the app's second entry point: the "my games" shortcut it put on the home screen
		for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(b.getAction())) {
				Bitmap icon = b.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
				System.out.println("\n--- home-screen shortcut \"" + b.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) + "\" ---");
				write("shortcut-icon", icon);
				Intent open = b.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				System.out.println("> tap the shortcut: " + open.getComponent().getShortClassName());
				Activity window = Robolectric.buildActivity(DesktopIconsActivity.class, open).setup().get();
				StubServerRule.idleUntil(() -> false, 1500);
				idle(300); // the image loader hands out its batch after 100 ms
				show("my games window", window);
				window.finish();
			}
		}
	}

	private static void install(String pkg, int versionCode, String versionName) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = versionName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Launches StartActivity as the launcher does and returns the activity it opens. */
	private Activity launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication().getPackageName(), StartActivity.class.getName());
		StartActivity splash = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
		show("splash", splash);
		StubServerRule.idleUntil(() -> false, 1500); // let the prefetch and the update check answer
		idle(2500); // the splash delay
		return follow(splash);
	}

	/** Starts the activity that from asked for, if any. */
	private Activity follow(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		System.out.println("> " + from.getClass().getSimpleName() + " opens " + intent.getComponent().getShortClassName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static View visible(Activity activity, int id) {
		for (View v : all(activity.getWindow().getDecorView())) {
			if (v.getId() == id && v.isShown()) {
				return v;
			}
		}
		return activity.findViewById(id);
	}

	private void show(String name, Activity activity) throws Exception {
		show(name + " (" + activity.getClass().getSimpleName() + ")", activity.getWindow().getDecorView());
	}

	private void show(String name, View root) throws Exception {
		show(name, root, root);
	}

	/** Prints the texts under textRoot and writes a PNG of root. */
	private void show(String name, View textRoot, View root) throws Exception {
		idle(0);
		// drawn first: drawing also runs the views' pending scroll animations (the sliding menu)
		Bitmap bitmap = null;
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
		}
		System.out.println("\n--- " + name + " ---");
		for (String t : texts(textRoot, textRoot == root)) {
			System.out.println("  " + t);
		}
		if (bitmap != null) {
			write(name, bitmap);
		}
	}

	private void write(String name, Bitmap bitmap) throws Exception {
		File png = new File(dir, String.format("%02d-%s.png", ++shot, name.replaceAll("[^A-Za-z0-9]+", "-").replaceAll("-$", "")));
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  [" + png.getName() + " " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
	}


	static List<String> texts(View root) {
		return texts(root, true);
	}

	/** Texts of the shown TextViews (an empty EditText shows its hint), in layout order; onScreen: only those within the window. */
	static List<String> texts(View root, boolean onScreen) {
		Set<String> out = new LinkedHashSet<>();
		for (View v : all(root)) {
			if (v instanceof TextView && v.isShown() && (!onScreen || v.getGlobalVisibleRect(new Rect()))) {
				TextView tv = (TextView) v;
				CharSequence t = tv.getText();
				if ((t == null || t.length() == 0) && tv instanceof EditText) {
					t = tv.getHint();
				}
				if (t != null && t.toString().trim().length() > 0) {
					out.add(t.toString().trim().replace('\n', ' '));
				}
			}
		}
		return new ArrayList<>(out);
	}

	private static List<View> all(View root) {
		List<View> out = new ArrayList<>();
		out.add(root);
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				out.addAll(all(g.getChildAt(i)));
			}
		}
		return out;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
