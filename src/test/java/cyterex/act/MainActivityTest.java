package cyterex.act;

import static cyterex.act.Bantu.jalan;
import static cyterex.act.Bantu.tab;
import static cyterex.act.Bantu.tunggu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Jobs 1 to 3: the tabs over the pager, the splash and About.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void tabsFollowTapsAndSwipes() {
		assertEquals(35, Build.VERSION.SDK_INT);
		MainActivity activity = Bantu.mainActivity();
		String[] judul = activity.getResources().getStringArray(R.array.nama_tab);
		assertEquals(3, judul.length);
		for (int i = 0; i < 3; i++)
			assertEquals(judul[i], ((TextView) tab(activity, i)).getText().toString());
		assertTrue(tab(activity, 0).isSelected());

		tab(activity, 2).performClick();
		jalan(1000);
		assertEquals(2, activity.pager.getCurrentItem());
		assertTrue(tab(activity, 2).isSelected());
		assertFalse(tab(activity, 0).isSelected());

		// a finger dragged from left to right brings the page before it
		long t = SystemClock.uptimeMillis();
		int lebar = activity.pager.getWidth(), y = activity.pager.getHeight() / 2;
		activity.pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		for (int i = 1; i <= 10; i++)
			activity.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * lebar / 12, y, 0));
		activity.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 20 + 10 * lebar / 12, y, 0));
		jalan(1000);
		assertEquals(1, activity.pager.getCurrentItem());
		assertTrue(tab(activity, 1).isSelected());
		assertFalse(tab(activity, 2).isSelected());
	}

	@Test
	public void splashSlidesLettersTypesTheLinkAndGoes() {
		// frames only when the clock moves, so the animations can be seen halfway
		ShadowChoreographer.setPaused(true);
		MainActivity activity = Bantu.mainActivity();
		Fragment splash = activity.getSupportFragmentManager().findFragmentById(R.id.main_FrameLayout);
		assertTrue(splash instanceof SplashFragment);
		View v = splash.getView();
		int[] huruf = { R.id.splash_tv_S0, R.id.splash_tv_t, R.id.splash_tv_a, R.id.splash_tv_y,
				R.id.splash_tv_O, R.id.splash_tv_S1 };
		// one letter after another: when the first is in, the third has not started
		tunggu("the first letter", () -> v.findViewById(huruf[0]).getAlpha() == 1f);
		assertEquals(0f, v.findViewById(huruf[2]).getAlpha(), 0.01f);
		tunggu("the last letter", () -> v.findViewById(huruf[5]).getAlpha() == 1f);
		for (int i = 1; i < huruf.length; i++) {
			assertEquals(1f, v.findViewById(huruf[i]).getAlpha(), 0.01f);
			assertTrue(v.findViewById(huruf[i]).getX() > v.findViewById(huruf[i - 1]).getX());
		}
		final TextView link = (TextView) v.findViewById(R.id.splash_tv_link);
		tunggu("the link being typed", () -> link.getText().toString().endsWith("|"));
		tunggu("the whole link", () -> link.getText().toString().equals("www.rom.example"));
		tunggu("the splash to go", () -> activity.getSupportFragmentManager()
				.findFragmentById(R.id.main_FrameLayout) == null);
	}

	@Test
	public void aboutShowsNameVersionCardsAndKeepsItsImageWhenThePhotoFails() throws Exception {
		// the photo request goes through a proxy on this machine that answers nothing
		final ServerSocket proxy = new ServerSocket(0);
		final AtomicReference<String> permintaan = new AtomicReference<>();
		Thread server = new Thread(() -> {
			try (Socket s = proxy.accept()) {
				permintaan.set(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
			} catch (Exception e) {
			}
		});
		server.start();
		System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			MainActivity activity = Bantu.mainActivity();
			assertTrue(shadowOf(activity).clickMenuItem(R.id.main_menu_about));
			jalan(100);
			Fragment about = activity.getSupportFragmentManager().findFragmentById(R.id.main_FrameLayout);
			assertTrue(about instanceof AboutFragment);
			View v = about.getView();

			assertEquals("Versi 1.0", Bantu.teks(v, R.id.about_tv_versi));
			CharSequence nama = ((TextView) v.findViewById(R.id.about_tv_app_name)).getText();
			assertEquals(activity.getString(R.string.app_name), nama.toString());
			ForegroundColorSpan[] warna = ((Spanned) nama).getSpans(0, nama.length(), ForegroundColorSpan.class);
			assertEquals(nama.length(), warna.length);
			for (int i = 0; i < warna.length; i++)
				assertEquals(i, ((Spanned) nama).getSpanStart(warna[i]));

			v.findViewById(R.id.about_Card_blog).performClick();
			Intent blog = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, blog.getAction());
			assertEquals("http://tutorial.example/android-color-tool.html", blog.getDataString());
			v.findViewById(R.id.about_Card_fb).performClick();
			assertEquals("https://facebook.com/example.user", shadowOf(activity).getNextStartedActivity().getDataString());

			server.join(10000);
			assertEquals("CONNECT graph.facebook.com:443 HTTP/1.1", permintaan.get());
			jalan(100);
			ImageView foto = (ImageView) v.findViewById(R.id.about_image_photo);
			assertNotNull(foto.getDrawable());
			assertFalse(foto.getDrawable() instanceof BitmapDrawable);

			final ScrollView sv = (ScrollView) v.findViewById(R.id.about_ScrollView);
			tunggu("the slow scroll", () -> sv.getScrollY() > 0);

			activity.onBackPressed();
			jalan(100);
			assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
			assertFalse(about.isAdded());

			// About left before its photo download has started: the download still runs
			List<Runnable> unduhan = new ArrayList<>();
			ShadowPausedAsyncTask.overrideExecutor(unduhan::add);
			System.setProperty("https.proxyPort", "9");
			assertTrue(shadowOf(activity).clickMenuItem(R.id.main_menu_about));
			jalan(100);
			activity.onBackPressed();
			jalan(100);
			assertEquals(1, unduhan.size());
			unduhan.get(0).run();
			jalan(100);
		} finally {
			System.setProperty("https.proxyPort", "9");
			proxy.close();
		}
	}
}
