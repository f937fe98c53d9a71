package com.melvelin.medicalapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import server.TestBackend;

/**
 * The README's start command: Robolectric plays the device (one with external storage mounted). It starts the
 * back-end stand-in, launches the app from its launcher entry, walks the start path as a user would, then prints the
 * main screen's visible texts and saves a screenshot to target/main-screen.png. The device's daily advert alarm then
 * lets the app keep the advert, and a second start shows it; tapping it opens the advert page.
 * Run with: mvn -B -q test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

	@Test
	public void run() throws Exception {
		TestBackend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		System.out.println("== " + screen.getClass().getSimpleName());
		while (!(screen instanceof MainActivity)) {
			// Waits up to 15 s for the next started screen; null means the path stalled before
			// reaching the main screen.
			Intent next = TestBackend.nextStarted(15000);
			if (next == null) throw new AssertionError("the start path stopped at " + screen);
			screen = open(next);
			System.out.println("== " + screen.getClass().getSimpleName());
			if (screen instanceof GuideActivity) {
				// swipe to the last guide page and tap its start button
				ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
				// Index count - 1 is the last page; for example, with 4 pages it is item 3, which
				// holds the start button.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				TestBackend.waitFor(() -> true, 0);
				screen.findViewById(R.id.iv_start_weibo).performClick();
			}
		}
		// The tab host starts the current tab's screen and shows its window inside the main screen: do its part.
		MainActivity main = (MainActivity) screen;
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		// Not setup(): the window is shown inside the main screen's tabcontent instead of its own.
		Activity content = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab)
				.create().start().resume().get();
		((ViewGroup) main.findViewById(android.R.id.tabcontent)).addView(content.getWindow().getDecorView());
		// The condition is never true, so this always waits the full 3 s for the tab's loads to
		// finish.
		TestBackend.waitFor(() -> false, 3000);
		System.out.println("== main screen, tab " + main.getTabHost().getCurrentTabTag() + ": " + content.getClass().getSimpleName());
		View window = main.getWindow().getDecorView();
		// Measured and laid out at exactly 480 by 800, the size of the bitmap drawn below.
		window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 480, 800);
		printTexts(window);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/main-screen.png");

		// The daily advert alarm goes off (the first start's broadcast only fetched the picture); the next start shows it.
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// Only the advert alarm's PendingIntent is fired; other scheduled alarms are left alone.
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms())
			if (shadowOf(a.operation).getSavedIntent().getAction().equals("com.melvelin.action.startAdvPicAction")) a.operation.send();
		SharedPreferences advert = main.getSharedPreferences("startAdvertiseInfo", 0);
		// The result is not checked here; if "lock" never appears, the tag check below fails
		// instead.
		TestBackend.waitFor(() -> advert.contains("lock"), 15000);
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		// The advert image gets a tag only when an advert is shown.
		if (((ImageView) start.findViewById(R.id.img_Adv)).getTag() == null) throw new AssertionError("the second start shows no advert");
		System.out.println("== second start: StartActivity shows the advert " + advert.getString("defaultpage_adr", ""));
		start.findViewById(R.id.GoToAdvLayout).performClick();
		Activity page = open(TestBackend.nextStarted(15000));
		System.out.println("== " + page.getClass().getSimpleName());
		printTexts(page.getWindow().getDecorView());
	}

	static Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	static void printTexts(View v) {
		// Hidden views are skipped along with their whole subtree.
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
	}
}
