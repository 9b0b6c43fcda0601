/*
 * Tests the picture page (page 1 of MainActivity) and the picker activity it starts for a result,
 * using PNG pictures written into a temporary folder. Each test starts the activity through buka,
 * or through riwayat after seeding the saved history in preferences. ambil plays the picker the
 * page asked for: it builds the picker from the page's own request, picks a file if needed, taps
 * the two rulers, reads the colour swatch, confirms, and hands the result back to the main
 * activity. tunggukartu waits until the cards settle before anything is read. The fields
 * controller, activity and halaman are set by buka and must be set again after a recreate.
 */
package cyterex.act;

import static cyterex.act.Bantu.jalan;
import static cyterex.act.Bantu.jumlahKartu;
import static cyterex.act.Bantu.kartu;
import static cyterex.act.Bantu.pref;
import static cyterex.act.Bantu.teks;
import static cyterex.act.Bantu.tunggu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 5 and 6: the picture page's history and the picture picker, on PNG files written here.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureColorPickerTest {

	/**
	 * The page asks for this one permission before it opens the picker; buka grants it up front,
	 * or jawab answers the prompt for it.
	 */
	private static final String IJIN = Manifest.permission.READ_EXTERNAL_STORAGE;

	/**
	 * The JUnit rule gives each test a fresh folder and deletes it afterwards, so every test can
	 * reuse names like a.png.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set by buka; the last test sets it again after recreate, since the activity and its page
	 * views are new objects after that.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private View halaman;

	/** A 40 x 20 picture: its left half one colour, its right half another. */
	private File gambar(String nama, int kiri, int kanan) throws Exception {
		// Pixels with x below 20 take kiri and the rest take kanan, so picture point (30, 5) reads
		// kanan and (5, 5) reads kiri. The colours are passed with full alpha, so they come back
		// from the picker unchanged.
		BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 20; y++)
				img.setRGB(x, y, x < 20 ? kiri : kanan);
		File f = new File(folder.getRoot(), nama);
		ImageIO.write(img, "png", f);
		return f;
	}

	private void buka(boolean diizinkan) {
		// The permission is granted before the activity is built, so the page already holds it on
		// its first load.
		if (diizinkan)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(IJIN);
		controller = Bantu.mulai();
		activity = controller.get();
		halaman = Bantu.halaman(activity, 1);
	}

	private void sentuh(View v, float x, float y) {
		// Both events share the down time t, and the up event comes 10 ms later at the same point,
		// which the view takes as a tap.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Runs the picker that the page asked for: a new pick chooses the file first. The rulers are
	 * moved to the picture point (x, y) and the choice confirmed; the result goes back to the page.
	 */
	private int ambil(File file, int x, int y) {
		// Takes the newest activity started for a result and removes it from the queue, so each
		// pick consumes exactly one request.
		ShadowActivity.IntentForResult diminta = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AmbilWarnaGambarActivity.class.getName(), diminta.intent.getComponent().getClassName());
		AmbilWarnaGambarActivity pemilih = Robolectric.buildActivity(AmbilWarnaGambarActivity.class, diminta.intent)
				.setup().get();
		if (!diminta.intent.hasExtra("path_key")) {
			ShadowActivity.IntentForResult pilih = shadowOf(pemilih).getNextStartedActivityForResult();
			assertEquals("image/*", pilih.intent.getType());
			shadowOf(pemilih).receiveResult(pilih.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		}
		jalan(100);
		// Each ruler is touched gap pixels past its start plus the picture coordinate, and half a
		// gap across. For example, point (30, 5) with a gap of g gives touches at (g+30, g/2) and
		// (g/2, g+5).
		int gap = pemilih.getResources().getDimensionPixelSize(R.dimen.ukuran_gap);
		sentuh(pemilih.findViewById(R.id.activity_pengambil_warna_gambar_gap_horizontal), gap + x, gap / 2);
		sentuh(pemilih.findViewById(R.id.activity_pengambil_warna_gambar_gap_vertical), gap / 2, gap + y);
		jalan(100);
		// Robolectric draws nothing by itself: the screen's next frame is drawn here
		View layar = pemilih.getWindow().getDecorView();
		// The bitmap is thrown away. The draw only has to happen before the swatch colour is read
		// below.
		layar.draw(new Canvas(Bitmap.createBitmap(layar.getWidth(), layar.getHeight(), Bitmap.Config.ARGB_8888)));
		int warna = ((ColorDrawable) pemilih.findViewById(R.id.activity_pengambil_warna_gambar_View_warna).getBackground()).getColor();
		pemilih.findViewById(R.id.activity_pengambil_warna_gambar_Button_ok).performClick();
		// The result must echo the file path and the list position. The two defaults differ (-1
		// and -2), so the result has to carry the position extra: the request's value, or -1 when
		// the request had none.
		assertEquals(Activity.RESULT_OK, shadowOf(pemilih).getResultCode());
		Intent hasil = shadowOf(pemilih).getResultIntent();
		assertEquals(file.getAbsolutePath(), hasil.getStringExtra("path_key"));
		assertEquals(diminta.intent.getIntExtra("posisi_list_key", -1), hasil.getIntExtra("posisi_list_key", -2));
		assertEquals(warna, hasil.getIntExtra("key_warna_hasil", 0));
		// The result goes back to the main activity as the answer to its own request, the way the
		// system would deliver it.
		shadowOf(activity).receiveResult(diminta.intent, Activity.RESULT_OK, hasil);
		return warna;
	}

	/**
	 * Three checks are needed: the count alone can match before the last card is bound, and the
	 * progress bar is GONE only once loading has ended.
	 */
	private void tunggukartu(int jumlah) {
		tunggu(jumlah + " cards", () -> jumlahKartu(halaman) == jumlah && kartu(halaman, jumlah - 1) != null
				&& halaman.findViewById(R.id.picture_color_picker_ProgressBar).getVisibility() == View.GONE);
	}

	@Test
	public void aPickedPointsColourBecomesTheFirstCard() throws Exception {
		// a is red on the left and blue on the right; b is green on the left and yellow on the
		// right.
		File a = gambar("a.png", 0xFFFF0000, 0xFF0000FF);
		File b = gambar("b.png", 0xFF00FF00, 0xFFFFFF00);
		buka(true);
		halaman.findViewById(R.id.tombol_jatuh_target).performClick();
		// Point (30, 5) lies in a's right half, so the pick is blue.
		assertEquals(0xFF0000FF, ambil(a, 30, 5));
		tunggukartu(1);
		assertEquals("#0000FF", teks(kartu(halaman, 0), R.id.card_item_pengambil_warna_gambar_tv_rgb));
		assertEquals(a.getAbsolutePath(), teks(kartu(halaman, 0), R.id.card_item_pengambil_warna_gambar_tv_path));
		// The page keeps a copy of the picked file in the cache directory, under the file's own
		// name.
		assertTrue(new File(activity.getCacheDir(), "a.png").exists());

		halaman.findViewById(R.id.tombol_jatuh_target).performClick();
		assertEquals(0xFF00FF00, ambil(b, 5, 5));
		tunggukartu(2);
		// the same file again: its card moves to the top, still one card
		halaman.findViewById(R.id.tombol_jatuh_target).performClick();
		// Point (10, 10) lies in a's left half, giving red.
		assertEquals(0xFFFF0000, ambil(a, 10, 10));
		tunggukartu(2);
		jalan(1000);
		assertEquals(a.getAbsolutePath(), teks(kartu(halaman, 0), R.id.card_item_pengambil_warna_gambar_tv_path));
		assertEquals("#FF0000", teks(kartu(halaman, 0), R.id.card_item_pengambil_warna_gambar_tv_rgb));
		assertEquals(b.getAbsolutePath(), teks(kartu(halaman, 1), R.id.card_item_pengambil_warna_gambar_tv_path));
		// History is kept as absolute paths joined by spaces, newest first, so a comes before b.
		assertEquals(a.getAbsolutePath() + " " + b.getAbsolutePath(), pref().getString("pref_list_item", ""));
	}

	/**
	 * History saved as the page saves it (paths newest first, a colour under each file name), then
	 * the page showing its cards.
	 */
	private void riwayat(File... files) {
		StringBuilder daftar = new StringBuilder();
		SharedPreferences.Editor e = pref().edit();
		// Paths are appended in argument order, so the first file counts as the newest. Each
		// colour is stored under the file name; 0xFF112233 shows as #112233.
		for (File f : files) {
			daftar.append(f.getAbsolutePath()).append(' ');
			e.putInt(f.getName(), 0xFF112233);
		}
		// commit is synchronous, so the history is written before buka loads the page.
		e.putString("pref_list_item", daftar.toString().trim()).commit();
		buka(true);
		// Only files that exist get a card, so a missing path lowers the expected count.
		tunggukartu((int) java.util.Arrays.stream(files).filter(File::exists).count());
	}

	@Test
	public void aTappedCardIsPickedAgainAndItsColourReplaced() throws Exception {
		File a = gambar("a.png", 0xFFFF0000, 0xFF0000FF);
		File b = gambar("b.png", 0xFF00FF00, 0xFFFFFF00);
		riwayat(a, b);
		assertEquals("#112233", teks(kartu(halaman, 1), R.id.card_item_pengambil_warna_gambar_tv_rgb));
		kartu(halaman, 1).performClick();
		// Point (35, 15) lies in b's right half, giving yellow.
		assertEquals(0xFFFFFF00, ambil(b, 35, 15));
		tunggu("the new colour", () -> "#FFFF00".equals(teks(kartu(halaman, 1), R.id.card_item_pengambil_warna_gambar_tv_rgb)));
		assertEquals(0xFFFFFF00, pref().getInt("b.png", 0));
		assertEquals("#112233", teks(kartu(halaman, 0), R.id.card_item_pengambil_warna_gambar_tv_rgb));
		// Re-picking from a card changes only that file's colour. The order stays a then b, unlike
		// a new pick of the same file, which moves its card to the top.
		assertEquals(a.getAbsolutePath() + " " + b.getAbsolutePath(), pref().getString("pref_list_item", ""));
	}

	/** The system's permission prompt, the one thing that opened. */
	private Intent prompt() {
		Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.getAction());
		// The prompt must be the only thing started; a picker opened alongside it would fail this
		// check.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		return prompt;
	}

	/** The prompt's answer, handed back the way the system does. */
	private void jawab(Intent prompt, int hasil) {
		// The result carries the permission names and results in the extras the system uses, so
		// the activity's permission callback sees them.
		shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] { IJIN })
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { hasil }));
	}

	@Test
	public void thePickerOpensOnlyOnceReadingIsAllowed() {
		buka(false);
		View tombol = halaman.findViewById(R.id.tombol_jatuh_target);
		tombol.performClick();
		// After a refusal, no picker is started.
		jawab(prompt(), PackageManager.PERMISSION_DENIED);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		// refused before: the reason is shown first, and its OK asks again
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(IJIN, true);
		tombol.performClick();
		AlertDialog alasan = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.dibutuhkan_ijin),
				((android.widget.TextView) alasan.findViewById(android.R.id.message)).getText().toString());
		// While the reason is shown, no prompt has been started yet.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		alasan.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		jalan(10);
		Intent prompt = prompt();
		// The permission is granted before the answer arrives, so any check the page makes
		// afterwards finds it held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(IJIN);
		jawab(prompt, PackageManager.PERMISSION_GRANTED);
		assertEquals(AmbilWarnaGambarActivity.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aCardWhoseFileIsGoneIsOfferedForRemoval() throws Exception {
		File a = gambar("a.png", 0xFFFF0000, 0xFF0000FF);
		File b = gambar("b.png", 0xFF00FF00, 0xFFFFFF00);
		// a picture already gone at load is left out, and leaves no cache file
		File hilang = new File(folder.getRoot(), "hilang.png");
		riwayat(a, hilang, b);
		assertFalse(new File(activity.getCacheDir(), "hilang.png").exists());
		final File cache = new File(activity.getCacheDir(), "a.png");
		assertTrue(cache.exists());
		// a is deleted after its card has loaded, while its cached copy still exists.
		assertTrue(a.delete());
		kartu(halaman, 0).performClick();
		// Tapping the card of a missing file starts no picker and offers removal instead.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.hapus_dari_riwayat), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		jalan(500);
		assertEquals(1, jumlahKartu(halaman));
		assertEquals(b.getAbsolutePath(), teks(kartu(halaman, 0), R.id.card_item_pengambil_warna_gambar_tv_path));
		tunggu("the history to forget the file", () -> !cache.exists());
		// Only a leaves the history. The missing file, though never shown, keeps its place before
		// b.
		assertEquals(hilang + " " + b, pref().getString("pref_list_item", ""));
		// The removed file's stored colour is deleted too.
		assertFalse(pref().contains("a.png"));
	}

	@Test
	public void copySelectAndDeleteAndTheHistoryComesBack() throws Exception {
		File a = gambar("a.png", 0xFFFF0000, 0xFF0000FF);
		File b = gambar("b.png", 0xFF00FF00, 0xFFFFFF00);
		File c = gambar("c.png", 0xFF000000, 0xFFFFFFFF);
		riwayat(a, b, c);
		kartu(halaman, 0).findViewById(R.id.card_item_pengambil_warna_gambar_Button_copy).performClick();
		ClipboardManager papan = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("#112233", papan.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("#112233 tersalin", ShadowToast.getTextOfLatestToast());

		// A long click selects card 0 and shows the selection action bar.
		kartu(halaman, 0).performLongClick();
		jalan(100);
		assertEquals(View.VISIBLE, halaman.findViewById(R.id.actionbar).getVisibility());
		// In selection mode a tap toggles selection instead of opening the picker. Cards 0 and 2
		// (a and c) are now selected and card 1 is not.
		kartu(halaman, 2).performClick();
		jalan(100);
		assertEquals(View.VISIBLE, kartu(halaman, 2).findViewById(R.id.card_item_pengambil_warna_gambar_ViewMask).getVisibility());
		assertEquals(View.GONE, kartu(halaman, 1).findViewById(R.id.card_item_pengambil_warna_gambar_ViewMask).getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		halaman.findViewById(R.id.actionbar_ImageView_hapus).performClick();
		jalan(1000);
		// Deleting the selection removes a and c and leaves b.
		assertEquals(1, jumlahKartu(halaman));
		assertEquals(b.getAbsolutePath(), teks(kartu(halaman, 0), R.id.card_item_pengambil_warna_gambar_tv_path));

		// Rebuilding the activity reloads the history from preferences, which shows the deletion
		// was saved.
		controller.recreate();
		activity = controller.get();
		halaman = Bantu.halaman(activity, 1);
		tunggukartu(1);
		assertEquals(b.getAbsolutePath(), teks(kartu(halaman, 0), R.id.card_item_pengambil_warna_gambar_tv_path));
		assertNotNull(((ImageView) kartu(halaman, 0).findViewById(R.id.card_item_pengambil_warna_gambar_iv)).getDrawable());
	}
}
