/*
 * Tests the material colours page (page 2 of MainActivity). Its list shows one row per entry of
 * StringString.WARNA_MATERIAL_STRING, tinted with that colour's first shade. pilih clicks a row;
 * periksaPilihan then checks that the list background, the card count and the second card's text
 * all follow the chosen colour's shades. The test also checks copying from a card, and that the
 * choice survives a recreate.
 */
package cyterex.act;

import static cyterex.act.Bantu.jalan;
import static cyterex.act.Bantu.jumlahKartu;
import static cyterex.act.Bantu.kartu;
import static cyterex.act.Bantu.teks;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cyterex.act.alat.StringString;

/**
 * Job 8: the material colours page.
 */
@RunWith(RobolectricTestRunner.class)
public class Warna2MaterialTest {

	private View halaman;

	private ListView daftar() {
		return (ListView) halaman.findViewById(R.id.warna2_material_ListView);
	}

	private void pilih(int posisi) {
		// A ListView keeps children only for rows on screen, so the child index is the position
		// minus the first visible position. This works only for visible rows.
		daftar().performItemClick(daftar().getChildAt(posisi - daftar().getFirstVisiblePosition()), posisi, 0);
		jalan(100);
	}

	private void periksaPilihan(int posisi) {
		int[] shade = StringString.WARNA_MATERIAL[posisi];
		assertEquals(shade[0], ((ColorDrawable) daftar().getBackground()).getColor());
		assertEquals(shade.length, jumlahKartu(halaman));
		// The shade is formatted as #RRGGBB: the mask drops the alpha byte, leaving six upper-case
		// hex digits.
		assertEquals(String.format("#%06X", shade[1] & 0xFFFFFF), teks(kartu(halaman, 1), R.id.card_item_warna2_material_tv));
	}

	@Test
	public void aChosenColourShowsItsShadesTintsTheListAndCopies() {
		ActivityController<MainActivity> controller = Bantu.mulai();
		halaman = Bantu.halaman(controller.get(), 2);
		assertEquals(19, daftar().getAdapter().getCount());
		// Only the rows currently on screen have children, so only those rows are checked.
		for (int i = 0; i < daftar().getChildCount(); i++) {
			TextView nama = (TextView) daftar().getChildAt(i);
			int posisi = daftar().getFirstVisiblePosition() + i;
			assertEquals(StringString.WARNA_MATERIAL_STRING[posisi], nama.getText().toString());
			assertEquals(StringString.WARNA_MATERIAL[posisi][0], ((ColorDrawable) nama.getBackground()).getColor());
		}

		pilih(0);
		periksaPilihan(0);
		// The first card's button copies its text to the clipboard and shows a toast ending in
		// "tersalin".
		kartu(halaman, 0).findViewById(R.id.card_item_warna2_material_Button).performClick();
		ClipboardManager papan = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("#F44235", papan.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("#F44235 tersalin", ShadowToast.getTextOfLatestToast());

		// Brown has fewer shades than Red
		pilih(16);
		// The card count at position 16 differs from position 0, so this check fails if the cards
		// still show the previous choice.
		periksaPilihan(16);
		// After recreate, halaman is looked up again, and the same checks show the chosen colour
		// was restored.
		controller.recreate();
		halaman = Bantu.halaman(controller.get(), 2);
		periksaPilihan(16);
	}
}
