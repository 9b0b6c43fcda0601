package cyterex.act;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.nineoldandroids.animation.ValueAnimator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helpers: the app's pages start real threads, so waits let real time and the looper's clock
 * pass together.
 */
final class Bantu {

	static void jalan(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void tunggu(String apa, BooleanSupplier kondisi) {
		tunggu(apa, 10, kondisi);
	}

	/** Waits with the looper's clock moving langkah ms a step; 0 keeps it still. */
	static void tunggu(String apa, long langkah, BooleanSupplier kondisi) {
		long batas = System.currentTimeMillis() + 20000;
		while (!kondisi.getAsBoolean()) {
			assertTrue("waiting for " + apa, System.currentTimeMillis() < batas);
			jalan(langkah);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static MainActivity mainActivity() {
		return mulai().get();
	}

	static ActivityController<MainActivity> mulai() {
		// NineOldAndroids keeps its running animations per thread: one left from an earlier test,
		// whose frames Robolectric dropped, would stop every later one from getting frames
		ValueAnimator.clearAllAnimations();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** The page at a position, shown as a user would get there: by tapping its tab. */
	static View halaman(MainActivity activity, int posisi) {
		tab(activity, posisi).performClick();
		jalan(1000);
		return halamanDi(activity, posisi);
	}

	/** The view of the page that the pager holds at a position, without going there. */
	static View halamanDi(MainActivity activity, int posisi) {
		return ((Fragment) activity.pager.getObjectForPosition(posisi)).getView();
	}

	static SharedPreferences pref() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static View tab(MainActivity activity, int posisi) {
		return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.main_SlidingTabLayout)).getChildAt(0))
				.getChildAt(posisi);
	}

	static String teks(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static View kartu(View halaman, int posisi) {
		RecyclerView rv = (RecyclerView) halaman.findViewById(R.id.recycler_view);
		return rv.getLayoutManager().findViewByPosition(posisi);
	}

	static int jumlahKartu(View halaman) {
		return ((RecyclerView) halaman.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
	}
}
