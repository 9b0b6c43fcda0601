package cyterex.act;

import static cyterex.act.Bantu.jalan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cyterex.act.alat.Alat;
import cyterex.act.alat.StringString;
import cyterex.act.widget.BitmapView;

/**
 * Job 9: the helpers that are public calls, and BitmapView.
 */
@RunWith(RobolectricTestRunner.class)
public class AlatTest {

	@Test
	public void hexFormsKeepTheSignInFront() {
		assertEquals("-777778", Alat.hexString(-7829368));
		assertEquals("-0x777778", Alat.dec2hex(-7829368));
		assertEquals("0xff", Alat.dec2hex(255));
		assertEquals("-80000000", Alat.hexString(Integer.MIN_VALUE));
		assertEquals("-0x80000000", Alat.dec2hex(Integer.MIN_VALUE));
	}

	@Test
	public void clipboardRoundTripAndTextOfEachKindOfItem() throws Exception {
		android.content.Context ctx = RuntimeEnvironment.getApplication();
		assertEquals("", Alat.readFromClipboard(ctx));
		assertTrue(Alat.copyToClipboard(ctx, "-0x777778"));
		assertEquals("-0x777778", Alat.readFromClipboard(ctx));

		assertEquals("teks", Alat.coerceToText(ctx, new ClipData.Item("teks")).toString());
		// no provider gives a text form: the Uri itself
		Uri uri = Uri.parse("content://tidak.ada/warna");
		assertEquals(uri.toString(), Alat.coerceToText(ctx, new ClipData.Item(uri)).toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tutorial.example/"));
		assertEquals(intent.toUri(Intent.URI_INTENT_SCHEME), Alat.coerceToText(ctx, new ClipData.Item(intent)).toString());
		assertEquals("", Alat.coerceToText(ctx, new ClipData.Item((CharSequence) null)).toString());
	}

	@Test
	public void adIdIsBuiltInItsFixedOrder() {
		assertEquals("ca-app-pub-0000000000000000", StringString.getAdId());
	}

	@Test
	public void bitmapViewFillsItselfGrey() {
		Activity activity = Robolectric.buildActivity(AmbilWarnaActivity.class).setup().get();
		// with no size there is nothing to fill
		BitmapView kosong = new BitmapView(activity, null);
		activity.addContentView(kosong, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		BitmapView view = new BitmapView(activity, null);
		activity.addContentView(view, new ViewGroup.LayoutParams(30, 20));
		jalan(100);
		assertNull(kosong.getDrawable());
		Bitmap bmp = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(30, bmp.getWidth());
		assertEquals(20, bmp.getHeight());
		// Robolectric's legacy canvas keeps no pixels, only what was drawn
		assertEquals("Bitmap (30 x 20)draw color " + 0xFF888888, shadowOf(bmp).getDescription());
	}
}
