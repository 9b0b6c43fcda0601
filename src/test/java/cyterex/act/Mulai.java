package cyterex.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): builds MainActivity in Robolectric, runs it past the splash and prints the
 * tab titles and the texts of the page shown. Left out of the plain test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class Mulai {

	@Test
	public void mulai() {
		MainActivity activity = Bantu.mainActivity();
		// the splash's link is typed on a real thread: real time passes while the clock moves
		Bantu.tunggu("the splash to go",
				() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_FrameLayout) == null);
		Bantu.jalan(2000);
		for (int i = 0; i < 3; i++) {
			View tab = Bantu.tab(activity, i);
			System.out.println("tab " + i + ": " + ((TextView) tab).getText() + (tab.isSelected() ? " (shown)" : ""));
		}
		cetakTeks(Bantu.halamanDi(activity, activity.pager.getCurrentItem()));
	}

	private static void cetakTeks(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				cetakTeks(((ViewGroup) v).getChildAt(i));
	}
}
