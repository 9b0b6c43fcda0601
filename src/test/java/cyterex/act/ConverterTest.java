package cyterex.act;

import static cyterex.act.Bantu.jalan;
import static cyterex.act.Bantu.jumlahKartu;
import static cyterex.act.Bantu.kartu;
import static cyterex.act.Bantu.pref;
import static cyterex.act.Bantu.teks;
import static cyterex.act.Bantu.tunggu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import net.margaritov.preference.colorpicker.AlphaPatternDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cyterex.act.pager.DialogSmaliToColor;
import cyterex.act.widget.TombolJatuhPlusSubMenu;

/**
 * Job 4 and the ARGB picker (job 7): the converter page's history, its two ways in, copying,
 * selecting and deleting.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private View halaman;

	private void buka(String riwayat) {
		pref().edit().putString("pref_warna2", riwayat).commit();
		controller = Bantu.mulai();
		activity = controller.get();
		halaman = Bantu.halaman(activity, 0);
	}

	/** Opens the drop button's sub-menu and taps sub 1 or sub 2. */
	private void sub(int nomor) {
		TombolJatuhPlusSubMenu menu = (TombolJatuhPlusSubMenu) halaman.findViewById(R.id.tombol_jatuh);
		menu.getChildAt(3).performClick();
		jalan(1000);
		View sub = menu.getChildAt(nomor == 1 ? 2 : 1);
		assertEquals(View.VISIBLE, sub.getVisibility());
		sub.performClick();
		jalan(1000);
		assertEquals(View.GONE, menu.getChildAt(1).getVisibility());
	}

	private ShadowActivity.IntentForResult bukaPemilihArgb() {
		sub(2);
		ShadowActivity.IntentForResult diminta = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AmbilWarnaActivity.class.getName(), diminta.intent.getComponent().getClassName());
		return diminta;
	}

	@Test
	public void argbPickerResultIsAddedFirstAndBackAddsNothing() {
		buka("-1");
		tunggu("the saved card", () -> jumlahKartu(halaman) == 1);
		// a second tap while the sub-menu still opens closes it for good
		View utama = ((TombolJatuhPlusSubMenu) halaman.findViewById(R.id.tombol_jatuh)).getChildAt(3);
		utama.performClick();
		jalan(100);
		utama.performClick();
		jalan(1500);
		assertEquals(View.GONE, halaman.findViewById(R.id.tombol_jatuh_tv_submenu2).getVisibility());

		ShadowActivity.IntentForResult diminta = bukaPemilihArgb();
		AmbilWarnaActivity pemilih = Robolectric.buildActivity(AmbilWarnaActivity.class, diminta.intent).setup().get();
		((SeekBar) pemilih.findViewById(R.id.activity_ambil_warna_SeekBar_alpha)).setProgress(0x80);
		((SeekBar) pemilih.findViewById(R.id.activity_ambil_warna_SeekBar_merah)).setProgress(0xFF);
		((SeekBar) pemilih.findViewById(R.id.activity_ambil_warna_SeekBar_hijau)).setProgress(0);
		((SeekBar) pemilih.findViewById(R.id.activity_ambil_warna_SeekBar_biru)).setProgress(0);
		assertEquals(0x80FF0000, ((ColorDrawable) pemilih.findViewById(R.id.activity_ambil_warna_View_pratinjau).getBackground()).getColor());
		pemilih.findViewById(R.id.activity_ambil_warna_Button_ok).performClick();
		assertTrue(pemilih.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pemilih).getResultCode());
		shadowOf(activity).receiveResult(diminta.intent, Activity.RESULT_OK, shadowOf(pemilih).getResultIntent());

		tunggu("the new card", () -> jumlahKartu(halaman) == 2);
		assertEquals("#80FF0000", teks(kartu(halaman, 0), R.id.list_item_converter_tv_argb));
		assertEquals("-0x7f010000", teks(kartu(halaman, 0), R.id.list_item_converter_tv_smali));
		assertEquals("#FFFFFFFF", teks(kartu(halaman, 1), R.id.list_item_converter_tv_argb));
		assertEquals("-2130771968 -1", pref().getString("pref_warna2", ""));

		diminta = bukaPemilihArgb();
		pemilih = Robolectric.buildActivity(AmbilWarnaActivity.class, diminta.intent).setup().get();
		pemilih.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pemilih).getResultCode());
		shadowOf(activity).receiveResult(diminta.intent, Activity.RESULT_CANCELED, null);
		Bantu.jalan(500);
		assertEquals(2, jumlahKartu(halaman));
		assertEquals("-2130771968 -1", pref().getString("pref_warna2", ""));
	}

	@Test
	public void smaliTextIsDecodedPreviewedAndAddedOtherTextTurnsRed() {
		buka("");
		sub(1);
		DialogSmaliToColor dialog = (DialogSmaliToColor) ShadowDialog.getLatestDialog();
		EditText teks = (EditText) dialog.findViewById(R.id.dialog_smali_to_colorEditText);
		teks.setText("1234");
		assertEquals(Color.RED, teks.getCurrentTextColor());
		// past the int range: Integer.decode throws
		teks.setText("0xFF000000");
		assertEquals(Color.RED, teks.getCurrentTextColor());
		dialog.findViewById(R.id.tombol_jatuh_target).performClick();
		assertFalse(dialog.isShowing());
		jalan(500);
		assertEquals(0, jumlahKartu(halaman));
		assertEquals("", pref().getString("pref_warna2", ""));

		// a translucent colour is a positive number, and alone in the history it still shows
		sub(1);
		dialog = (DialogSmaliToColor) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_smali_to_colorEditText)).setText("0x40ff0000");
		dialog.findViewById(R.id.tombol_jatuh_target).performClick();
		tunggu("the translucent card", () -> jumlahKartu(halaman) == 1);
		assertEquals("#40FF0000", teks(kartu(halaman, 0), R.id.list_item_converter_tv_argb));

		sub(1);
		dialog = (DialogSmaliToColor) ShadowDialog.getLatestDialog();
		teks = (EditText) dialog.findViewById(R.id.dialog_smali_to_colorEditText);
		teks.setText("-0x1000000");
		assertEquals(Color.BLACK, teks.getCurrentTextColor());
		assertEquals(0xFF000000, ((ColorDrawable) dialog.findViewById(R.id.dialog_smali_to_colorLayout).getBackground()).getColor());
		// the OK is TombolJatuhMod's plain oval
		View ok = dialog.findViewById(R.id.tombol_jatuh_target);
		assertTrue(((ShapeDrawable) ok.getBackground().getCurrent()).getShape() instanceof OvalShape);
		ok.performClick();
		tunggu("the new card", () -> jumlahKartu(halaman) == 2);
		assertEquals("#FF000000", teks(kartu(halaman, 0), R.id.list_item_converter_tv_argb));
		assertEquals("-0x1000000", teks(kartu(halaman, 0), R.id.list_item_converter_tv_smali));
	}

	@Test
	public void copyButtonsPutTheTextsOnTheClipboard() {
		buka("-2130771968");
		tunggu("the saved card", () -> jumlahKartu(halaman) == 1);
		// the colour over the checkerboard that shows its alpha
		assertTrue(kartu(halaman, 0).findViewById(R.id.list_item_converter_pattern).getBackground() instanceof AlphaPatternDrawable);
		assertEquals(0x80FF0000, ((ColorDrawable) kartu(halaman, 0).findViewById(R.id.list_item_converter_view_warna).getBackground()).getColor());
		ClipboardManager papan = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		kartu(halaman, 0).findViewById(R.id.list_item_converter_button_argb).performClick();
		assertEquals("#80FF0000", papan.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("#80FF0000 tersalin", ShadowToast.getTextOfLatestToast());
		kartu(halaman, 0).findViewById(R.id.list_item_converter_button_smali).performClick();
		assertEquals("-0x7f010000", papan.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("-0x7f010000 tersalin", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void selectedCardsAreDeletedAndStayDeletedBackClearsTheSelection() {
		buka("-1 -16777216 -65536");
		tunggu("the saved cards", () -> jumlahKartu(halaman) == 3);
		View bar = halaman.findViewById(R.id.actionbar);
		kartu(halaman, 0).performLongClick();
		jalan(100);
		assertEquals(View.VISIBLE, bar.getVisibility());
		kartu(halaman, 1).performClick();
		jalan(100);
		assertEquals(View.VISIBLE, kartu(halaman, 0).findViewById(R.id.list_item_converter_ViewMask).getVisibility());
		assertEquals(View.VISIBLE, kartu(halaman, 1).findViewById(R.id.list_item_converter_ViewMask).getVisibility());
		assertEquals(View.INVISIBLE, kartu(halaman, 2).findViewById(R.id.list_item_converter_ViewMask).getVisibility());
		halaman.findViewById(R.id.actionbar_ImageView_hapus).performClick();
		jalan(1000);
		assertEquals(1, jumlahKartu(halaman));
		assertEquals("#FFFF0000", teks(kartu(halaman, 0), R.id.list_item_converter_tv_argb));

		controller.recreate();
		activity = controller.get();
		halaman = Bantu.halamanDi(activity, 0);
		// with the clock kept still, the bar's delayed set-up has not run at the long press
		tunggu("the kept card", 0, () -> jumlahKartu(halaman) == 1 && kartu(halaman, 0) != null);
		assertEquals("#FFFF0000", teks(kartu(halaman, 0), R.id.list_item_converter_tv_argb));
		kartu(halaman, 0).performLongClick();
		final View bar2 = halaman.findViewById(R.id.actionbar);
		assertEquals(View.VISIBLE, bar2.getVisibility());
		jalan(100);
		assertEquals(View.VISIBLE, bar2.getVisibility());

		// back leaves selection mode and clears the marks
		assertEquals(View.VISIBLE, kartu(halaman, 0).findViewById(R.id.list_item_converter_ViewMask).getVisibility());
		halaman.findViewById(R.id.actionbar_ImageView_back).performClick();
		tunggu("the bar to hide", () -> bar2.getVisibility() == View.GONE);
		tunggu("the marks to clear", () -> kartu(halaman, 0).findViewById(R.id.list_item_converter_ViewMask).getVisibility() == View.INVISIBLE);
		// a tap outside selection mode selects nothing
		kartu(halaman, 0).performClick();
		jalan(100);
		assertEquals(View.INVISIBLE, kartu(halaman, 0).findViewById(R.id.list_item_converter_ViewMask).getVisibility());
	}

	@Test
	public void onOldAndroidTheMainButtonOpensTheChoiceDialog() {
		MainActivity.ANDROID_LAMA = true;
		try {
			buka("");
			View tombol = ((TombolJatuhPlusSubMenu) halaman.findViewById(R.id.tombol_jatuh)).getChildAt(3);
			assertEquals(View.VISIBLE, tombol.getVisibility());
			tombol.performClick();
			AlertDialog pilihan = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(activity.getString(R.string.argb_ke_smali), pilihan.getListView().getAdapter().getItem(0).toString());
			pilihan.getListView().performItemClick(null, 0, 0);
			assertEquals(AmbilWarnaActivity.class.getName(),
					shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

			tombol.performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
			assertTrue(ShadowDialog.getLatestDialog() instanceof DialogSmaliToColor);
		} finally {
			MainActivity.ANDROID_LAMA = false;
		}
	}
}
